/*
 * An ON/OFF switch that can be linked to other switches so that they show the same state. Each
 * state change goes through refresh, which flips the flag, stamps the change with an id, tells the
 * listeners and rebuilds the widget. A switch that receives a change ignores an id equal to its
 * own current id, which stops linked switches from echoing a change back and forth. NORMAL mode
 * shows a title beside the switch; any other mode shows only a small switch.
 */
package talberen.app.devicepanel;

import talberen.app.imaging.Theme;
import talberen.app.view.listener.ViewListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ToggleSwitch extends JPanel implements LabelChangeListener {

    private static final Color onColor = new Color(0x4E9106);

    private String title;
    private TabMode mode;
    /**
     * Starts true only because the constructor's refresh flips it, so a new switch shows OFF.
     */
    private boolean on = true;
    ViewListener actions;
    private List<LabelChangeListener> listeners = new LinkedList<>();
    /**
     * Id of the last change: the incoming id when refresh is called from onLabelChanged, otherwise
     * a random UUID.
     */
    private String currentId;

    public ToggleSwitch(String title, ViewListener actions, TabMode mode) {
        this.title = title;
        this.actions = actions;
        this.mode = mode;
        setLayout(new BorderLayout());
        this.setPreferredSize(new Dimension(85, 20));
        // No listeners exist yet, so this first refresh notifies no one.
        refresh(null);
        this.setBackground(Theme.backgroundGray);
    }

    final void refresh(String id) {
        // Toggles rather than sets; a caller that needs a given state sets on to its opposite
        // first, as onLabelChanged does.
        on = !on;
        currentId = (id != null) ? id : UUID.randomUUID().toString();
        // Listeners hear the new id and state before the widget is rebuilt.
        notifyListeners();
        // Every refresh discards and rebuilds all child components along with their mouse
        // listeners.
        removeAll();
        JPanel tab = new JPanel(new BorderLayout());
        tab.addMouseListener(new TabClickListener(this));
        tab.setBackground(Color.WHITE);

        tab.setBorder(BorderFactory.createLineBorder(onColor));
        JLabel closeButton = new JLabel((on) ? "ON" : "OFF", JLabel.CENTER);
        closeButton.setOpaque(true);

        closeButton.setToolTipText(title);

        closeButton.setFont(Theme.smallFont);
        closeButton.addMouseListener(new TabCloseListener(this));

        JLabel c = new JLabel(" ");
        c.setBackground(Color.WHITE);
        closeButton.setForeground(Color.WHITE);

        // In NORMAL mode the blank label sits east when ON and west when OFF, so the coloured
        // label shifts sides like a slider.
        if (mode == TabMode.NORMAL) {
            if (on) {
                closeButton.setBackground(onColor);
                tab.add(closeButton, BorderLayout.CENTER);
                tab.add(c, BorderLayout.EAST);
                tab.setBorder(BorderFactory.createLineBorder(onColor));
            } else {
                closeButton.setBackground(Theme.borderColor);
                tab.add(c, BorderLayout.WEST);
                tab.add(closeButton, BorderLayout.CENTER);
                tab.setBorder(BorderFactory.createLineBorder(Theme.borderColor));
            }
            JLabel text = new JLabel(title);
            text.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            text.setFont(Theme.DEFAULT_FONT);
            this.add(text, BorderLayout.WEST);
        } else {
            // Compact mode uses a smaller bold font and caps the whole switch at 24 by 24 pixels.
            closeButton.setFont(new Font("Verdana", Font.BOLD, 9));
            if (on) {
                closeButton.setBackground(onColor);
                tab.add(closeButton, BorderLayout.CENTER);
            } else {
                closeButton.setBackground(Theme.borderColor);
                tab.add(closeButton, BorderLayout.CENTER);
            }

            this.setMaximumSize(new Dimension(24, 24));
        }


        this.add(tab, BorderLayout.CENTER);
        revalidate();
    }

    @Override
    public void onLabelChanged(String id, boolean status) {
        // Worked trace: switch A changes with id X and notifies B. B's id differs, so B sets on to
        // !true, which is false, and refresh flips it to true with currentId X. B then notifies A,
        // and A stops because X is its own id.
        if (!currentId.equalsIgnoreCase(id)) {
            this.on = !status;
            refresh(id);
        }
    }

    public void addListener(LabelChangeListener l) {
        listeners.add(l);
    }

    private void notifyListeners() {
        for (LabelChangeListener l : listeners) {
            l.onLabelChanged(currentId, on);
        }
    }

    public void setOn(boolean on) {
        // Does nothing when the state already matches; otherwise it flips the state under a new
        // random id.
        if (this.on != on) {
            refresh(null);
        }
    }
}
