/*
 * Lets the user pick which licensed features each agent slot holds, with one checkbox per
 * LicenseFeature. Clicking a box goes through onFeatureToggled or toggleFeature, which hand the
 * work to LicenseManager or to a worker and then call saveDefaults. refreshState reads the current
 * slot's features back from LicenseManager and sets the boxes' enabled and selected state.
 * slotIndex, shared by all of these, picks the slot the boxes show, and saveDefaults writes the
 * features of up to ten slots into UserPreferences. finishDialog does a last release and save,
 * then closes the dialog.
 */
package talberen;

import com.experitest.config.ExperitestFlags;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;

import talberen.actions.TalbeRenAction;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class ChooseFeaturesDialog extends AppDialog
{

	/**
	 * Holds only the product icon; the constructor passes it to the OwnerFrame that owns this
	 * dialog.
	 */
	private final static List<Image> dialogIcons = Arrays.asList(AppDialog.getProductIcon());
	static Logger _log = Logger.getLogger(ChooseFeaturesDialog.class);

	/**
	 * Index of the agent slot whose features the checkboxes show and whose features are acquired
	 * or released. refreshState enables Next only while it is below 9 and Previous only from 1,
	 * matching the ten slots 0 to 9 that saveDefaults walks outside limited mode.
	 */
	int slotIndex = 0;
	
	public ChooseFeaturesDialog(Frame parent)
	{
		// Builds a new OwnerFrame carrying the dialog title and product icon to own this modal
		// dialog.
		super(new OwnerFrame(Messages.getString("chooseFeatures.Dialog.title"),ChooseFeaturesDialog.dialogIcons),true);
		// TOOLKIT_EXCLUDE keeps this dialog from being blocked by other modal dialogs in the
		// application.
		setModalExclusionType(ModalExclusionType.TOOLKIT_EXCLUDE);

		// initComponents ends with pack(), so the width and height read below are the packed size;
		// centering before it would use a zero size.
		initComponents();
		///center on screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    // Example: on a 1920 by 1080 screen, a 400 by 300 dialog lands at x 760, y 390.
	    int x = (int)((screenSize.getWidth() - this.getWidth()) / 2);
	    int y = (int)((screenSize.getHeight() - this.getHeight()) / 2);
	    this.setLocation( x, y );
		this.setAlwaysOnTop(true);
		
		// Second call of refreshState, after the one inside initComponents; each call rereads the
		// slot's features and may start the automatic design request.
		refreshState();
	}
	
	/**
	 * Platform checkboxes, each created in initComponents with its own listener.
	 */
	JCheckBox androidCheckBox, iosCheckBox, windowsPhoneCheckBox;

	/**
	 * Handles a checkbox bound to a single feature. A checked box hands the feature and the box to
	 * a FeatureCheckWorker started with execute(). An unchecked box releases the feature from the
	 * current slot at once. The status line is blanked first, and the defaults are saved in both
	 * cases.
	 */
	final void onFeatureToggled(JCheckBox checkBox, LicenseFeature feature) {
		// A single space rather than an empty string keeps the label's text height, so the layout
		// doesn't shrink when the status is cleared.
		statusLabel.setText(" ");
		if(checkBox.isSelected()) {
			new FeatureCheckWorker(this, feature, checkBox).execute();
		} else {
			LicenseManager.getInstance().releaseFeature(feature, slotIndex);
		}
		saveDefaults();
	}
	
	/**
	 * Handles the design checkbox, which switches between two features rather than one. The
	 * selected state is passed to the LicenseCheckWorker along with both features, so the worker
	 * knows which way the box moved.
	 */
	final void toggleFeature(JCheckBox checkBox) {
		statusLabel.setText(" ");
		boolean toggle = checkBox.isSelected();
		
		// Example: selecting the box gives feature DESIGN and other EXECUTION; clearing it gives
		// feature EXECUTION and other DESIGN.
		LicenseFeature feature = toggle ? LicenseFeature.DESIGN : LicenseFeature.EXECUTION;
		LicenseFeature other = toggle ? LicenseFeature.EXECUTION : LicenseFeature.DESIGN;
		
		new LicenseCheckWorker(this, feature, checkBox, toggle, other).execute();
		saveDefaults();
	}
	
	/**
	 * The skip checkbox sits in the bottom panel; the rest are feature boxes handled by the
	 * listeners wired in initComponents.
	 */
	JCheckBox blackberryCheckBox, nonEnglishOcrCheckBox, asianOcrCheckBox, designCheckBox, eclipseAddOnCheckBox, 
		utfAddOnCheckBox, vsAddOnCheckBox, skipDialogCheckBox;

    /**
     * Creates every widget and wires its listener. It also hides what limited mode does not show
     * and disables the Windows-only boxes on OS X. Finally it lays everything out with a
     * GroupLayout before pack() fixes the size. The checkboxes and navigation buttons must exist
     * before refreshState runs, since it reads them.
     */
    private void initComponents() {
		setTitle(Messages.getString("chooseFeatures.Dialog.title"));
		
		infoLabel = new JLabel();
		statusLabel = new JLabel(" ");
		agentLabel = new JLabel();
		// slotIndex is still 0 here, so the label first names agent 1.
		int numOfAgents = slotIndex;
		setAgentLabel(numOfAgents);

		// Navigation buttons for the agent slots; limited mode hides them, and setAgentLabel
		// blanks the agent label in that mode too.
		nextButton = new JButton();
		nextButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/NextSceneAction"));
		nextButton.addActionListener(new NextListener(this));
		if (ExperitestFlags.limitedMode) {
			nextButton.setVisible(false);
		}
		previousButton = new JButton();
		previousButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/PreviousSceneAction"));
		previousButton.addActionListener(new PrevListener(this));
		if (ExperitestFlags.limitedMode) {
			previousButton.setVisible(false);
		}

		androidCheckBox = new JCheckBox(Messages.getString("remoteDevice.Android.tooltip"), false);
		androidCheckBox.addActionListener(new AndroidCheckListener(this));
		iosCheckBox = new JCheckBox(Messages.getString("remoteDevice.Ios.tooltip"), false);
		iosCheckBox.addActionListener(new IosCheckListener(this));
		windowsPhoneCheckBox = new JCheckBox(Messages.getString("chooseFeatures.WindowsPhoneCheckbox.text"), false);
		windowsPhoneCheckBox.addActionListener(new WindowsCheckListener(this));
		// Starts checked only on Windows. On Windows, refreshState overwrites this initial state;
		// elsewhere the box stays unchecked.
		vsAddOnCheckBox = new JCheckBox(Messages.getString("chooseFeatures.VsAddOnCheckbox.text"), OsUtils.isWindows());
		vsAddOnCheckBox.addActionListener(new VsCheckListener(this));
		if (ExperitestFlags.limitedMode) {
			vsAddOnCheckBox.setVisible(false);
		}
		eclipseAddOnCheckBox = new JCheckBox(Messages.getString("chooseFeatures.EclipseAddOnCheckbox.text"), false);
		eclipseAddOnCheckBox.addActionListener(new EclipseCheckListener(this));
		if (ExperitestFlags.limitedMode) {
			eclipseAddOnCheckBox.setVisible(false);
		}
		designCheckBox = new JCheckBox(Messages.getString("chooseFeatures.EnableDesign.text"), false);
		designCheckBox.addActionListener(new DevModeListener(this));
		if (ExperitestFlags.limitedMode) {
			eclipseAddOnCheckBox.setVisible(false);
		}
		blackberryCheckBox = new JCheckBox(Messages.getString("chooseFeatures.BlackberryCheckbox.text"), false);
		blackberryCheckBox.addActionListener(new BbCheckListener(this));
		asianOcrCheckBox = new JCheckBox(Messages.getString("chooseFeatures.AsianOcrCheckbox.text"), false);
		asianOcrCheckBox.addActionListener(new AsianOcrListener(this));
		if (ExperitestFlags.limitedMode) {
			asianOcrCheckBox.setVisible(false);
		}
		nonEnglishOcrCheckBox = new JCheckBox(Messages.getString("non.English.Ocr.Checkbox.text"), false);
		nonEnglishOcrCheckBox.addActionListener(new NonEnglishOcrListener(this));
		if (ExperitestFlags.limitedMode) {
			nonEnglishOcrCheckBox.setVisible(false);
		}
		
		utfAddOnCheckBox = new JCheckBox(Messages.getString("chooseFeatures.UtfAddOnCheckbox.text"), false);
		utfAddOnCheckBox.addActionListener(new QtpListener(this));
		// Limited mode hides the UTF box but leaves it checked, and saveDefaults likewise writes
		// UTF_ADDON in that mode.
		if (ExperitestFlags.limitedMode) {
			utfAddOnCheckBox.setVisible(false);
			utfAddOnCheckBox.setSelected(true);
		}
		
		// refreshState syncs these three boxes only on Windows, so on OS X they stay disabled as
		// set here.
		if (OsUtils.isOsx()) {
			vsAddOnCheckBox.setEnabled(false);
			blackberryCheckBox.setEnabled(false);
			utfAddOnCheckBox.setEnabled(false);
		}
		
		// First refresh, before the skip box and bottom panel exist; refreshState touches only the
		// checkboxes, navigation buttons and labels created above.
		refreshState();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		infoLabel.setText(Messages.getString("chooseFeatures.Label1.text"));

		skipDialogCheckBox = new JCheckBox(Messages.getString("chooseFeatures.skipDialog.text"), false);
		skipDialogCheckBox.addActionListener(new SkipFeatureListener(this));
		// The inherited okButton serves as the Continue button, with its own listener added here.
		okButton.setText(Messages.getString("chooseFeatures.ContinueButton.text"));
		okButton.addActionListener(new OkListener(this));

		// Glue on the left pushes the skip checkbox and Continue button to the right edge, with a
		// fixed 15-pixel gap between them.
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
		bottomPanel.add(Box.createHorizontalGlue());
		bottomPanel.add(skipDialogCheckBox);
		bottomPanel.add(Box.createRigidArea(new Dimension(15, 0)));
		bottomPanel.add(okButton);

		addWindowListener(new FeatureDialogWindowListener(this));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, the feature boxes form two columns separated by a gap that can grow:
		// platforms plus Eclipse and design on the left, UTF, OCR and VS on the right. The agent
		// row, info label and status and bottom rows span the full width.
		layout.setHorizontalGroup( layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addGroup(layout.createSequentialGroup()
		        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		            .addGroup(layout.createSequentialGroup()
		                .addContainerGap()
		                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                    .addComponent(androidCheckBox)
		                    .addComponent(blackberryCheckBox)
		                    .addComponent(iosCheckBox)
		                    .addComponent(windowsPhoneCheckBox)
		                    .addComponent(eclipseAddOnCheckBox)
		                    .addComponent(designCheckBox))
		                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
		                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                    .addComponent(utfAddOnCheckBox)
		                    .addComponent(nonEnglishOcrCheckBox)
		                    .addComponent(asianOcrCheckBox)
		                    .addComponent(vsAddOnCheckBox)))
		            .addGroup(layout.createSequentialGroup()
		                .addGap(6, 6, 6)
		                .addComponent(agentLabel)
		                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
		                .addComponent(previousButton)
		                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                .addComponent(nextButton))
		            .addGroup(layout.createSequentialGroup()
		                .addContainerGap()
		                .addComponent(infoLabel)
		                .addGap(0, 0, Short.MAX_VALUE))
		            .addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.CENTER)
		                .addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                .addComponent(bottomPanel, javax.swing.GroupLayout.Alignment.TRAILING)))
		        .addContainerGap()));
	
		// Vertically, each row pairs a left and a right box by baseline: Android with Asian OCR,
		// BlackBerry with non-English OCR, iOS with UTF, and Windows Phone with VS. Eclipse and
		// design sit alone below.
		layout.setVerticalGroup(
	   layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
	        .addContainerGap()
	        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addComponent(agentLabel)
	            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
	                .addComponent(nextButton)
	                .addComponent(previousButton)))
	        .addGap(18, 18, 18)
	        .addComponent(infoLabel)
	        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
	        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
	            .addComponent(androidCheckBox)
	            .addComponent(asianOcrCheckBox))
	        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
	        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
	            .addComponent(blackberryCheckBox)
	            .addComponent(nonEnglishOcrCheckBox))
	        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
	        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
	            .addComponent(iosCheckBox)
	            .addComponent(utfAddOnCheckBox))
	        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
	        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
	            .addComponent(windowsPhoneCheckBox)
	            .addComponent(vsAddOnCheckBox))
	        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
	        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
	            .addComponent(eclipseAddOnCheckBox))
	        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
	        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
	            .addComponent(designCheckBox))
	        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
	        .addGroup(layout.createSequentialGroup()
	            .addComponent(statusLabel)
	            .addComponent(bottomPanel))
	        .addContainerGap()));
	
    // pack() gives the dialog its preferred size, which the constructor then uses to center it.
    pack();
    }
    
	/**
	 * Closes the dialog as confirmed. When slot 0 ended up without DESIGN, its EXECUTION feature
	 * is released first. The features are saved after that release, and the dialog is then
	 * disposed.
	 */
	final void finishDialog()  {
		if (!LicenseManager.getInstance().getFeatures(0).contains(LicenseFeature.DESIGN)) {
			LicenseManager.getInstance().releaseFeature(LicenseFeature.EXECUTION , 0);
		}
		// Both inherited flags are set, so either one reads as a confirmed close.
		this.cancelled = false;
		this.confirmed = true;
		saveDefaults();
		dispose();
	}
	
	/**
	 * Shows the 0-based slot as a 1-based agent number: slot 0 passes 1 to the message and slot 9
	 * passes 10. Limited mode replaces the text with an empty string.
	 */
	public void setAgentLabel(int agentNumber) {
		String label = Messages.getString("chooseFeatures.AgentLabel.text1", agentNumber + 1);
		if (ExperitestFlags.limitedMode) {
			label = "";
		}
		agentLabel.setText(label);
	}
    
	/**
	 * Resets the box to disabled and unchecked, then sets one of three states. A feature held by
	 * the slot gives enabled and checked; a feature that is only available gives enabled and
	 * unchecked; neither leaves the box disabled. The reset stops a box from keeping the previous
	 * slot's state.
	 */
	private void updateCheckBox(Set<LicenseFeature> features, Set<LicenseFeature> potentialFeatures, LicenseFeature libFeature, JCheckBox checkbox) {
		checkbox.setEnabled(false);
		checkbox.setSelected(false);
		if (features.contains(libFeature)) {
			checkbox.setEnabled(true);
			checkbox.setSelected(true);
		} else if (potentialFeatures.contains(libFeature)) {
			checkbox.setEnabled(true);
		}
	}

	/**
	 * Rereads the current slot from LicenseManager and pushes it into the controls. Features held
	 * by slotIndex mark boxes as checked. Features of the slot that LicenseManager reports as
	 * available mark which unchecked boxes may still be turned on.
	 */
	final void refreshState() {
		// Refresh features
		Set<LicenseFeature> features = LicenseManager.getInstance().getFeatures(slotIndex);
		Set<LicenseFeature> potentialFeatures = LicenseManager.getInstance().getFeatures(LicenseManager.getAvailableSlot());
		// On slot 0 with nothing held yet, design is requested automatically when it is available,
		// through the same toggleFeature path a user click takes.
		if (slotIndex == 0 && features.isEmpty() && potentialFeatures.contains(LicenseFeature.DESIGN)) {
			designCheckBox.setSelected(true);
			toggleFeature(designCheckBox);
		}
		
		updateCheckBox(features, potentialFeatures, LicenseFeature.ANDROID, androidCheckBox);
		updateCheckBox(features, potentialFeatures, LicenseFeature.ECLIPSE_ADDON, eclipseAddOnCheckBox);		
		updateCheckBox(features, potentialFeatures, LicenseFeature.IOS, iosCheckBox);
		updateCheckBox(features, potentialFeatures, LicenseFeature.NON_ENGLISH_OCR, nonEnglishOcrCheckBox);
		updateCheckBox(features, potentialFeatures, LicenseFeature.ASIAN_OCR, asianOcrCheckBox);
		updateCheckBox(features, potentialFeatures, LicenseFeature.DESIGN, designCheckBox);
		updateCheckBox(features, potentialFeatures, LicenseFeature.WINDOWS_PHONE, windowsPhoneCheckBox);
	
		// BlackBerry, VS and UTF boxes are synced only on Windows; elsewhere they keep the state
		// set in initComponents.
		if (OsUtils.isWindows()) {
			updateCheckBox(features, potentialFeatures, LicenseFeature.BLACKBERRY, blackberryCheckBox);
			updateCheckBox(features, potentialFeatures, LicenseFeature.VS_ADDON, vsAddOnCheckBox);
			updateCheckBox(features, potentialFeatures, LicenseFeature.UTF_ADDON, utfAddOnCheckBox);
		}
		
		// Design and the add-on boxes can be changed only on slot 0; later slots show them
		// disabled, checked or not.
		if (slotIndex > 0) {
			designCheckBox.setEnabled(false);
			eclipseAddOnCheckBox.setEnabled(false);
			vsAddOnCheckBox.setEnabled(false);
			utfAddOnCheckBox.setEnabled(false);
		}
		
		// Next needs multi-agent support and stops at slot 9, giving ten slots; Previous is off on
		// slot 0.
		nextButton.setEnabled(LicenseManager.getInstance().supportsMultipleAgents() && slotIndex < 9);
		previousButton.setEnabled(slotIndex >= 1);
		
		setAgentLabel(slotIndex);
		statusLabel.setText(" ");
	}

	// Variables declaration - do not modify                     
	private JLabel infoLabel;
	/**
	 * Package-visible, unlike the other labels, so other classes in this package can write status
	 * text to it.
	 */
	JLabel statusLabel;
	private JLabel agentLabel;
	private JButton nextButton, previousButton;
	// End of variables declaration                   
	
	private void saveDefaults() 
	{
		// Walks ten slots, or only slot 0 in limited mode, and stores each slot's features as one
		// string.
		for (int i = 0; i < (ExperitestFlags.limitedMode ? 1 : 10); ++i) {
			Set<LicenseFeature> features = LicenseManager.getInstance().getFeatures(i);
			if (features != null) {
				// Features are written in a fixed order, each as its toString() followed by a
				// comma. A slot holding IOS and ANDROID gives ANDROID's text, a comma, IOS's text
				// and a comma, whatever order the set has.
				StringBuilder sb = new StringBuilder();
				if (features.contains(LicenseFeature.ANDROID)) {
					sb.append(LicenseFeature.ANDROID);
					sb.append(",");
				}
				if (features.contains(LicenseFeature.IOS)) {
					sb.append(LicenseFeature.IOS);
					sb.append(",");
				}
				if (features.contains(LicenseFeature.WINDOWS_PHONE)) {
					sb.append(LicenseFeature.WINDOWS_PHONE);
					sb.append(",");
				}
				if (features.contains(LicenseFeature.VS_ADDON)) {
					sb.append(LicenseFeature.VS_ADDON);
					sb.append(",");
				}
				if (features.contains(LicenseFeature.BLACKBERRY)) {
					sb.append(LicenseFeature.BLACKBERRY);
					sb.append(",");
				}
				if (features.contains(LicenseFeature.ASIAN_OCR)) {
					sb.append(LicenseFeature.ASIAN_OCR);
					sb.append(",");
				}
				if (features.contains(LicenseFeature.NON_ENGLISH_OCR)) {
					sb.append(LicenseFeature.NON_ENGLISH_OCR);
					sb.append(",");
				}
				
				// In limited mode UTF_ADDON is written even when the slot lacks it, so a non-null
				// set never gives an empty string there.
				if (features.contains(LicenseFeature.UTF_ADDON) || ExperitestFlags.limitedMode) {
					sb.append(LicenseFeature.UTF_ADDON);
					sb.append(",");
				}
				
				if (features.contains(LicenseFeature.ECLIPSE_ADDON)) {
					sb.append(LicenseFeature.ECLIPSE_ADDON);
					sb.append(",");
				}
				
				if (features.contains(LicenseFeature.DESIGN)) {
					sb.append(LicenseFeature.DESIGN);
					sb.append(",");
				}
				
				if (features.contains(LicenseFeature.EXECUTION)) {
					sb.append(LicenseFeature.EXECUTION);
					sb.append(",");
				}
				
				String featuresString = sb.toString();
				// Slot 0 is saved under floating.defaults, and any slot i above 0 under
				// floating.defaults.i, for example floating.defaults.3.
				if (!featuresString.trim().isEmpty()) {
					String name = "floating.defaults";
					if (i != 0) {
						name = name + "." + i;
					}
					UserPreferences.getInstance().setValue(name, featuresString);
				} else {
					// A slot with none of the listed features gets null written under
					// floating.defaults plus a dot and its index; a null feature set below is
					// handled the same way.
					UserPreferences.getInstance().setValue("floating.defaults." + i, null);
				}
			} else {
				UserPreferences.getInstance().setValue("floating.defaults." + i, null);
			}
		}
	}

}
