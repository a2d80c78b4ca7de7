/*
 * Modal dialog on the main frame that lists every Language value and starts with the current one
 * selected. The OK and cancel buttons and the window listener each receive this dialog.
 * confirmSelection and cancelSelection are the two ways the dialog finishes: each sets the result
 * flags and disposes the dialog.
 */
package talberen;

import com.experitest.image.agent.Language;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user choose the language of the project's texts. OK gives the chosen language, or none
 * when nothing is selected; cancel leaves the dialog unconfirmed.
 */
public class LanguageSelectionDialog extends AppDialog {

    private final JList<Language> languageList;
    private Language selectedLanguage = null;

    public LanguageSelectionDialog(Language current) {
        super(ApplicationController.getInstance().getFrame(), true);
        setTitle(Messages.getString("languageSelection.Dialog.title"));
        // With DO_NOTHING_ON_CLOSE, closing the window does not dispose the dialog by itself; that
        // is left to the window listener added below.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        languageList = new JList<Language>(Language.values());
        languageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        languageList.setCellRenderer(new LanguageListCellRenderer(this));
        // When current is null or not among the values, JList leaves nothing selected.
        languageList.setSelectedValue(current, true);
        okButton.setText(Messages.getString("ok.Action.text"));
        JButton cancelButton = new JButton(Messages.getString("cancel.Action.text"));

        okButton.addActionListener(new LanguageOkListener(this));
        cancelButton.addActionListener(new LanguageCancelButtonListener(this));
        addWindowListener(new LanguageWindowCloseListener(this));

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(languageList);
        scrollPane.setBorder(lineBorder);
        contentPane.add(scrollPane, BorderLayout.CENTER);
        FormLayout layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        layout.setColumnGroups(new int[][] { { 2, 4 } });
        JPanel buttonPane = new JPanel(layout);
        buttonPane.setBorder(buttonPanelBorder);
        buttonPane.add(okButton, CC.xy(2, 1));
        buttonPane.add(cancelButton, CC.xy(4, 1));
        contentPane.add(buttonPane, BorderLayout.SOUTH);
        setLocationRelativeTo(getOwner());
    }

    /**
     * Reads the selection before dispose; selectedLanguage is null when OK is pressed with nothing
     * selected, yet confirmed is still true.
     */
    final void confirmSelection() {
        selectedLanguage = languageList.getSelectedValue();
        confirmed = true;
        cancelled = false;
        dispose();
    }

    /**
     * Clears selectedLanguage, so the getter returns null after a cancel even if a language had
     * been confirmed before.
     */
    final void cancelSelection() {
        selectedLanguage = null;
        cancelled = true;
        confirmed = false;
        dispose();
    }

    /**
     * A null result can mean either a cancel or OK with no selection; check confirmed to tell the
     * two apart.
     */
    public Language getSelectedLanguage() {
        return selectedLanguage;
    }
}
