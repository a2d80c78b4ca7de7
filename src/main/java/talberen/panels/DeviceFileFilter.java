package talberen.panels;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import com.experitest.device.DeviceType;
import com.experitest.image.deviceactions.actions.FileType;

/**
 * File filter that accepts directories and the files that fit the given
 * action type and device type.
 */
final class DeviceFileFilter extends FileFilter {

    final FileType actionType;
    final DeviceType device;

    DeviceFileFilter(FileType actionType, DeviceType device) {
        this.actionType = actionType;
        this.device = device;
    }

    @Override
    public boolean accept(File file) {
        // Directories always pass so the chooser can still navigate into them.
        if (file.isDirectory()) {
            return true;
        }
        // File name matching is decided by action type and device type together.
        return DeviceActions.acceptFile(actionType, file.getName(), device);
    }

    @Override
    public String getDescription() {
        return DeviceActions.describeFileFilter(actionType, device);
    }
}
