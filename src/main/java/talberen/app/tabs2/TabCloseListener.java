/*
 * Mouse handler for a tab's close control. A click on a remote device that is reserved is blocked
 * while the device is being debugged, and otherwise needs a yes in a confirm dialog; any other
 * device closes at once. Closing runs the close callback under a progress indicator, then removes
 * the tab from the container. Hover and press change the title label's border.
 */
package talberen.app.tabs2;

import talberen.app.view.listener.ViewListener;
import talberen.app.controller.ApplicationController;
import talberen.MessageDialogs;
import talberen.app.imaging.IconHelper;
import talberen.app.devicepanel.PanelEntry;
import com.experitest.device.appium.manager.AppiumDeviceManager;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

class TabCloseListener extends MouseAdapter {
    final PanelEntry tab;
    final ViewListener closeCallback;
    final TabContainer tabContainer;
    final JLabel titleLabel;
    final TabPanel header;

    TabCloseListener(TabPanel header, PanelEntry tab, ViewListener closeCallback, TabContainer tabContainer, JLabel titleLabel) {
        this.header = header;
        this.tab = tab;
        this.closeCallback = closeCallback;
        this.tabContainer = tabContainer;
        this.titleLabel = titleLabel;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {

        // Starts at 0, the value of JOptionPane.YES_OPTION, so tabs that skip the dialog go
        // straight to closing.
        int dialogResult = 0;
        if (tab.getDevice().getDeviceInfo().isRemote() && tab.getDevice().isReserved(false)){

            //First we will check if the device has debug session open - in this case we cannot close it
            boolean isDeviceBeingDebugged = AppiumDeviceManager.getInstance().isDebugging(tab.getDevice());
            if (isDeviceBeingDebugged) {
                MessageDialogs.showInfoMessage("This device is under debug, please stop it's debugging using the 'Stop Debug' button before releasing it", "Debug Status Alert");
                // Returning here leaves the tab open and skips the release.
                return;
            }

            dialogResult = JOptionPane.showConfirmDialog(ApplicationController.getInstance().getFrame(), "Closing the tab will release the device reservation from the cloud. \n Are you sure you want to release the device?", "Release Device",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        }

        // A No answer (1) or a closed dialog (-1) keeps the tab.
        if(dialogResult == 0) {
            if (closeCallback != null) {
                IconHelper.runWithProgress("Releasing device", closeCallback);
            }
            // The tab is removed even when no callback was given.
            tabContainer.removeTab(tab);
        }
    }

    @Override
    public void mousePressed(MouseEvent mouseEvent) {
        // Top padding of 4, against 3 on hover, nudges the title down a pixel while the button is
        // held.
        titleLabel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(4, 0, 0, 5),
                BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY)
        ));
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        titleLabel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(3, 0, 0, 5),
                BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY)
        ));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Restores the plain border with only the right padding of 5.
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
    }
}
