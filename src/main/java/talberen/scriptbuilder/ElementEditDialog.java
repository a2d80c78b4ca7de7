/*
 * Modal dialog for renaming a zone element and editing its properties in an embedded
 * ZoneElementPanel. The constructor builds the widgets, lays them out and wires the listeners, and
 * setElement then fills the name field and swaps in a fresh property editor. Each edit to the name
 * field goes through NameFieldListener to updateOkState, which decides whether OK is enabled. OK
 * and Cancel both dispose the dialog and record which one closed it in closedWithoutOk. A caller
 * reads that through isExpired and, after OK, calls applyName to push the new name and editor
 * values into the element.
 */
package talberen.scriptbuilder;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import com.experitest.image.Element;
import com.experitest.image.ElementNames;
import com.experitest.talberen.model.Zone;
import com.experitest.utils.Messages;

import talberen.AppDialog;
import talberen.FileChooserUtils;
import talberen.app.controller.ApplicationController;
import talberen.panels.ScriptEditorPanel;
import talberen.panels.ZoneElementPanel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ElementEditDialog extends AppDialog implements EnableListener
{

	private JLabel nameLabel;
	private JTextField textField;

	private JPanel editorPanel;

	private JButton cancelButton;

	public ElementEditDialog()
	{
		super(ApplicationController.getInstance().getFrame(), true);
		initComponents();
		layoutComponents();
		addListeners();
	}

	private void initComponents()
	{
		nameLabel = new JLabel(Messages.getString("elementEditDialog.NameLabel.text"));

		textField = new JTextField();
		textField.setColumns(24);
		textField.setEditable(true);
		FileChooserUtils.decorateTextField(textField);

		editorPanel = new JPanel(new BorderLayout());
		editorPanel.setOpaque(false);
		cancelButton = new JButton(Messages.getString("cancel.Action.text"));
		// okButton is not declared in this class; OK starts disabled and is turned on only by
		// updateOkState or setEnabledState.
		okButton.setText(Messages.getString("ok.Action.text"));
		okButton.setEnabled(false);
	}

	private void layoutComponents()
	{
		JPanel contentPane = (JPanel)this.getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());

		// Row specification - This string specifies 3 rows and their
		// properties.
		final String rows = "default, $lgap, fill:default:grow";

		// Column specification.
		final String columns = "default, $lcgap, default:grow, default";

		// Four columns: label, gap, a growing field column and a trailing default column; the name
		// field spans columns 3–4, and the editor panel spans all four on the third row, which
		// takes extra height.
		FormLayout layout = new FormLayout(columns, rows);

		JPanel panel = new JPanel(layout);
		panel.setBorder(compoundBorder);
		panel.setBackground(panelBackground);
		panel.add(nameLabel, CC.xy(1, 1));
		panel.add(textField, CC.xywh(3, 1, 2, 1));
		panel.add(editorPanel, CC.xywh(1, 3, 4, 1));

		contentPane.add(panel, BorderLayout.CENTER);

		// Glue in the first column pushes both buttons to the right, and grouping columns 2 and 4
		// gives OK and Cancel the same width.
		layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		layout.setColumnGroups(new int[][] { { 2, 4 } });

		panel = new JPanel(layout);
		panel.setBorder(buttonPanelBorder);
		panel.add(okButton, CC.xy(2, 1));
		panel.add(cancelButton, CC.xy(4, 1));

		contentPane.add(panel, BorderLayout.SOUTH);

		// Packing before centering lets setLocationRelativeTo use the final size.
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(this.getOwner());
	}

	private void addListeners()
	{
		// Closing from the window frame bypasses both button listeners, so closedWithoutOk keeps
		// its initial true.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		textField.getDocument().addDocumentListener(new NameFieldListener(this));
		okButton.addActionListener(new OkActionListener(this));
		cancelButton.addActionListener(new CancelActionListener(this));
	}

	/**
	 * Stays true until OK sets closedWithoutOk to false, so a dialog closed any other way counts
	 * as expired.
	 */
	@Override
	public boolean isExpired()
	{
		return closedWithoutOk;
	}

	/**
	 * Renames the target to the field text, then lets the current property editor, if one exists,
	 * save its values into the same element.
	 */
	public void applyName(Element target)
	{
		target.rename(textField.getText(), true, false);
		if (propertyEditor != null)
		{
			propertyEditor.saveItem(target);
		}
	}

	/**
	 * A null element returns without touching the field or the editor. The field shows an empty
	 * string when the name is null, and originalName is kept so updateOkState can accept an
	 * unchanged name.
	 */
	public void setElement(Zone element)
	{
		if (element == null)
			return;
		
		this.element = element;
		originalName = element.getName();
		textField.setText(element.getName() == null ? "" : element.getName());

		showEditor(element);
	}

	/**
	 * Clears the old editor first so repeated calls never stack panels. If create() returns null
	 * the panel stays empty, and the dialog is repacked because its content size changed.
	 */
	private void showEditor(Zone el)
	{
		editorPanel.removeAll();

		propertyEditor = ZoneElementPanel.create();
		if (propertyEditor != null)
		{
			propertyEditor.setOpaque(false);
			propertyEditor.setDialog(this);
			propertyEditor.setZone(el);
			editorPanel.add(propertyEditor, BorderLayout.CENTER);
		}

		this.pack();
		this.setLocationRelativeTo(this.getOwner());
	}

	/**
	 * Example: originalName "Login" and text "Login" enables OK without asking the editor; text
	 * "Login2", if valid, enables OK only when the editor's canHandleName accepts it, or always
	 * when there is no editor.
	 */
	public final void updateOkState()
	{
		String text = textField.getText();

		if (!ElementNames.isValidName(text))
		{
			okButton.setEnabled(false);
		}
		else if (text.equals(originalName))
		{
			okButton.setEnabled(true);
		}
		else
		{

			if (propertyEditor != null)
			{
				okButton.setEnabled(propertyEditor.canHandleName(textField.getText()));
			}
			else
			{
				okButton.setEnabled(true);
			}
		}
	}

	public void setNameEditable(boolean editable)
	{
		textField.setEditable(editable);

	}

	/**
	 * Starts true so that any close other than OK reads as cancelled.
	 */
	boolean closedWithoutOk = true;
	int index = 0;
	Element element;
	String originalName = null;
	protected ZoneElementPanel propertyEditor;

	/**
	 * Enables OK only when enabled is true and the name field is non-empty; this does not check
	 * name validity, and the next edit of the field re-runs updateOkState.
	 */
	@Override
	public void setEnabledState(boolean enabled)
	{
		if (enabled && (textField.getText() != null && !textField.getText().isEmpty()))
		{
			okButton.setEnabled(true);
		}
		else
		{
			okButton.setEnabled(false);
		}
	}

}
