/*
 * Base for buttons that alternate between a start and a stop action. Subclasses report through
 * isStopped which action applies; refresh copies that action's label into title, text and tooltip
 * and applies its icon. The ToggleClickListener added in the constructor runs the chosen action on
 * click.
 */
package talberen.panels.devicetools;

import talberen.app.ui.widgets.controls.buttons.toolbar.panel.icons.titled.base.TitledIconButton;

import javax.swing.ImageIcon;

public abstract class ToggleButtonBase extends TitledIconButton {

    ToggleAction startAction = null;
    ToggleAction stopAction = null;

    public ToggleButtonBase(ImageIcon imageIcon, int pressDelay) {
        super(imageIcon, pressDelay);
    }

    public ToggleButtonBase(ToggleAction startAction, ToggleAction stopAction) {
        // The button first shows the start action's icon, so startAction must not be null; the
        // press delay passed on is zero.
        this(startAction.icon, 0);
        this.startAction = startAction;
        this.stopAction = stopAction;

        this.addMouseListener(new ToggleClickListener(this));
    }

    public void refresh() {
        if (isStopped()) {
            setTitle(startAction.text);
            setText(startAction.text);
            setToolTipText(startAction.text);
            applyIconStyle(startAction.icon);
        } else {
            setTitle(stopAction.text);
            setText(stopAction.text);
            setToolTipText(stopAction.text);
            applyIconStyle(stopAction.icon);
        }
    }

    protected abstract boolean isStopped();

}
