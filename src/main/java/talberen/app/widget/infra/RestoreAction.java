/*
 * Swing action labeled Restore whose handler calls restore on the RootDecoration given at
 * construction and ignores the event itself.
 */
package talberen.app.widget.infra;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action that restores the owner's frame. */
public class RestoreAction extends AbstractAction {
    final RootDecoration owner;

    public RestoreAction( RootDecoration owner ) {
        super( "Restore" );
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent e ) {
        owner.restore();
    }
}
