import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import commonutilities.execprocesses.StreamReceiver;
import commonutilities.execprocesses.WindowsExec;
import commonutilities.swing.LookAndFeelHandler;

/**
 * Runs the command named by the arguments in each mode of WindowsExec, then shows what came back
 * in a window whose look and feel can be chosen.
 */
public class Example {

    public static void main(String[] args) {
        String command = args.length > 0 ? String.join(" ", args) : "ls";

        // 1. Output straight to the console.
        new WindowsExec(command).executeCommand();

        // 2. Stdout returned as a String.
        WindowsExec returning = new WindowsExec(command, true);
        returning.executeCommand();
        String returned = returning.getReturnString();

        // 3. Every line streamed to a receiver, prefixed STDOUT> or STDERR>. All lines are in
        // when executeCommand returns.
        StringBuffer streamed = new StringBuffer();
        new WindowsExec(command, new StreamReceiver() {
            @Override
            public void processStringFromStream(String line) {
                streamed.append(line).append('\n');
            }

            @Override
            public void processComplete() {
            }
        }, true).executeCommand();

        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("CommonUtilities example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            LookAndFeelHandler handler = LookAndFeelHandler.getLookAndFeelHandler();
            JComboBox<String> choice = new JComboBox<>(handler.getAvailableLookAndFeelsByName());
            choice.setSelectedItem("Nimbus");
            choice.addActionListener(e -> handler.changeComponentLookAndFeel(frame,
                    handler.getClassNameFromName((String) choice.getSelectedItem())));
            frame.add(choice, BorderLayout.NORTH);
            frame.add(new JScrollPane(new JTextArea(
                    "Returned:\n" + returned + "\nStreamed:\n" + streamed, 20, 60)));
            handler.defaultLookAndFeel(frame);
            frame.setVisible(true);
        });
    }
}
