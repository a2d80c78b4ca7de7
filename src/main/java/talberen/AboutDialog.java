/*
 * Builds a modal About box with two tabs: one shows the product name, the version with build info,
 * the vendor and a homepage link, and the other shows the bundled license text. The constructor
 * reads version data from the license manager, then creates the widgets, lays them out and
 * attaches listeners. The homepage link and the close button hand their clicks to separate
 * listener classes.
 */
package talberen;

import com.experitest.config.ExperitestFlags;
import com.experitest.image.engine.core.ImageEngine;
import com.experitest.talberen.model.FileUtils;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class AboutDialog extends AppDialog
{
  /**
   * Both are filled once in the constructor, and they stay null if the license manager throws.
   */
  private String version = null;
  private String buildInfo=null;
      
  private JLabel homepageLabel;
  private JButton homepageLink;
  private JLabel logoLabel;
  private JLabel productNameLabel;
  private JLabel versionLabel;
  private JLabel versionValueLabel;
  private JLabel vendorLabel;
  private JLabel vendorValueLabel;
  private JLabel licenseLabel;
  private JTextArea licenseTextArea;
  private JTabbedPane tabbedPane;
  private JButton closeButton;

  public AboutDialog(Frame owner)
  {
    super(owner, true);

    // Any exception from the license manager is swallowed, so a failure only leaves version and
    // buildInfo unset and does not stop the dialog from opening.
    try { version = LicenseManager2.getInstance().getVersion(); buildInfo = LicenseManager2.getInstance().getBuildInfo();} catch (Exception ignore) {}

    // initComponents must run first because layoutDialog and addListeners read the fields it
    // assigns and would hit null otherwise.
    initComponents();
    layoutDialog();
    addListeners();
  }

  private void initComponents()
  {
    setTitle(Messages.getString("aboutBox.Tab1.text") + " " + ExperitestFlags.pname + ExperitestFlags.getEdition() + " " + version);
    setModal(true);

    logoLabel = new JLabel();
    
    // The silk flag picks this logo resource and also the vendor name and homepage text further
    // down.
    if(ExperitestFlags.silk)
      logoLabel.setIcon(TalbeRenAction.loadIcon("/talberen/resources/silklogo"));
    else
      logoLabel.setIcon(TalbeRenAction.loadIcon("/talberen/resources/about"));

    productNameLabel = new JLabel();
    Font font = productNameLabel.getFont();
    // The font is made bold and two points larger than the label's default, so a 12pt default
    // becomes 14pt bold.
    productNameLabel.setFont(font.deriveFont(Font.BOLD, font.getSize() + 2.0f));
    // The edition is appended only when the product name is exactly "SeeTest"; any other name is
    // shown alone.
    productNameLabel.setText("SeeTest".equals(ExperitestFlags.pname)?ExperitestFlags.pname + ExperitestFlags.getEdition():ExperitestFlags.pname);

    versionLabel = new JLabel(Messages.getString("aboutBox.VersionLabel.text"));
    versionValueLabel = new JLabel();
    Font valueFont = versionValueLabel.getFont().deriveFont(Font.BOLD);
    versionValueLabel.setFont(valueFont);
    // Build info is shown in parentheses only when it is non-empty, so version 1.0 with build b5
    // gives "1.0 ( b5 )", and otherwise the label shows just the version.
    if(buildInfo!=null && !buildInfo.isEmpty())
      versionValueLabel.setText(version + " ( " + buildInfo + " )");
    else
      versionValueLabel.setText(version);

    vendorLabel = new JLabel(Messages.getString("aboutBox.VendorLabel.text"));
    vendorValueLabel = new JLabel();
    vendorValueLabel.setFont(valueFont);
    vendorValueLabel.setText(ExperitestFlags.silk?"Borland":"Experitest");

    homepageLabel = new JLabel(Messages.getString("aboutBox.HomepageLabel.text"));
    homepageLink = new ConnectivityLinkButton();
    homepageLink.setText(ExperitestFlags.silk?"www.borland.com":"www.experitest.com");

    licenseLabel = new JLabel(Messages.getString("aboutBox.LicenseLabel.text"));
    licenseTextArea = new JTextArea();
    licenseTextArea.setEditable(false);
    // The area is read-only and disabled, so the license text cannot be changed; 32 columns by 8
    // rows set its preferred size inside the scroll pane.
    licenseTextArea.setEnabled(false);
    licenseTextArea.setColumns(32);
    licenseTextArea.setRows(8);
    String licenseText = null;
    try {
      // The license is read from the classpath through ImageEngine's class loader. On IOException
      // the trace is printed and licenseText stays null, which setText shows as an empty area.
      licenseText = FileUtils.read(ImageEngine.class.getClassLoader().getResourceAsStream("talberen/license_text.txt"));
    } catch (IOException e) {
      e.printStackTrace();
    }
    licenseTextArea.setText(licenseText);

    tabbedPane = new JTabbedPane();
    tabbedPane.addTab(Messages.getString("aboutBox.Tab1.text"), createAboutTab());
    tabbedPane.addTab(Messages.getString("aboutBox.Tab2.text"), createLicenseTab());

    closeButton = new JButton(Messages.getString("close.Action.text"));
  }

  private void layoutDialog()
  {
    // contentBorder, panelBackground, buttonPanelBorder and lineBorder are not declared in this
    // class and are inherited.
    JPanel cp = (JPanel) getContentPane();
    cp.setBorder(contentBorder);
    cp.setLayout(new BorderLayout());

    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(contentBorder);
    panel.setBackground(panelBackground);
    panel.add(tabbedPane, BorderLayout.CENTER);
    cp.add(panel, BorderLayout.CENTER);

    // The glue column absorbs all extra width, which keeps the close button in column 2 at the
    // right edge.
    FormLayout fl = new FormLayout("$glue, $button", "pref");
    JPanel buttonsPanel = new JPanel(fl);
    buttonsPanel.setBorder(buttonPanelBorder);
    buttonsPanel.add(closeButton, CC.xy(2, 1));
    cp.add(buttonsPanel, BorderLayout.SOUTH);

    // pack sizes the window to its content before it is centred, so setLocationRelativeTo works
    // with the final size.
    pack();
    setResizable(false);
    setLocationRelativeTo(ApplicationController.getInstance().getFrame());
  }

  private Component createAboutTab()
  {
    // The rows expand to a pgap, then three default/rgap pairs, then a default and an rgap, nine
    // rows in all, with content on rows 2, 4, 6 and 8. Labels go in column 1, column 2 is a gap,
    // and values go in column 3, which grows.
    FormLayout fl = new FormLayout("default, $rgap, default:grow",
        "$pgap, 3*(default, $rgap), default, $rgap");
    JPanel panel = new JPanel(fl);
    panel.setOpaque(false);
    panel.add(productNameLabel, CC.xy(1, 2));
    panel.add(versionLabel, CC.xy(1, 4));
    panel.add(versionValueLabel, CC.xy(3, 4));
    panel.add(vendorLabel, CC.xy(1, 6));
    panel.add(vendorValueLabel, CC.xy(3, 6));
    panel.add(homepageLabel, CC.xy(1, 8));
    // LEFT keeps the link button at its preferred width instead of stretching it across the
    // growing column.
    panel.add(homepageLink, CC.xy(3, 8, CC.LEFT, CC.DEFAULT));
    return panel;
  }

  private Component createLicenseTab()
  {
    // The label sits in row 2, and row 4 fills and grows, so the scroll pane takes all spare
    // height.
    FormLayout fl = new FormLayout("default:grow",
        "$pgap, default, $rgap, fill:default:grow, $rgap");
    JPanel panel = new JPanel(fl);
    panel.setOpaque(false);
    panel.add(licenseLabel, CC.xy(1, 2));
    JScrollPane scrollPane = new JScrollPane(licenseTextArea);
    scrollPane.setBorder(lineBorder);
    scrollPane.setViewportBorder(lineBorder);
    panel.add(scrollPane, CC.xy(1, 4));
    return panel;
  }

  private void addListeners()
  {
    // Closing from the window frame disposes the dialog, the same as the close button does.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // Pressing Enter in the dialog fires the close button.
    getRootPane().setDefaultButton(closeButton);
    homepageLink.addActionListener(new OpenHomepageListener(this));
    closeButton.addActionListener(new CloseDialogListener(this));
  }
}
