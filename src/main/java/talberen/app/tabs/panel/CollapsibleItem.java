/*
 * One row of a collapsible list: a running number, a title and, when a cancel callback is given, a
 * "(Cancel)" link. The owning panel creates the row and hands it out as a TabItemListener. onStart
 * swaps the number for a loading icon and forwards to the optional TabListener. Both onStop and
 * cancel end in removeSelf, which asks the panel to drop this row together with every row added
 * before it.
 */
package talberen.app.tabs.panel;

import talberen.app.imaging.IconHelper;
import talberen.app.imaging.Theme;
import talberen.app.view.listener.ViewListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXHyperlink;

public class CollapsibleItem extends JPanel implements TabItemListener {
    /**
     * Shown in place of the number once the item starts.
     */
    ImageIcon loadingIcon = IconHelper.loadDefaultIcon("/talberen/resources/round_loading");
    private CollapsiblePanel parentPanel;
    private ViewListener cancelCallback;
    private JLabel indexLabel;
    private JLabel titleLabel;
    private JXHyperlink cancelLink;
    private TabListener listener;

    /**
     * number is the position the panel assigned; closelstnr doubles as the cancel callback and
     * decides whether the cancel link is built at all.
     */
    public CollapsibleItem(CollapsiblePanel parentPanel, int number, String label, TabListener lstnr, ViewListener closelstnr) {
        this.parentPanel = parentPanel;
        listener = lstnr;
        cancelCallback = closelstnr;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBackground(Theme.backgroundGray);
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        indexLabel = new JLabel(String.valueOf(number), SwingConstants.CENTER);
        indexLabel.setBackground(Theme.backgroundGray);
        indexLabel.setOpaque(true);
        indexLabel.setBorder(BorderFactory.createEmptyBorder(0, 9, 0, 9));
        indexLabel.setFont(Theme.titleFont);
        titleLabel = new JLabel(label);
        titleLabel.setBackground(Theme.backgroundGray);
        titleLabel.setOpaque(true);
        titleLabel.setFont(Theme.titleFont);
        add(indexLabel);
        add(titleLabel);
        if (closelstnr != null) {
            cancelLink = new JXHyperlink(new CancelAction(this, "(Cancel)"));
            cancelLink.setFont(Theme.titleFont);
            cancelLink.setBackground(Theme.backgroundGray);
            cancelLink.setOpaque(true);
            add(cancelLink);
        }
        // Glue takes the spare width so the labels and link stay packed to the left.
        add(Box.createHorizontalGlue());
    }

    @Override
    public void onStart() {
        indexLabel.setIcon(loadingIcon);
        // Clearing the text leaves only the icon, so the row no longer shows its number.
        indexLabel.setText(null);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        if (listener != null) {
            listener.onStop();
        }
        // The listener is told first, before this row and older rows leave the panel.
        removeSelf();
    }

    public void cancel() {
        if (cancelCallback != null) {
            // The callback runs before removal; without a callback, cancel only removes the rows.
            cancelCallback.perform();
        }
        removeSelf();
    }

    @Override
    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    private void removeSelf() {
        parentPanel.removeItemsThrough(this);
    }
}
