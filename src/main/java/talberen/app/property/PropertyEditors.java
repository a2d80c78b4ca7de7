/*
 * Factory that maps component models to their Swing views, plus helpers that wrap a component in a
 * fixed-height row for vertical stacks. createEditor tests the model's type in a set order and
 * builds the view for the first match. The row helpers give a component unbounded width but a 42
 * pixel maximum height, so a BoxLayout column stretches it sideways only.
 */
package talberen.app.property;

import talberen.app.imaging.Theme;
import talberen.app.model.ActionButtonModel;
import talberen.app.model.ChoiceProperty;
import talberen.app.model.ChoiceStyle;
import talberen.app.model.CollapsibleModel;
import talberen.app.model.ComponentModel;
import talberen.app.model.ComponentProperty;
import talberen.app.model.DialogModel;
import talberen.app.model.ListItem;
import talberen.app.model.ListProperty;
import talberen.app.model.ObjectProperty;
import talberen.app.model.PanelModel;
import talberen.app.model.TextProperty;
import talberen.app.view.controls.BaseView;
import talberen.app.view.controls.ButtonView;
import talberen.app.view.controls.CollapsibleView;
import talberen.app.view.controls.ComboBoxView;
import talberen.app.view.controls.DialogView;
import talberen.app.view.controls.PanelView;
import talberen.app.view.controls.TableView;
import talberen.app.view.controls.TabsView;
import talberen.app.view.controls.TextFieldView;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class PropertyEditors {

	
	/**
	 * Returns null for a ListItem, for a ChoiceProperty whose style is not DROP_DOWN, and for any
	 * model matching none of the listed types. The first matching branch wins, so a model that is
	 * an instance of several listed types gets the earlier view.
	 */
	public static final BaseView createEditor(ComponentModel model) {
		BaseView editor = null;
		
		if (model instanceof CollapsibleModel) {
			editor = new CollapsibleView((CollapsibleModel)model);
		} else
		if (model instanceof ActionButtonModel) {
			editor = new ButtonView((ActionButtonModel)model);
		} else
		if (model instanceof ListProperty) {
			editor = new TabsView((ListProperty)model);
		} else 
		if (model instanceof ListItem) {
			editor = null;
		} else
		if (model instanceof DialogModel) {
			editor = new DialogView((DialogModel)model);
		} else			
		if (model instanceof PanelModel) {
			editor = new PanelView((PanelModel)model);
		} else
		if (model instanceof TextProperty) {
			editor = new TextFieldView((TextProperty)model);
		} else
		if (model instanceof ChoiceProperty) {
			
			ChoiceProperty choice = (ChoiceProperty)model;
			
			if (choice.getStyle() == ChoiceStyle.DROP_DOWN) {
				editor = new ComboBoxView(choice);
			}
		} 
		else if (model instanceof ObjectProperty) {
			editor = new TableView((ObjectProperty)model);
		} else
		if (model instanceof ComponentProperty) {

			// Wraps the model's existing component rather than building a new one.
			editor = new ComponentView(model, ((ComponentProperty)model).getComponent());
		}
		
		return editor;
	}
	
	/**
	 * Puts caption in an 80 by 20 label on the left and lets c take the remaining width, inside a
	 * 5 pixel empty border.
	 */
	public static JComponent createLabeledRow(String caption, Container c) {
		
		JLabel label = new JLabel(caption);
		
		JPanel pane = new JPanel(new BorderLayout());
		
		pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pane.setBackground(Theme.backgroundGray);
		
		label.setPreferredSize(new Dimension(80, 20));
		
		pane.add(label, BorderLayout.WEST);
		pane.add(c, BorderLayout.CENTER);
		
		pane.setMaximumSize(new Dimension(Integer.MAX_VALUE, 42));
		
		pane.setOpaque(false);
		
		return pane;
	}
	
	/**
	 * Places c at its preferred width on the left with no caption. It strips c's border and opaque
	 * background so c blends into the row.
	 */
	public static JComponent createComponent(JComponent c) {
		
		JPanel pane = new JPanel(new BorderLayout());
		
		pane.setBackground(Theme.backgroundGray);
		
		pane.add(c, BorderLayout.WEST);
		
		pane.setMaximumSize(new Dimension(Integer.MAX_VALUE, 42));
		
		pane.setOpaque(false);
		c.setOpaque(false);
		c.setBorder(BorderFactory.createEmptyBorder());
		
		return pane;
	}	

}
