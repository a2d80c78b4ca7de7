/*
 * Forwards a button action to the owning network panel's close method and keeps no state of its
 * own.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {

    final NetworkPanel controller;

    CloseListener(NetworkPanel panel){this.controller = panel;}

    public void actionPerformed(ActionEvent actionEvent) {
        controller.close();
    }
}
