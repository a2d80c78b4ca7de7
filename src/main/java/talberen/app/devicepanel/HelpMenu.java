/*
 * Help popup menu that holds the how-to, license, support-data, logs-folder, cloud-support, proxy
 * and about items, split by two separators. Some items share an application-wide Action; others
 * get a listener that keeps this menu and calls back into showSupportBox or showCloudDialog. Both
 * dialogs are placed over the main frame taken from ApplicationController.
 */
package talberen.app.devicepanel;

import com.experitest.utils.Messages;

import talberen.AboutDialog;
import talberen.EmailLinkDialog;
import talberen.LicenseAction;
import talberen.actions.CollectSupportDataAction;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainFrame;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class HelpMenu extends JPopupMenu {

    private JDialog supportDialog;

    public HelpMenu() {
        setBackground(null);
        setBorder(null);


        setName("helpMenu");
        add(createHowToItem());
        add(new Separator());

        add(createLicenseItem());
        add(createDataItem());


        add(createLogsItem());
        // cloudSupportItem comes from a field initializer, so it is already built when the
        // constructor body runs.
        add(cloudSupportItem);
        add(MainFrame.createProxyMenuItem());
        // Separator
        add(new Separator());
        JMenuItem m = createAboutItem();

        add(m);
        addPopupMenuListener(new HelpMenuPopupListener(this));


    }


    private JMenuItem createAboutItem() {
        JMenuItem aboutMenuItem = new JMenuItem();

        aboutMenuItem.addActionListener(new AboutActionListener(this));
        aboutMenuItem.setText(Messages.getString("aboutMenu.text"));
        aboutMenuItem.setMnemonic('A');
        aboutMenuItem.setName("aboutMenuItem");
        aboutMenuItem.setIcon(TalbeRenAction.loadIcon("/talberen/resources/AboutAction"));
        return aboutMenuItem;
    }

    private JMenuItem createLogsItem() {
        JMenuItem item = new JMenuItem();
        // The listener also gets the item, so that it can disable the item while the folder opens.
        item.addActionListener(new LogsFolderListener(this, item));
        item.setText(Messages.getString("openLogsFolder.Action.text"));
        item.setIcon(TalbeRenAction.loadIcon("/talberen/resources/Open logs folder"));
        item.setMnemonic('L');
        item.setName("logsFolderItem");
        return item;
    }

    /**
     * Builds a new dialog on every call, unlike showCloudDialog, and centres it on the main frame.
     */
    public void showSupportBox(String msg) {
        MainFrame parent = ApplicationController.getInstance().getFrame();
        EmailLinkDialog lb = new EmailLinkDialog(ApplicationController.getInstance().getFrame(), true, msg,
                Messages.getString("supportBox.Title"));

        lb.setLocationRelativeTo(parent);
        lb.setVisible(true);
    }

    public void showCloudDialog() {
        // The about dialog is created and centred once, then reused; later calls only show it
        // again, at whatever position it last had.
        if (supportDialog == null) {
            MainFrame parent = ApplicationController.getInstance().getFrame();
            supportDialog = new AboutDialog(parent);
            supportDialog.setLocationRelativeTo(parent);

        }
        supportDialog.setVisible(true);
    }

    /**
     * Runs before the constructor body; passing this here hands the item a menu that is still
     * being built, which is fine because the item uses the menu only when chosen.
     */
    protected final JMenuItem cloudSupportItem = new CloudSupportMenuItem(this);


    private JMenuItem createDataItem() {
        JMenuItem item = new JMenuItem();
        // The text, icon and handler come from the shared action; the mnemonic and name set below
        // override what the action supplies.
        item.setAction(CollectSupportDataAction.getInstance());


        item.setMnemonic('S');
        item.setName("supportDataMenuItem");
        return item;
    }

    private JMenuItem createLicenseItem() {
        JMenuItem l = new JMenuItem();
        l.setAction(LicenseAction.getInstance());


        l.setMnemonic('L');
        l.setName("licenseMenuItem");
        return l;
    }

    private JMenuItem createHowToItem() {
        JMenuItem l = new JMenuItem();
        l.setMnemonic('H');
        l.setName("howToItem");
        l.setText(Messages.getString("howTo.Action.text"));
        // Loads the PNG directly as a class resource with its file extension, rather than through
        // loadIcon as the other items do.
        l.setIcon(new ImageIcon(HelpMenu.this.getClass().getResource("/talberen/resources/HelpAction.png"))
        );
        // Choosing this item only records a tracking event.
        l.addActionListener(new HowToListener(this));
        return l;
    }

}
