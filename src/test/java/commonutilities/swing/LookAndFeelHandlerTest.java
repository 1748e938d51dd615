/*
 * Checks the shared LookAndFeelHandler: its name and class-name arrays are parallel and
 * resolvable, and switching looks and feels updates UIManager. The checks also cover
 * defaultLookAndFeel selecting Nimbus and an unknown class name leaving the current look and feel
 * in place.
 */
package commonutilities.swing;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

public class LookAndFeelHandlerTest {

    private final LookAndFeelHandler handler = LookAndFeelHandler.getLookAndFeelHandler();

    @Test
    public void namesAndClassNamesLineUp() {
        String[] names = handler.getAvailableLookAndFeelsByName();
        String[] classNames = handler.getAvailLookAndFeelsByClassName();

        // Equal lengths, and index i of each array must belong together, so every name maps back
        // to the class name at the same index.
        assertEquals(names.length, classNames.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(classNames[i], handler.getClassNameFromName(names[i]));
        }
        assertEquals(MetalLookAndFeel.class.getName(), handler.getClassNameFromName("Metal"));
    }

    @Test
    public void changesDefaultsAndKeepsCurrentOnUnknownClass() {
        JFrame frame = new JFrame();
        frame.add(new JButton("button"));
        try {
            handler.changeComponentLookAndFeel(frame, MetalLookAndFeel.class.getName());
            assertEquals("Metal", UIManager.getLookAndFeel().getName());

            handler.defaultLookAndFeel(frame);
            assertEquals("Nimbus", UIManager.getLookAndFeel().getName());

            // An unknown class must neither throw out of the call nor replace the current look and
            // feel.
            handler.changeComponentLookAndFeel(frame, "no.such.LookAndFeel");
            assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        } finally {
            // Disposing in finally releases the frame even when an assertion fails.
            frame.dispose();
        }
    }
}
