/*
 * Exercises the three output modes of WindowsExec by running short shell commands: printing to the
 * console, returning stdout as a String, and streaming lines to a StreamReceiver with or without a
 * STDOUT>/STDERR> prefix. Before each test System.out is swapped for an in-memory buffer, and it
 * is restored after, so console output can be searched and stray output detected. Files in a
 * temporary folder, together with a path that does not exist, give one command that writes known
 * paths to stdout and an error naming the missing path to stderr.
 */
package commonutilities.execprocesses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WindowsExecTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream originalOut;

    /**
     * Collects every line it is given and, at each processComplete, how many lines had come.
     */
    private static class CollectingReceiver implements StreamReceiver {

        /**
         * Synchronized lists keep adds and the test's later reads consistent if callbacks arrive
         * on a thread other than the test's.
         */
        final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
        final List<Integer> linesAtCompletion = Collections.synchronizedList(new ArrayList<Integer>());

        @Override
        public void processStringFromStream(String line) {
            lines.add(line);
        }

        @Override
        public void processComplete() {
            // Storing the count rather than a flag lets a test check both how often completion
            // fired and that it came after all lines.
            linesAtCompletion.add(lines.size());
        }
    }

    @Before
    public void captureConsole() {
        originalOut = System.out;
        // Autoflush pushes each println into the buffer at once, so the polling loop below can see
        // it.
        System.setOut(new PrintStream(console, true));
    }

    @After
    public void restoreConsole() {
        // Restoring lets later tests and the runner print to the real console again.
        System.setOut(originalOut);
    }

    @Test
    public void consoleModePrintsOutputAndExitValue() throws Exception {
        new WindowsExec("echo console-line").executeCommand();

        // Polls in 20 ms steps for up to 5 seconds, allowing console output to arrive after
        // executeCommand returns.
        long deadline = System.currentTimeMillis() + 5000;
        while (!console.toString().contains("console-line") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(console.toString(), console.toString().contains("console-line"));
        assertTrue(console.toString(), console.toString().contains("ExitValue: 0"));
    }

    @Test
    public void returnedStringHoldsWholeStdoutAndNoStderr() throws Exception {
        String a = folder.newFile("a.txt").getPath();
        String b = folder.newFile("b.txt").getPath();
        String missing = new File(folder.getRoot(), "missing").getPath();
        WindowsExec exec = new WindowsExec("ls " + a + " " + b + " " + missing, true);

        exec.executeCommand();

        // Only the two existing paths appear, one per line; the error about the missing path is on
        // stderr, and the next check shows it was not printed to the console either.
        assertEquals(a + "\n" + b + "\n", exec.getReturnString());
        assertFalse(console.toString(), console.toString().contains(folder.getRoot().getPath()));
    }

    @Test
    public void receiverGetsEveryLineWithOrWithoutType() throws Exception {
        String a = folder.newFile("a.txt").getPath();
        String missing = new File(folder.getRoot(), "missing").getPath();
        String command = "ls " + a + " " + missing;

        CollectingReceiver typed = new CollectingReceiver();
        new WindowsExec(command, typed, true).executeCommand();
        // Waits before reading linesAtCompletion, leaving time for processComplete to be called.
        Thread.sleep(200);
        // A single entry of 2 means processComplete ran once, after both the stdout and the stderr
        // line.
        assertEquals(Collections.singletonList(2), typed.linesAtCompletion);
        assertEquals(2, typed.lines.size());
        assertTrue(typed.lines.toString(), typed.lines.contains("STDOUT>" + a));
        assertTrue(typed.lines.toString(), typed.lines.stream()
                .anyMatch(line -> line.startsWith("STDERR>") && line.contains(missing)));

        CollectingReceiver bare = new CollectingReceiver();
        // Without the flag, lines arrive unprefixed, which is why the error line is matched by
        // having no '>'.
        new WindowsExec(command, bare).executeCommand();
        assertEquals(2, bare.lines.size());
        assertTrue(bare.lines.toString(), bare.lines.contains(a));
        assertTrue(bare.lines.toString(), bare.lines.stream()
                .anyMatch(line -> !line.contains(">") && line.contains(missing)));
    }

    @Test
    public void missingCommandThrowsNothingAndDeliversNoLine() {
        CollectingReceiver receiver = new CollectingReceiver();

        // The command cannot start; executeCommand must return without throwing and deliver no
        // line.
        new WindowsExec("no-such-command-for-this-test", receiver).executeCommand();

        assertTrue(receiver.lines.isEmpty());
    }
}
