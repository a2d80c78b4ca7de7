/*
 * Mouse handler for the panel's toggle button: each click flips the expanded flag, shows or hides
 * the rows after the first, resizes the panel and swaps the icon.
 */
package talberen.app.tabs.panel;

import talberen.app.devicepanel.DeviceButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToggleListener extends MouseAdapter {
    final DeviceButton toggleButton;
    final CollapsiblePanel panel;

    ToggleListener(CollapsiblePanel collapsiblePanel, DeviceButton deviceButton) {
        panel = collapsiblePanel;
        toggleButton = deviceButton;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        panel.isExpanded = !panel.isExpanded;
        panel.expand(panel.isExpanded);
        panel.updateHeight();
        // The icon shows what the next click will do.
        toggleButton.setIcon(panel.isExpanded ? CollapsiblePanel.collapseIcon :
                CollapsiblePanel.expandIcon);
    }
}
