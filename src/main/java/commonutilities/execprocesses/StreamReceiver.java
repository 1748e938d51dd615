package commonutilities.execprocesses;

/**
 * The callback interface used to notify the executing class about the stream
 * being processed
 *
 */
public interface StreamReceiver {

    /**
     * The callback method used to notify the executing class about the stream
     * being processed. The parameter 'line' should contain the entire line
     * received
     *
     * @param line
     */
    public void processStringFromStream(String line);

    /**
     * Notification that the stream has been completely processed.
     *
     */
    public void processComplete();
}
