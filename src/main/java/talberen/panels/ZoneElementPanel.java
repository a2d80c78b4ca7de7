/*
 * Edits a Zone through form controls: loadItem copies the zone's bounds and properties into the
 * controls and sets which are enabled, and saveItem writes them back and saves the zone. A
 * full-window zone is one with null bounds. The parent is picked from the registered zone names,
 * read once when the panel is built and headed by an empty entry meaning no parent. Each spinner
 * and the slider make the owning dialog recheck its OK state.
 */
package talberen.panels;

import com.experitest.image.Element;
import com.experitest.image.ImageItem;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.scriptbuilder.ElementEditDialog;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;

/**
 * Edits a zone: the area of the screen it covers (or the full window), the zone it depends on,
 * and an optional sync image that must be found, with its sensitivity, before the zone is used.
 * The area is the zone's bounds; the rest is kept in the zone's properties.
 */
public class ZoneElementPanel extends ScriptEditorPanel {

    /**
     * Must be set through setDialog before any spinner or slider value changes, since their
     * listeners call it.
     */
    ElementEditDialog dialog;
    /**
     * Only when this is set does saveItem overwrite the syncImage property.
     */
    ImageItem syncHelper;
    JCheckBox fullWindowCheckBox;
    JSpinner offsetXSpinner;
    JSpinner offsetYSpinner;
    JSpinner widthSpinner;
    JSpinner heightSpinner;
    JSpinner parentSpinner;
    JCheckBox syncCheckBox;
    JLabel statusLabel;
    JButton browseButton;
    JSlider sensitivitySlider;
    /**
     * Set only by setZone; canHandleName compares against it.
     */
    private Zone zone;

    public static ZoneElementPanel create() {
        return new ZoneElementPanel();
    }

    ZoneElementPanel() {
        fullWindowCheckBox = new JCheckBox("Full window");
        // Offsets range from -10000 to 10000, width and height from 0 to 10000, all in steps of 1.
        offsetXSpinner = new JSpinner(new SpinnerNumberModel(0, -10000, 10000, 1));
        offsetYSpinner = new JSpinner(new SpinnerNumberModel(0, -10000, 10000, 1));
        widthSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 10000, 1));
        heightSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 10000, 1));
        List<String> zones = new ArrayList<String>();
        // The empty first entry stands for no parent; saveItem removes the property for it.
        zones.add("");
        for (String name : ZoneRegistry.getInstance().getZoneNames()) {
            zones.add(name);
        }
        parentSpinner = new JSpinner(new SpinnerListModel(zones));
        syncCheckBox = new JCheckBox("Sync image");
        statusLabel = new JLabel();
        browseButton = new JButton("Browse...");
        // Range 0 to 100, defaulting to 90 like the property default in loadItem.
        sensitivitySlider = new JSlider(0, 100, 90);

        // Three columns (label, growing field, button) and fifteen rows: controls on the odd rows
        // 1 to 15, with gaps between.
        setLayout(new FormLayout("default, $lcgap, 60dlu:grow, $lcgap, default", "7*(default, $lgap), default"));
        add(fullWindowCheckBox, CC.xyw(1, 1, 5));
        add(new JLabel("X:"), CC.xy(1, 3));
        add(offsetXSpinner, CC.xy(3, 3));
        add(new JLabel("Y:"), CC.xy(1, 5));
        add(offsetYSpinner, CC.xy(3, 5));
        add(new JLabel("Width:"), CC.xy(1, 7));
        add(widthSpinner, CC.xy(3, 7));
        add(new JLabel("Height:"), CC.xy(1, 9));
        add(heightSpinner, CC.xy(3, 9));
        add(new JLabel("Parent zone:"), CC.xy(1, 11));
        add(parentSpinner, CC.xy(3, 11));
        add(syncCheckBox, CC.xy(1, 13));
        add(statusLabel, CC.xy(3, 13));
        add(browseButton, CC.xy(5, 13));
        add(new JLabel("Sensitivity:"), CC.xy(1, 15));
        add(sensitivitySlider, CC.xyw(3, 15, 3));

        fullWindowCheckBox.addActionListener(new FullWindowsListener(this));
        fullWindowCheckBox.addChangeListener(new CheckChangeListener(this));
        syncCheckBox.addActionListener(new SyncEnableListener(this));
        browseButton.addActionListener(new BrowseImageListener(this));
        ZoneElementSpinnerListener spinnerListener = new ZoneElementSpinnerListener(this);
        offsetXSpinner.addChangeListener(spinnerListener);
        offsetYSpinner.addChangeListener(spinnerListener);
        widthSpinner.addChangeListener(spinnerListener);
        heightSpinner.addChangeListener(spinnerListener);
        parentSpinner.addChangeListener(new ComboChangeListener(this));
        sensitivitySlider.addChangeListener(new ZoneElementSliderListener(this));
    }

    public void setDialog(ElementEditDialog dialog) {
        this.dialog = dialog;
    }

    public void setZone(Zone zone) {
        this.zone = zone;
        // loadItem sets spinner values, which can fire the change listeners, so setDialog must
        // come before this.
        loadItem(zone);
    }

    @Override
    public void loadItem(Element previewItem) {
        Zone z = (Zone) previewItem;
        Rectangle bounds = z.getBounds();
        // Null bounds mean full window; the spinners then keep whatever values they had.
        fullWindowCheckBox.setSelected(bounds == null);
        if (bounds != null) {
            offsetXSpinner.setValue(bounds.x);
            offsetYSpinner.setValue(bounds.y);
            widthSpinner.setValue(bounds.width);
            heightSpinner.setValue(bounds.height);
        }
        Properties props = z.getProperties();
        String parent = props.getProperty("parent", "");
        // A name not in the list, such as a zone registered after this panel was built, leaves the
        // spinner where it was.
        if (((SpinnerListModel) parentSpinner.getModel()).getList().contains(parent)) {
            parentSpinner.setValue(parent);
        }
        // A missing sync property parses as false.
        syncCheckBox.setSelected(Boolean.parseBoolean(props.getProperty("sync")));
        statusLabel.setText(props.getProperty("syncImage", ""));
        // Throws NumberFormatException if the stored value isn't an integer.
        sensitivitySlider.setValue(Integer.parseInt(props.getProperty("syncSensitivity", "90")));

        boolean fullWindow = fullWindowCheckBox.isSelected();
        offsetXSpinner.setEnabled(!fullWindow);
        offsetYSpinner.setEnabled(!fullWindow);
        widthSpinner.setEnabled(!fullWindow);
        heightSpinner.setEnabled(!fullWindow);
        syncCheckBox.setEnabled(!fullWindow);
        statusLabel.setEnabled(syncCheckBox.isSelected());
        // Browse needs both a bounded zone and sync turned on.
        browseButton.setEnabled(!fullWindow && syncCheckBox.isSelected());
    }

    @Override
    public void saveItem(Element previewItem) {
        Zone z = (Zone) previewItem;
        if (fullWindowCheckBox.isSelected()) {
            z.setBounds(null);
        } else {
            // The casts hold because the number models were built from int values and so give
            // Integer.
            z.setBounds(new Rectangle((Integer) offsetXSpinner.getValue(), (Integer) offsetYSpinner.getValue(),
                    (Integer) widthSpinner.getValue(), (Integer) heightSpinner.getValue()));
        }
        Properties props = z.getProperties();
        String parent = (String) parentSpinner.getValue();
        // The empty entry clears the parent instead of storing an empty string.
        if (parent.isEmpty()) {
            props.remove("parent");
        } else {
            props.setProperty("parent", parent);
        }
        // Sync and sensitivity are always written, even for a full-window zone.
        props.setProperty("sync", String.valueOf(syncCheckBox.isSelected()));
        if (syncHelper != null) {
            props.setProperty("syncImage", syncHelper.getName());
        }
        props.setProperty("syncSensitivity", String.valueOf(sensitivitySlider.getValue()));
        z.save();
    }

    /** A new name may not be the name of another zone. */
    @Override
    public boolean canHandleName(String itemName) {
        // The name is free when no zone has it, or when this zone does, so keeping the current
        // name passes.
        Zone other = ZoneRegistry.getInstance().getItemSource(itemName);
        return other == null || other == zone;
    }
}
