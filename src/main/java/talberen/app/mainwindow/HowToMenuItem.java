/*
 * Menu item for the how-to help that attaches its own listener and sets mnemonic H, a component
 * name, localized text and an icon.
 */
package talberen.app.mainwindow;

import com.experitest.utils.Messages;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

class HowToMenuItem extends JMenuItem {
    final MainFrame owner;

    HowToMenuItem(MainFrame mainFrame) {
        owner = mainFrame;
        addActionListener(new HowToListener(this));

        setMnemonic('H');
        setName("howToItem");
        setText(Messages.getString("howTo.Action.text", new Object[0]));
        // The icon is loaded from the classpath, so the PNG must be present on the classpath.
        setIcon(new ImageIcon(getClass().getResource(
                "/talberen/resources/HelpAction.png")));
    }
}
