/*
 * Revalidates on each insertion or attribute change in the end time editor text, so reserve turns
 * on or off while the user types. Removals trigger nothing, and the duration is not recomputed
 * here.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ToTimeDocumentListener implements DocumentListener {
    final DeviceReservationDialog dialog;

    ToTimeDocumentListener(final DeviceReservationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(final DocumentEvent documentEvent) {
        this.dialog.validateSelection();
    }

    @Override
    public void removeUpdate(final DocumentEvent documentEvent) {
    }

    @Override
    public void changedUpdate(final DocumentEvent documentEvent) {
        this.dialog.validateSelection();
    }
}
