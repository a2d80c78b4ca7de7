// Stand-in for the maker's Android screen UI: a device screen window that scales the screen image,
// keeps a selection rectangle drawn with the mouse, and tells a layout listener of clicks.
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.device.Device;
import com.experitest.device.ScreenWindow;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class ScreenPanel extends ScreenWindow {

    private ActionListener layoutListener;
    private Rectangle selection;

    public ScreenPanel(Device device) {
        super(device);
        MouseAdapter select = new MouseAdapter() {
            private int x0;
            private int y0;

            @Override
            public void mousePressed(MouseEvent e) {
                x0 = e.getX();
                y0 = e.getY();
                selection = null;
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                selection = new Rectangle(Math.min(x0, e.getX()), Math.min(y0, e.getY()),
                        Math.abs(e.getX() - x0), Math.abs(e.getY() - y0));
                getContentPane().repaint();
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                ActionListener l = layoutListener;
                if (l != null) {
                    l.actionPerformed(new ActionEvent(ScreenPanel.this, ActionEvent.ACTION_PERFORMED,
                            (int) (e.getX() / getRate()) + "," + (int) (e.getY() / getRate())));
                }
            }
        };
        getContentPane().addMouseListener(select);
        getContentPane().addMouseMotionListener(select);
    }

    /** Told of each click on the screen, with the device point as "x,y"; null stops it. */
    public void setLayoutListener(ActionListener listener) {
        this.layoutListener = listener;
    }

    /** The scale of the shown screen: shown width over the device's screen width. */
    public double getRate() {
        int width = device.getScreenSize().width;
        return width <= 0 || getContentPane().getWidth() <= 0 ? 1 : (double) getContentPane().getWidth() / width;
    }

    public BufferedImage getImage() {
        return device.getScreenImage();
    }

    /** The selected rectangle in device pixels, or null. */
    public Rectangle getSelectionRect() {
        if (selection == null) {
            return null;
        }
        double r = getRate();
        return new Rectangle((int) (selection.x / r), (int) (selection.y / r), (int) (selection.width / r),
                (int) (selection.height / r));
    }

    public Frame getFrame() {
        return this;
    }
}
