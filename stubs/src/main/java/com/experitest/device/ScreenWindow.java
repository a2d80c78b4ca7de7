// Stand-in for the maker's device library: the window showing a device's screen. It paints the
// screen image the device draws from its state; mouse clicks and typed keys go to the device.
package com.experitest.device;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class ScreenWindow extends JFrame {
    protected final Device device;
    private final Timer refresh;

    public ScreenWindow(Device device) {
        super(device.getFullName());
        this.device = device;
        JPanel screen = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.drawImage(ScreenWindow.this.device.getScreenImage(), 0, 0, null);
            }

            @Override
            public Dimension getPreferredSize() {
                return ScreenWindow.this.device.getScreenSize();
            }
        };
        screen.setFocusable(true);
        screen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                ScreenWindow.this.device.click(e.getX(), e.getY());
                screen.requestFocusInWindow();
                screen.repaint();
            }
        });
        screen.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                ScreenWindow.this.device.sendText(String.valueOf(e.getKeyChar()));
                screen.repaint();
            }
        });
        setContentPane(screen);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        refresh = new Timer(Math.max(100, 1000 / Math.max(1, device.getRefreshRate())), e -> screen.repaint());
        refresh.start();
        device.setWindow(this);
    }

    @Override
    public void dispose() {
        refresh.stop();
        if (device.getWindow() == this) {
            device.setWindow(null);
        }
        super.dispose();
    }
}
