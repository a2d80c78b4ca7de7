/*
 * A tab header row with a small status dot, a title label that reads its text live, and a close
 * button. The header is itself the ViewListener for closing: perform finds its index in the device
 * view, lets two checks on that index act first, and only when both return false asks for
 * confirmation before calling the outer listener.
 */
package talberen.app.tabs2;

import com.experitest.utils.Messages;

import talberen.app.devicepanel.DeviceViewPanel;
import talberen.app.view.listener.ViewListener;
import talberen.MessageDialogs;
import talberen.app.imaging.IconHelper;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TabHeader extends JPanel implements ViewListener {

    private ViewListener listener;

    private static String closeWarning = "Closing the tab will release the device reservation from the cloud. \n Are you sure you want to release the device?";


    public TabHeader(final ViewListener listener, boolean active) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.listener = listener;
        this.setOpaque(false);

        JLabel tabLabel = new TabTitleLabel(this);

        // A 6 by 6 circle whose look depends on active, spaced 8 pixels from the title.
        JLabel label = new JLabel(IconHelper.createCircleStatusIcon(active, new Dimension(6, 6)));
        label.setBorder(new EmptyBorder(0, 0, 0, 8));
        add(label);
        add(tabLabel);
        tabLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        add(new CloseButton(this, "close this tab", 17));
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
    }


    private void releaseTab(int idx) {
        // -1 means the header was not found in the device view, so nothing is released.
        if (idx == -1) {
            return;
        }
        // The outer listener removes the tab and releases its device.
        listener.perform();
    }


    private boolean isDebugging(int idx){
        return DeviceViewPanel.getInstance().releaseIfDebugging(idx);
    }

    private boolean isReserved(int idx){
        return DeviceViewPanel.getInstance().releaseIfAppium(idx);
    }

    private String getReleaseTooltip(){
        return Messages.getString("remoteDevice.ReleaseDevice.tooltip", new Object[0]);
    }

    @Override
    public void perform() {
        int idx = DeviceViewPanel.getInstance().indexOfHeader(this);
        // If either check returns true the dialog is skipped and the tab stays; isReserved is only
        // called when isDebugging returned false.
        if (!isDebugging(idx) && !isReserved(idx)) {
            int answer = MessageDialogs.showConfirmDialog(closeWarning, getReleaseTooltip(), JOptionPane.CANCEL_OPTION);
            // Cancelling or closing the dialog leaves the tab open.
            if (answer == JOptionPane.OK_OPTION){
                releaseTab(idx);
            }
        }
    }
}
