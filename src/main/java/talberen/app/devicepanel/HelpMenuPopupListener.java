package talberen.app.devicepanel;

import talberen.actions.TalbeRenAction;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Records each opening of the popup help menu in the action log.
 */
class HelpMenuPopupListener implements PopupMenuListener {

    HelpMenuPopupListener(HelpMenu menu) {
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // Only the opening is logged; hiding and cancelling the popup record nothing.
        TalbeRenAction.logAction("helpMenu", this);
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
