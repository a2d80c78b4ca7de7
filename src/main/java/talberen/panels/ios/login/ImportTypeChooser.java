/*
 * Builds a panel of radio buttons for choosing how iOS signing material is imported, with an
 * indented hint line under each choice. Off macOS it shows four choices: register an account,
 * import an exported developer-account file, give a separate certificate and profile, or import a
 * device enablement file. On macOS only register and the device enablement file are shown and
 * grouped. Register is selected by default on both. Callers read the choice through the
 * is...Selected methods.
 */
package talberen.panels.ios.login;

import com.experitest.logging.LogFactory;
import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.log4j.Logger;

public class ImportTypeChooser {

    private static Logger              log = LogFactory.getLogger(ImportTypeChooser.class);

    private JRadioButton registerRadio;

    private JRadioButton appleAccountRadio;

    private JRadioButton specifyRadio;

    private JRadioButton defRadio;

    private ButtonGroup buttonGroup;

    private JPanel panel;

    /**
     * showIntro places the intro message into the heading text, but only off macOS; on macOS the
     * heading gets an empty intro.
     */
    public ImportTypeChooser(final boolean showIntro) {
        buttonGroup = new ButtonGroup();

        // All four buttons are created on both branches, so the is...Selected methods never
        // dereference null.
        if (!OsUtils.isOsx()) {
            registerRadio = new JRadioButton("Register Your iOS Developer Account");

            appleAccountRadio = new JRadioButton("Import from Apple developer account.");

            specifyRadio = new JRadioButton("Specify separate key and mobile provision profile.");

            defRadio = new JRadioButton("Import device enablement file (DEF).");

            buttonGroup.add(registerRadio);

            buttonGroup.add(appleAccountRadio);

            buttonGroup.add(specifyRadio);

            buttonGroup.add(defRadio);

            // Register starts selected, and the ButtonGroup keeps at most one grouped button
            // selected from then on.
            registerRadio.setSelected(true);
        } else {
            registerRadio = new JRadioButton("Register Your iOS Developer Account");

            appleAccountRadio = new JRadioButton("Continue to import from Apple developer account.");

            specifyRadio = new JRadioButton("Specify separate key and mobile provision profile.");

            defRadio = new JRadioButton("Import device enablement file (DEF).");

            buttonGroup.add(registerRadio);

            buttonGroup.add(defRadio);

            registerRadio.setSelected(true);
        }

        // A single column that grows from 330dlu, so each append lands on its own row.
        final FormLayout layout = new FormLayout("left:330dlu:grow");
        final DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        String intro = "";

        if (showIntro) {
            intro = (!OsUtils.isOsx()) ? Messages.getString("chooseIosImportType.Intro.message") : "";
        }

        if (!OsUtils.isOsx()) {
            // An HTML label with a line break adds a blank row above the heading.
            builder.append(new JLabel("<html>" + "<br /></html>"));
            builder.append(Messages.getString("chooseIosImportType.message", intro));

            builder.append(registerRadio);
            // The leading spaces indent each hint under its radio button.
            builder.append(new JLabel("         Create / load profiles from your iOS Developer Account"));

            builder.append(appleAccountRadio);
            builder.append(new JLabel("         Exported Apple Developer Account file(.developerprofile)"));

            builder.append(specifyRadio);
            builder.append(new JLabel("         Certificate file (.p12) and Apple Provision Profile file (.mobileprovision)"));

            builder.append(defRadio);
            builder.append(new JLabel("         If you have DEF please browse for it now."));
        } else {
            builder.append(new JLabel("<html>" + "<br /></html>"));
            builder.append(Messages.getString("chooseIosImportType.message", intro));

            builder.append(registerRadio);
            builder.append(new JLabel("         Create / load profiles from your iOS Developer Account"));

            builder.append(defRadio);
            builder.append(new JLabel("         If you have DEF please browse for it now."));
        }

        intro = (showIntro) ? Messages.getString("chooseIosImportType.Intro.message") : "";
        builder.appendSeparator();

        panel = builder.getPanel();
    }

    public JPanel getPanel() {
        return panel;
    }

    public boolean isRegisterSelected() {
        return registerRadio.isSelected();
    }

    /**
     * On macOS this button is never shown or selected, so this returns false there.
     */
    public boolean isAppleAccountSelected() {
        return appleAccountRadio.isSelected();
    }

    public boolean isSpecifySelected() {
        return specifyRadio.isSelected();
    }

    ImportTypeListener listener = null;

    public void setListener(final ImportTypeListener l) {
        listener = l;
    }
}
