package commonutilities.execprocesses;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A thread class that collects the output stream from a Process object and then
 * either prints it to stdout or returns the completed string to the caller
 *
 * This thread class can also collect the stdout and stderr streams from
 * WindowsExec objects
 */
class StreamGobbler extends Thread {

    private InputStream is;
    private String type;
    private StreamReceiver rcvr = null;
    /**
     * Created in run, so it is null until the thread starts. It collects lines only when no
     * receiver is set.
     */
    private StringBuilder gobbledString;
    private boolean outToConsole = false;
    private boolean showType = false;

    public StreamGobbler(InputStream is, String type, boolean outToConsole) {
        this.is = is;
        this.type = type;
        this.outToConsole = outToConsole;
    }

    public StreamGobbler(InputStream is, String type, StreamReceiver rcvr) {
        this.is = is;
        this.type = type;
        this.rcvr = rcvr;
    }

    /**
     * Constructor for sending data to a callback object in the receiving class
     *
     * @param is InputStream for a Process object
     * @param type type of output (stdout, stderr, error, output, etc.)
     * @param rcvr a callback object that implements the StreamReceiver
     * interface
     * @param showType - Indicate whether type information shall be prepended to
     * the string
     */
    public StreamGobbler(InputStream is, String type, StreamReceiver rcvr, boolean showType) {
        this.is = is;
        this.type = type;
        this.rcvr = rcvr;
        this.showType = showType;
    }

    /**
     * Do the work of reading data from stdout stream via the BufferedReader
     * object This routine uses callbacks to a receiver object if one exists
     * otherwise it prints the stream to stdout or collects the string and
     * returns it to the caller
     */
    @Override
    public void run() {
        try {
            gobbledString = new StringBuilder();
            // Decodes with the platform default charset.
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            // readLine strips line terminators and each collected line gets "\n" appended, so
            // "a\r\nb" is kept as "a\nb\n".
            while ((line = br.readLine()) != null) {
                if (rcvr == null) {
                    if (showType) {
                        // The thread's own toString is used as the prefix, which tells the two
                        // gobbler threads apart on the console.
                        System.out.println(this.toString() + type + ">" + line);
                        gobbledString.append(type);
                        gobbledString.append(">");
                        gobbledString.append(line);
                        gobbledString.append("\n");
                    } else {
                        if(outToConsole) System.out.println(this.toString() + line);
                        gobbledString.append(line);
                        gobbledString.append("\n");
                    }
                } else {
                    if (showType) {
                        // With a receiver nothing is collected. Lines go straight to the callback
                        // on this thread, so two gobblers may call it concurrently.
                        rcvr.processStringFromStream(type + ">" + line);
                    } else {
                        rcvr.processStringFromStream(line);
                    }
                }
            }
            br.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public String returnCollectedString() {
        // Call only after the thread has finished, as with join. Before that it may hold partial
        // output.
        return gobbledString.toString();
    }
}
