/*
 * A combo box whose reported size is never narrower than its preferred width, except while it lays
 * out its own children.
 */
package talberen.panels.ios.login;

import java.awt.Dimension;

import javax.swing.JComboBox;

public class WidePreferredComboBox extends JComboBox {
    private boolean inLayout = false;
    final DeveloperProfilePanel owner;

    public WidePreferredComboBox(final DeveloperProfilePanel owner) {
        super();
        this.owner = owner;
    }

    /**
     * Sets the flag only for the length of the layout call; the finally block clears it even if
     * layout throws.
     */
    @Override
    public void doLayout() {
        try {
            inLayout = true;
            super.doLayout();
        } finally {
            inLayout = false;
        }
    }

    /**
     * Outside layout the larger width wins. For example, with an actual width of 120 and a
     * preferred width of 300, callers see 300, while doLayout still sees 120.
     */
    @Override
    public Dimension getSize() {
        final Dimension dim = super.getSize();
        if (!inLayout) {
            dim.width = Math.max(dim.width, getPreferredSize().width);
        }
        return dim;
    }
}
