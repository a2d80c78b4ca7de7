/*
 * Renders each list entry, cast to NamedOption, as a label showing a device icon and the option's
 * text for the parameter type given at construction. The same JLabel instance is reconfigured and
 * returned for every cell, so colors, icon, text and font must all be set on each call.
 */
package talberen.scriptbuilder;

import com.experitest.device.DeviceIcons;
import com.experitest.talberen.apps.NamedOption;

import talberen.actions.TalbeRenAction;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class DeviceCellRenderer extends JLabel implements ListCellRenderer<Object> {

	private com.experitest.talberen.scenario.ParameterType parameterType = null;
	
	public DeviceCellRenderer(com.experitest.talberen.scenario.ParameterType parameterType) {
		setOpaque(true);

		this.parameterType = parameterType;
		
		setHorizontalAlignment(LEFT);
	} 
 
	@Override
	public Component getListCellRendererComponent(JList<? extends Object> list, Object value, 
			int index, boolean isSelected, boolean cellHasfocus) { 
		Color background;
		Color foreground;

		// Any value that is not a NamedOption fails here with a ClassCastException, so the list
		// model must hold only NamedOption entries.
		NamedOption namedOption = (NamedOption) value;
		
		if (isSelected) {
			background = list.getSelectionBackground();
			foreground = list.getSelectionForeground();
		} else {
			background = list.getBackground();
			foreground = list.getForeground();
		}
		setBackground(background);
		setForeground(foreground);

		ImageIcon icon = null;
		if (icon == null) {
			
			icon = TalbeRenAction.loadIcon(DeviceIcons.getIconPath(namedOption.getName(), namedOption.getPlatform(), 
											namedOption.getModel(), false));
		}
		  
		String label = namedOption.getLabel(parameterType);

		setIcon(icon);
		setText(label);
		
		setFont(list.getFont());
		return this;
	} 
	 
}
