/*
 * Lists the installed Swing look and feels by display name or class name, maps names to class
 * names, and switches a component's look and feel. A single instance is created lazily and caches
 * the name-to-class map when it is constructed; getClassNameFromName reads that cache, while
 * defaultLookAndFeel rebuilds the map on each call. changeComponentLookAndFeel sets the
 * application-wide look and feel first, then refreshes the given component tree and packs and
 * repaints it as a JFrame.
 */
package commonutilities.swing;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class LookAndFeelHandler {

    /**
     * Shared instance, null until the first call to getLookAndFeelHandler.
     */
    private static LookAndFeelHandler lfh = null;
    /**
     * Snapshot taken once in the constructor, so look and feels installed later are not in it.
     */
    private Map<String, String> nameToClassNameMap;

    private LookAndFeelHandler() {
        nameToClassNameMap = mapNameToClassName();
    }

    public static LookAndFeelHandler getLookAndFeelHandler() {
        // Created on the first call and returned unchanged on every later call.
        if (lfh == null) {
            lfh = new LookAndFeelHandler();
        }
        return lfh;
    }

    /**
     * Read the available Look and Feels on the system
     *
     * @return return the array of Look and Feels
     */
    public String[] getAvailableLookAndFeelsByName() {
        UIManager.LookAndFeelInfo[] availLookAndFeels = UIManager.getInstalledLookAndFeels();
        String[] lookAndFeelNames = new String[availLookAndFeels.length];
        for (int i = 0; i < availLookAndFeels.length; i++) {
            lookAndFeelNames[i] = availLookAndFeels[i].getName();
        }
        return lookAndFeelNames;
    }

    public String[] getAvailLookAndFeelsByClassName() {
        UIManager.LookAndFeelInfo[] availLookAndFeels = UIManager.getInstalledLookAndFeels();
        String[] lookAndFeelClassNames = new String[availLookAndFeels.length];
        for (int i = 0; i < availLookAndFeels.length; i++) {
            lookAndFeelClassNames[i] = availLookAndFeels[i].getClassName();
        }
        return lookAndFeelClassNames;
    }

    /**
     * When two installed entries share a display name, the later one in the installed array wins,
     * because put overwrites the earlier value.
     */
    public final Map<String, String> mapNameToClassName() {
        UIManager.LookAndFeelInfo[] availLookAndFeels = UIManager.getInstalledLookAndFeels();
        Map<String, String> nameToClassMap = new HashMap<>();
        for (int i = 0; i < availLookAndFeels.length; i++) {
            nameToClassMap.put(availLookAndFeels[i].getName(), availLookAndFeels[i].getClassName());
        }
        return nameToClassMap;
    }

    /**
     * Change the Look and Feel values for the supplied frame
     *
     * @param c - frame to modify
     * @param lookAndFeelClassName - new look and feel designation
     */
    public void changeComponentLookAndFeel(Component c, String lookAndFeelClassName) {
        try {
            // This changes the look and feel for the whole application, not only c; if it throws,
            // the component tree is not refreshed and the exception is only logged.
            UIManager.setLookAndFeel(lookAndFeelClassName);
            SwingUtilities.updateComponentTreeUI(c);
            ((JFrame) c).pack();
            ((JFrame) c).repaint();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(LookAndFeelHandler.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(LookAndFeelHandler.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(LookAndFeelHandler.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(LookAndFeelHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void defaultLookAndFeel(Component c){
        Map<String, String> m = mapNameToClassName();
        // Builds a fresh map from the currently installed list instead of using the cached one.
        changeComponentLookAndFeel(c,m.get("Nimbus"));
    }

    public String getClassNameFromName(String name){
        // Returns null for any name that was not installed when the instance was constructed.
        return nameToClassNameMap.get(name);
    }
}
