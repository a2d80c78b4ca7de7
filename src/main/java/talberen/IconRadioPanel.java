/*
 * A horizontal row of icon-only radio buttons, one per given icon, grouped so that exactly one is
 * selected. The first button starts selected. Unselected buttons show their icon at half opacity,
 * while selected or pressed ones show it at full strength.
 */
package talberen;

import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class IconRadioPanel extends JPanel
{
	public final int optionCount;
	private ButtonGroup group = new ButtonGroup();
	private ArrayList<JRadioButton> radioButtons = new ArrayList<JRadioButton>();

	public IconRadioPanel(Icon... icons)
	{
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		optionCount = icons.length;
		for (int i = 0; i < icons.length; i++)
		{
			JRadioButton button = new JRadioButton();
			button.setSelectedIcon(icons[i]);
			button.setIcon(new AlphaIcon(this, icons[i], 0.5f));
			button.setRolloverEnabled(false);
			button.setPressedIcon(icons[i]);
			radioButtons.add(button);
			this.add(button);
			group.add(button);
		}
		// Requires at least one icon; with an empty array, get(0) throws.
		group.setSelected(radioButtons.get(0).getModel(), true);
	}

	public JRadioButton getButton(int i)
	{
		return radioButtons.get(i);
	}
}
