/*
 * Base for the 50 by 70 toggle toolbar buttons. The constructor reads the title and tooltip texts
 * from subclass getters, builds the icon states and attaches the listener from
 * createMouseListener. activate and deactivate switch the label and tooltip between the normal and
 * active texts and record the on state under the device serial and button class in ButtonFactory;
 * refreshLabels picks the same texts from the Swing model instead. Each method that records state
 * reads the selected device from DeviceViewPanel, so a device must be selected.
 */
package talberen.manual.buttons.infrastructure;

import com.experitest.utils.ThreadUtils;

import talberen.actions.TalbeRenAction;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.app.widget.infra.ToolButton;
import talberen.manual.buttons.ButtonFactory;
import talberen.manual.buttons.ButtonMode;
import talberen.manual.buttons.ButtonUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.Timer;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

public abstract class ToggleButtonBase extends JToggleButton {

  
    protected static Logger _log = Logger.getLogger(ToggleButtonBase.class);

    private String title;
    private String activeTitle;

    private String tooltip;
    private String activeTooltip;

    private Map<String, Icon> icons;

    public ToggleButtonBase(String iconBase, String title, ButtonMode mode) {
        ButtonUtils.setFixedSize(this, 50, 70);
        this.title = title;
        // Abstract getters are called here before subclass fields are initialized, so they must
        // return values that do not depend on those fields.
        activeTitle = getActiveTitle();
        tooltip = getToolTip();
        activeTooltip = getActiveTooltip();

        ImageIcon icon = TalbeRenAction.loadIcon(iconBase);
        icons = ButtonUtils.buildIconStates(this, icon, mode);
        ButtonUtils.initButton(this, title);
        setToolTipText(tooltip);
        this.addMouseListener(createMouseListener());
        ButtonUtils.updateEnabled(this);
    }

    public MouseListener createMouseListener() {
        return new ToggleButtonMouseListener(this);
    }

    protected void showNormalAppearance() {
        setBorder(null);
        setBorderPainted(false);
        setIcon(getIcons().get("notFocusedIcon"));
        setDisabledIcon(getIcons().get("disabledNotFocusedIcon"));
    }

    protected void showFocusedAppearance(boolean isOn) {
        setIcon(getIcons().get("focusedIcon"));
        setDisabledIcon(getIcons().get("disabledFocusedIcon"));
        setBorderPainted(true);
        applyBorder(isOn);
    }

    protected void applyBorder(boolean b) {
        Border border;
        if (b) {
            // A selected button gets a 1-pixel rounded black line border; an unselected one gets
            // the shared hover border.
            border = BorderFactory.createLineBorder(Color.BLACK, 1, true);
            setBorder(border);
        } else {
            setBorder(ToolButton.hoverBorder);
        }
    }

    public void refreshLabels() {
        // Chooses between active and normal texts from the Swing model's selected flag, not from
        // any subclass flag, and calls the getters afresh so texts built from the current choice
        // stay up to date.
        boolean selected = this.getModel().isSelected();
        String label = selected ? getActiveTitle() : getTitle();
        String toolTip = selected ? getActiveTooltip() : getToolTip();
        ButtonUtils.initButton(this, label);
        this.setToolTipText(toolTip);
        if (!selected) this.setBackground(null);
    }

    protected void activate() {
        // Sets the model selected, so a later refreshLabels keeps the active texts.
        this.setSelected(true);
        ButtonUtils.initButton(this, getActiveTitle());
        this.setToolTipText(getActiveTooltip());
        // The on state is stored under the device serial and the button's class.
        ButtonFactory.FACTORY.setChecked(getDeviceSerial(), this.getClass(), true);
    }

    protected void deactivate() {
        // Leaves the model selected state alone; callers clear it before calling this.
        ButtonUtils.initButton(this, getTitle());
        this.setToolTipText(getToolTip());
        ButtonFactory.FACTORY.setChecked(getDeviceSerial(), this.getClass(), false);
        // Clears the background after 500 ms without blocking the calling thread.
        Timer clearTimer = new Timer(500, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setBackground(null);
            }
        });
        // The timer fires once, on the event dispatch thread.
        clearTimer.setRepeats(false);
        clearTimer.start();
    }

    public void select(String selection) {
        // The selection argument is ignored at this level.
        activate();

    }
    protected void cancelSelection(){
        // Unlike deactivate, this resets the model itself, refreshes labels from it and starts no
        // background timer.
        setSelected(false);
        refreshLabels();
        ButtonFactory.FACTORY.setChecked(getDeviceSerial(), this.getClass(), false);
    }

    public String getTitle() {
        return title;
    }

    public Map<String, Icon> getIcons() {
        return icons;
    }

    public abstract void handleClick(MouseEvent e);

    public abstract String getActiveTooltip();
    public abstract String getToolTip();
    public abstract String getActiveTitle();

    protected abstract void performAction();

    public String getDeviceSerial(){
        // Requires a selected device, since the result of getSelectedDevice is dereferenced at
        // once.
        return DeviceViewPanel.getInstance().getSelectedDevice().getDeviceInfo().getSerialNumber();
    }

}
