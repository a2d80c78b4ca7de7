// Stand-in for the maker's forms library: the base of a panel that places itself into a form section.
package com.experitest.lcmt.forms.swing.panels;

import javax.swing.JPanel;

public abstract class AbstractFormPanel extends JPanel {

    /** Places this panel, with the section's operations, into the section's container. */
    public abstract void render(Object section);
}
