/*
 * Drives the audio settings form as a single enum instance. reload queues a ChannelLoader on the
 * Swing event thread, which calls populateChannels to fill an ordered map with a device field, a
 * separator, and the input and output line fields. User choices come back through valueChanged and
 * are routed by field key into the shared AudioSelection. Choosing a device makes AudioSelection
 * call reload, so the form is rebuilt for that device. The Done operation closes the view, saves
 * the selection and refreshes the devices table.
 */
package talberen.audio;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.form.controller.FormController;
import com.experitest.lcmt.ui.form.FormField;
import com.experitest.lcmt.form.controller.Operation;
import com.experitest.lcmt.form.controller.OperationResult;
import com.experitest.lcmt.form.controller.SelectionItem;
import com.experitest.lcmt.form.controller.ValueType;
import com.experitest.lcmt.form.view.swing.FormDialog;
import com.experitest.lcmt.form.view.swing.FormView;

import talberen.actions.TalbeRenAction;
import talberen.panels.DevicesTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public enum AudioSettings implements FormController {
    INSTANCE;

    private static final Logger log = Logger.getLogger(AudioSettings.class);

    FormView view;
    private AudioSelection selection;

    /**
     * valueChanged compares field keys with ==, so fields must be created with these exact
     * constants.
     */
    private final Object deviceKey = "DEVICE";
    private final String outputKey = "OUTPUT";
    private final String inputKey = "INPUT";
    private final String inputHint = "Choose the audio interface card which will record sounds from the mobile device";
    private final String outputHint = "Choose audio interface card which will play sounds to the mobile device";

    AudioSettings() {
        try {
            selection = new AudioSelection();
            selection.setOwner(this);
            view = new FormDialog();
        } catch (Exception e) {
        }

    }

    public void reload() {
        SwingUtilities.invokeLater(new ChannelLoader(this));
    }

    final void populateChannels(LinkedHashMap<FormField, FieldValue> channels) {
        List<Device> localDevices = listLocalDevices();
        // With no local devices, all three fields are disabled and show placeholder text instead
        // of a selection.
        boolean enable = ! localDevices.isEmpty();
        addDeviceField(channels, localDevices, enable);
        addSeparator(channels);
        addInputField(channels, enable);
        addOutputField(channels, enable);
    }

    private void addDeviceField(LinkedHashMap<FormField, FieldValue> channels, List<Device> localDevices, boolean enable) {
        Vector<SelectionItem> items = new Vector<>();
        String tooltip = enable ? "Supports only local devices" : "No Device connected";
        for (Device d : localDevices) {
            items.add(new SelectionItem(d.getDeviceInfo().getSerialNumber(), d, d.getDeviceInfo().getName(), TalbeRenAction.loadIcon(d.getIconPath())));
        }
        FormField widget = FormField.create(this, "Select Device", deviceKey, false, tooltip, false, items, null, enable);
        FieldValue value;
        if (enable) {
            // resolveDevice may select the first device, which triggers another reload. That run
            // finds a serial set and returns it, so the reloads do not loop.
            value = FieldValue.of(resolveDevice(widget));
        } else {
            value = FieldValue.of((Object) "No Device connected");
            // Uses setDevice rather than selectDevice, so clearing the serial does not schedule
            // another reload.
            selection.setDevice(null);
        }
        channels.put(widget, value);
    }

    private void addInputField(LinkedHashMap<FormField, FieldValue> channels, boolean enable) {
        Vector<SelectionItem> items = new Vector<SelectionItem>();
        List<String> inputs = inputLineNames();
        // This first option has a null key, and choosing it passes null to the setter, which
        // clears the stored line.
        items.add(new SelectionItem(null, null, "No Audio Configuration", null));
        for (String value : inputs) {
            items.add(new SelectionItem(value, value, value, null));
        }
        // The saved line, when there is one, is appended after the listed lines.
        addUnconnectedLine(items, true);
        FormField widget = FormField.create(this, "In Line ", inputKey, false, inputHint, false,
                items, null, enable);
        FieldValue v;
        if (enable) {
            v = FieldValue.of(resolveLine(widget, true));
        } else {
            v = FieldValue.of((Object) "No Input lines connected");
        }

        channels.put(widget, v);
    }

    private void addOutputField(LinkedHashMap<FormField, FieldValue> channels, boolean enable) {
        Vector<SelectionItem> items = new Vector<SelectionItem>();
        List<String> outputs = outputLineNames();
        items.add(new SelectionItem(null, null, "No Audio Configuration", null));
        for (String value : outputs) {
            items.add(new SelectionItem(value, value, value, null));
        }
        addUnconnectedLine(items, false);
        FormField widget = FormField.create(this, "Out Line  ", outputKey, false, outputTooltip(), false,
                items, null,
                enable);
        FieldValue value = enable ? FieldValue.of(resolveLine(widget, false)) : FieldValue.of((Object) "No Output lines connected");
        channels.put(widget, value);
    }

    private void addSeparator(LinkedHashMap<FormField, FieldValue> channels) {
        channels.put(FormField.separator(), null);
    }

    // Keeps the saved line selectable even when that interface is no longer present.
    private void addUnconnectedLine(Vector<SelectionItem> items, boolean isInput) {
        String lineInfo = isInput ? selection.selectedInputLine() : selection.selectedOutputLine();
        if (lineInfo == null) return;
        SelectionItem item = new SelectionItem(lineInfo, lineInfo, lineInfo, null);
        if (items.contains(item)) return;
        // Reached only when the list holds no item for the saved name, so that line is marked as
        // not connected.
        item.setDisplayName("<html>" + lineInfo + "<b>  : line not connected </b></html>");
        item.setIcon(TalbeRenAction.loadIcon("/talberen/resources/no_audio_cahnnel"));
        items.add(item);
    }

    private List<Device> listLocalDevices() {
        List<Device> devices = DeviceManager.getInstance().getDevices();
        List<Device> found = new ArrayList<Device>();
        for (Device d : devices) {
            // Remote devices are left out, matching the field's tooltip.
            if (!d.getDeviceInfo().isRemote()) found.add(d);
        }
        return found;
    }

    private Object resolveDevice(FormField widget) {
        String setting = selection.getDeviceSerial();
        if (setting == null) {
            // Reached only when enable is true, so the options hold at least one device and
            // firstElement has an element to return.
            selection.selectDevice((String) ((SelectionItem) widget.options.firstElement()).key);
            return ((SelectionItem) widget.options.firstElement()).key;
        }
        return setting;
    }

    private Object resolveLine(FormField widget, boolean isInput) {
        String setting = lineSetting(isInput);
        if (setting == null) {
            // With nothing stored, this shows the first option's display name, which is "No Audio
            // Configuration" because both line fields put that option first.
            return ((SelectionItem) widget.options.firstElement()).displayName;
        }
        return setting;
    }

    private String lineSetting(boolean isInput) {
        return isInput ? selection.selectedInputLine() : selection.selectedOutputLine();
    }

    private List<String> inputLineNames() {
        return selection.inputLineNames();
    }

    private List<String> outputLineNames() {
        return selection.outputLineNames();
    }

    @Override
    public OperationResult valueChanged(Operation changeType, FormField field, FieldValue value, Object data) {
        switch (changeType) {
            case VALUE_SELECTED: {
                SelectionItem option = (SelectionItem) value.get(ValueType.SELECTED_ITEM);
                // A selection event without an item changes nothing.
                if (option == null) {
                    break;
                }
                if (field.key == outputKey) {
                    selection.setOutputLine((String) option.key);
                } else if (field.key == inputKey) {
                    selection.setInputLine((String) option.key);
                } else if (field.key == deviceKey) {
                    selection.selectDevice((String) option.key);
                }
            }
            break;
            default: {
            }
        }
        return null;
    }

    public void operationPerformed(String operationId, Object data) {
        switch (operationId) {
            case "Done": {
                // The view closes before saving, and the devices table is refreshed last, after
                // the lines are saved.
                view.terminate();
                selection.saveSelection();
                setPanelVisible(true);
                break;
            }
            default: {
                log.error("Unexpected operation ID: " + operationId);
            }
            break;
        }
    }

    public String outputTooltip() {
        return "<html>" + outputHint + "<br><br>* When plugging \\ unplugging sound interface, <br>Please wait for 25 seconds and reopen the audio settings dialog in order " +
                "to update the audio interface list" +
                "</html>";
    }

    public void setPanelVisible(boolean visible) {
        DevicesTable.getInstance().onDevicesChanged(visible);
    }
}
