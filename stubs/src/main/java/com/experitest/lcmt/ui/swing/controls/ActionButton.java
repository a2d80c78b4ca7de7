// Stand-in for the maker's widgets library: a flat button showing a component, and another one while the mouse is over it.
package com.experitest.lcmt.ui.swing.controls;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;

public class ActionButton extends JButton {
    private JComponent content;
    private JComponent rollover;

    public ActionButton(JComponent content, JComponent rollover) {
        setLayout(new BorderLayout());
        setContentAreaFilled(false);
        setBorderPainted(false);
        setContent(content, rollover);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                if (ActionButton.this.rollover != null)
                    show(ActionButton.this.rollover);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                show(ActionButton.this.content);
            }
        });
    }

    public void setContent(JComponent content, JComponent rollover) {
        this.content = content;
        this.rollover = rollover;
        show(content);
    }

    private void show(JComponent c) {
        removeAll();
        if (c != null) {
            add(c, BorderLayout.CENTER);
            setPreferredSize(c.getPreferredSize());
        }
        revalidate();
        repaint();
    }
}
