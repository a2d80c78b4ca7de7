/*
 * Button that every constructor fixes at 32 by 32 pixels, and each also attaches a
 * ButtonHoverListener for the hover border and the press fill.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

import talberen.lnf.LnfProperties;
import talberen.manual.buttons.ButtonUtils;

public class ToolButton extends JButton {

	/**
	 * Read once when the class loads; ButtonHoverListener uses it for the press fill, and the
	 * hover border is drawn in it.
	 */
	public static final Color lineColor = LnfProperties.getInstance().getLineColor();
	public static final Border hoverBorder = BorderFactory.createLineBorder(lineColor);

	public ToolButton() {
		super();

		setFixedSize(32, 32);
	}

	public ToolButton(Action action) {
		super(action);

		setFixedSize(32, 32);
	}

	public ToolButton(Icon icon) {
		super(icon);

		setFixedSize(32, 32);
	}

	public ToolButton(String str) {
		super(str);

		setFixedSize(32, 32);
	}

	private void setFixedSize(int width, int height) {
		ButtonUtils.setFixedSize(this, width, height);
		addMouseListener(createMouseListener());
	}
	
	private MouseListener createMouseListener() {
		return new ButtonHoverListener(this);
	}
}
