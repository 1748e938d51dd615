package commonutilities.execprocesses;

import java.io.IOException;

/**
 * This class controls the execution of an external command (either a DOS
 * command or an executable module. Output from the command is collected on
 * stdOut and stdErr and returned to the caller via an interface
 * 
 */
public class WindowsExec {

    private StreamReceiver rcvr;
    private StreamGobbler errorGobbler = null;
    private StreamGobbler outputGobbler = null;
    private String command;
    private boolean showType = false;
    private boolean returnResponse = false;
    private String rtnString;

    /**
     * Constructor for a command whose output is sent to stdout (a console)
     *
     * @param command - command to execute
     */
    public WindowsExec(String command) {
        this.command = command;
    }

    public WindowsExec(String command, boolean returnResponse) {
        this.command = command;
        this.returnResponse = returnResponse;
    }

    /**
     * Constructor that runs a command but returns responses from the external
     * command to the calling class via a callback specified in the parameter
     * list
     *
     * @param command
     * @param rcvr - reference to a program the implements the StreamReceiver
     * interface
     */
    public WindowsExec(String command, StreamReceiver rcvr) {
        this.rcvr = rcvr;
        this.command = command;
    }

    /**
     * In this case the command is not actually executed until executeCommand()
     * is invoked. If showType is true the stream type is shown in stdout or
     * upon callback along with the string itself
     *
     * @param command
     * @param rcvr
     * @param showType - STDOUT&gt; OR STDERR&gt; is prepended to returned string
     */
    public WindowsExec(String command, StreamReceiver rcvr, boolean showType) {
        this.rcvr = rcvr;
        this.command = command;
        this.showType = showType;
    }

    /**
     * Execute the command using the Java Runtime parm
     * command creates a Process object and hands it off to
     * separate threads that receive stdout and stderr from the process
     *
     */
    public void executeCommand() {
        try {
            Runtime rt = Runtime.getRuntime();
            // Runtime.exec splits the command on whitespace, so an argument containing spaces
            // arrives as several arguments.
            Process proc = rt.exec(command);
            // Nothing is ever written to the command's stdin, so it is closed at once.
            proc.getOutputStream().close();
            if (returnResponse) {
                errorGobbler = new StreamGobbler(proc.getErrorStream(), "STDERR", false);
                outputGobbler = new StreamGobbler(proc.getInputStream(), "STDOUT",false);
            }
            // Without a receiver both streams go to the console, prefixed by the gobbler thread
            // but with no stream type.
            else if (rcvr == null) {
                errorGobbler = new StreamGobbler(proc.getErrorStream(), "STDERR", true);
                outputGobbler = new StreamGobbler(proc.getInputStream(), "STDOUT", true);
            }
            else {
                errorGobbler = new StreamGobbler(proc.getErrorStream(), "STDERR", rcvr, showType);
                outputGobbler = new StreamGobbler(proc.getInputStream(), "STDOUT", rcvr, showType);
            }
            // Both streams are drained on their own threads before waiting, because a child that
            // fills an unread pipe can block and never exit.
            errorGobbler.start();
            outputGobbler.start();

            // Blocks until the process exits. The gobblers may still be delivering its last lines
            // after this returns.
            int exitVal = proc.waitFor();
            if (rcvr != null) {
                // Notified once, on this thread, after both gobblers have delivered every line.
                errorGobbler.join();
                outputGobbler.join();
                rcvr.processComplete();
            } else if(returnResponse) {
                // wait until all of stdout has been collected
                outputGobbler.join();
                rtnString = outputGobbler.returnCollectedString();
            }
            // The exit code is only printed and never returned to the caller.
            System.out.println(this.toString() + "ExitValue: " + exitVal);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // On interruption the gobbler threads and the process keep running.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public String getReturnString(){
        return rtnString;
    }
}
