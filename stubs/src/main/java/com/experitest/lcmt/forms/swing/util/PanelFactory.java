// Stand-in for the maker's forms library: ready-made panels for forms.
package com.experitest.lcmt.forms.swing.util;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class PanelFactory {

    /** A row of buttons, aligned right. */
    public static JPanel createButtonPanel() {
        return new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 4));
    }
}
