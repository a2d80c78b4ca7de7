/*
 * Shows the current scenario as generated code in a syntax-highlighting editor, with a combo box
 * listing the generator names. The constructor generates code with the combo's initial choice.
 * TranslatorComboListener calls setCode again on every selection change. The toolbar button
 * carries the shared copy-to-clipboard action, and a right-click menu copies the editor's
 * selection.
 */
package talberen.scriptbuilder;

import com.experitest.utils.Messages;
import talberen.AppDialog;
import talberen.FileChooserUtils;
import talberen.app.controller.ApplicationController;
import talberen.scriptbuilder.codegen.CodeGenerators;
import talberen.scriptbuilder.codegen.ScriptGenerator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

@SuppressWarnings("serial")
public class CodeExportDialog extends AppDialog {

	/**
	 * initComponents must run first, because it creates translatorCombo and codeArea, which the
	 * generation and setCode below read.
	 */
	public CodeExportDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		// No selection is set explicitly, so this is the combo model's default, its first
		// generator name.
		ScriptGenerator codeGenerator = CodeGenerators.getInstance().getGenerator(translatorCombo.getSelectedItem().toString());
		setCode(codeGenerator.generate(ScenarioTableModel.getInstance().getScenario()));
		
		FileChooserUtils.decorateTextField(codeArea);
	}

	private void initComponents() {
		scrollPane = new JScrollPane();
		codeArea = new RSyntaxTextArea();
		
		createPopupMenu();

		toolBar = new JToolBar();
		translatorCombo = new JComboBox<String>();
		actionButton = new JButton();
		
		// Enter in the dialog triggers the copy button, since that button is the root pane's
		// default button.
		getRootPane().setDefaultButton(actionButton);

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("codeExport.Dialog.title")); //$NON-NLS-1$

		scrollPane.setViewportView(codeArea);
		
		toolBar.setFloatable(false);
		toolBar.setAlignmentX(0.0F); 
		toolBar.setMargin(new Insets(1, 1, 1, 1));

		translatorCombo.setModel(new DefaultComboBoxModel<String>(CodeGenerators.getInstance().getGeneratorNames()));
		Dimension size = new Dimension(120, 20);
		translatorCombo.setMaximumSize(size);
		translatorCombo.addActionListener(new TranslatorComboListener(this));
		toolBar.add(translatorCombo);
		
		toolBar.setBackground(new Color(169, 181, 197));
		toolBar.setOpaque(true);

		actionButton.setFocusable(false);
		actionButton.setHorizontalTextPosition(SwingConstants.CENTER);
		actionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		actionButton.setAction(CopyToClipboardAction.getInstance());
		// setAction copies the action's name into the button, so clearing the text leaves an
		// icon-only button.
		actionButton.setText(null);
		toolBar.add(actionButton);
		
		setLayout(new BorderLayout());
		add(toolBar, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
		setPreferredSize(new Dimension(600, 400));
		pack();
	}

	private JButton actionButton;
	private JScrollPane scrollPane;
	private RSyntaxTextArea codeArea;
	private JToolBar toolBar;
	private JComboBox translatorCombo;

	/**
	 * Must run after codeArea is created, because setPopupMenu is called on it and the copy item
	 * acts on it.
	 */
	private void createPopupMenu() {
		JPopupMenu popup = new JPopupMenu();

		JMenuItem menuItem = new JMenuItem("copy");
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				codeArea.copy();
			}
		});
		popup.add(menuItem);
		codeArea.setPopupMenu(popup);
	}
	
	/**
	 * The syntax style follows the combo's current selection, so the code passed in should come
	 * from that same generator. Moving the caret to 0 shows the start of the text.
	 */
	public void setCode(String code) {
		ScriptGenerator codeGenerator = CodeGenerators.getInstance().getGenerator(translatorCombo.getSelectedItem().toString());
		codeArea.setSyntaxEditingStyle(codeGenerator.getMimeType());
		codeArea.setText(code);
		codeArea.getCaret().setDot(0);
	}
	
	public String getSelectedTranslator() {
		return translatorCombo.getSelectedItem().toString();
	}
}
