/*
 * Revalidates on each insertion or attribute change in the start time editor's text, so the
 * reserve button follows typing. Removals do nothing, and none of these events moves the end or
 * changes the duration.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FromTimeDocumentListener implements DocumentListener {
    final DeviceReservationDialog dialog;

    FromTimeDocumentListener(final DeviceReservationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent documentEvent) {
        this.dialog.validateSelection();
    }

    @Override
    public void removeUpdate(DocumentEvent documentEvent) {
    }

    @Override
    public void changedUpdate(DocumentEvent documentEvent) {
        this.dialog.validateSelection();
    }
}
