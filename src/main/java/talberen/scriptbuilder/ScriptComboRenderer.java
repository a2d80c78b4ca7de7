package talberen.scriptbuilder;

import talberen.lnf.LnfProperties;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import com.experitest.talberen.scenario.AppController;

/**
 * <code>ScriptComboRenderer</code> is a custom renderer for the scripts combo box
 *
 */
class ScriptComboRenderer extends BasicComboBoxRenderer{

	final ScriptBuilder2 builder;

	ScriptComboRenderer(ScriptBuilder2 builder) {
        this.builder = builder;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList,
	 *      java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// Items are expected to be strings; any other item type fails this cast.
		String str = (String) value;
		/*
		 * Category header entries are drawn differently from the commands
		 */
		final boolean isCategory = str != null
				&& ((str.equals(AppController.FIRST_CATEGORY)
						|| str.equals(AppController.SECOND_CATEGORY)
						|| str.equals(AppController.THIRD_CATEGORY)
						|| str.equals(AppController.FOURTH_CATEGORY)
						|| str.equals(AppController.FIFTH_CATEGORY)
						|| str.equals(AppController.SEVENTH_CATEGORY)
						|| str.equals(AppController.EIGHTH_CATEGORY)
						|| str.equals(AppController.SIXTH_CATEGORY)
						|| str.equals(AppController.NINTH_CATEGORY) || str
							.equals(AppController.TENTH_CATEGORY)));
		// Set the colors
		if (isSelected) {
			/*
			 * A selected category header keeps the unselected colors
			 */
			if (isCategory) {
				setBackground(list.getBackground());
				setForeground(LnfProperties.getInstance().getForegroundColor());
			}

			else {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// Index -1 is the combo's own display cell, which does not set the tooltip.
				if (-1 < index && null != value) {
					list.setToolTipText(value.toString());
				}
			}
		} else {
			setBackground(list.getBackground());
			setForeground(LnfProperties.getInstance().getForegroundColor());
		}
		// Set the style
		if (isCategory) {
			setFont(LnfProperties.getInstance().getFont()
					.deriveFont(Font.BOLD));
		} else {
			setFont(LnfProperties.getInstance().getFont());
		}
		// Set the text
		if (null == value) {
			setText("");
		} else {
			/*
			 * Indent the commands under their category headers
			 */
			if (isCategory)
				setText(value.toString());
			else
				setText("   " + value.toString());
		}
		return this;
	}
}
