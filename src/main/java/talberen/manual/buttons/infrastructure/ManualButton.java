/*
 * Base for fixed-size 50 by 70 toolbar buttons. The constructor loads the icon, builds its focus
 * and disabled variants through ButtonUtils, sets the title and tooltip and attaches the listener
 * from createMouseListener. Subclasses supply handleClick, which ManualButtonMouseListener calls
 * on clicks while the button is enabled.
 */
package talberen.manual.buttons.infrastructure;

import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.ToolButton;
import talberen.manual.buttons.ButtonMode;
import talberen.manual.buttons.ButtonUtils;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

public abstract class ManualButton extends JButton {


    protected static Logger _log = Logger.getLogger(ManualButton.class);

    public final static Border FOCUS_BORDER = ToolButton.hoverBorder;

    private String title;
    private String tooltip;

    /**
     * Keyed by state names such as focusedIcon and disabledNotFocusedIcon, which the mouse
     * listeners look up.
     */
    private Map<String, Icon> icons;


    public ManualButton(String iconBase, String title, String tooltip, ButtonMode mode) {
        ButtonUtils.setFixedSize(this, 50, 70);
        this.title = title;
        this.tooltip = tooltip;
        ImageIcon icon = TalbeRenAction.loadIcon(iconBase);
        icons = ButtonUtils.buildIconStates(this, icon, mode);
        ButtonUtils.initButton(this, title);

        setToolTipText(tooltip);
        // createMouseListener can be overridden and is called here during construction, so an
        // override must not depend on subclass fields.
        this.addMouseListener(createMouseListener());
        ButtonUtils.updateEnabled(this);
    }

    public ManualButton(String iconBase, String title, String tooltip) {
        this(iconBase, title, tooltip, ButtonMode.REGULAR);
    }

    public MouseListener createMouseListener() {
        return new ManualButtonMouseListener(this);
    }


    public Map<String, Icon> getIcons() {
        return icons;
    }

    public abstract void handleClick(MouseEvent e);


}
