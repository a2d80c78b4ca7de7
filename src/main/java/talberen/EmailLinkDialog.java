/*
 * Shows the support message with the support address as a link button, plus a Close button that
 * disposes the dialog. Clicking the link calls openAddress, which chooses between a new mail and
 * the browser by how the address looks. Any failure there is only logged, and the dialog stays
 * open.
 */
package talberen;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tells the user to contact support, with the support address as a link: an email address opens
 * a new mail, a web address the browser.
 */
public class EmailLinkDialog extends AppDialog {

    /**
     * Used both as the link's text and as its target.
     */
    private final String address;

    public EmailLinkDialog(Frame parent, boolean modal, String address, String title) {
        super(parent, modal);
        this.address = address;
        setTitle(title);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The link shows the raw address text.
        ConnectivityLinkButton link = new ConnectivityLinkButton(address);
        link.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openAddress();
            }
        });
        JButton closeButton = new JButton(Messages.getString("close.Action.text"));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        JPanel body = new JPanel(new FormLayout("pref", "p, 3dlu, p"));
        body.setBorder(compoundBorder);
        body.setBackground(panelBackground);
        body.add(new JLabel(Messages.getString("supportBox.message")), CC.xy(1, 1));
        body.add(link, CC.xy(1, 3, CC.LEFT, CC.DEFAULT));
        contentPane.add(body, BorderLayout.CENTER);
        JPanel buttonPane = new JPanel(new FormLayout("$glue, $button", "pref"));
        buttonPane.setBorder(buttonPanelBorder);
        buttonPane.add(closeButton, CC.xy(2, 1));
        contentPane.add(buttonPane, BorderLayout.SOUTH);
        pack();
    }

    final void openAddress() {
        try {
            FileChooserUtils.prepareDesktop();
            // Text with "@" and no "://" counts as an email address; anything else goes to the
            // browser.
            if (address.contains("@") && !address.contains("://")) {
                // The three-part URI constructor quotes characters that are illegal in a URI, so
                // the address needs no escaping first.
                Desktop.getDesktop().mail(new URI("mailto", address, null));
            } else {
                Desktop.getDesktop().browse(new URI(address.contains("://") ? address : "http://" + address));
            }
        } catch (Exception e) {
            // Any failure, such as no desktop support, a malformed URI or no handler, ends only in
            // a logged warning.
            _log.warn("Cannot open " + address, e);
        }
    }
}
