/*
 * Paints a flat one- or two-pixel button outline whose colors follow the button model's enabled,
 * pressed, default and rollover states, taking most colors from constants on FlatButtonUI.
 * paintBorder puts the Graphics color back before it returns. Both insets methods report zero, so
 * the border reserves no space and its rectangles draw over the component's outer pixels.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * Instances of this class render the border for flat push buttons.
 */
public class FlatButtonBorder extends AbstractBorder implements UIResource {

    /**
     * Draws at 0,0 rather than at x,y, so the border is expected to cover the whole component. For
     * a 40 by 20 button the outer rectangle is 39 by 19 at 0,0 and the inner ring is 37 by 17 at
     * 1,1.
     */
    public void paintBorder( Component c, Graphics g, int x, int y, int w, int h ) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        Color oldColor = g.getColor();

        if ( model.isEnabled() ) {
            // A press counts only while the button is also armed, so dragging the pointer off a
            // held button shows the unpressed look.
            boolean isPressed = model.isPressed() && model.isArmed();
            boolean isDefault = ( b instanceof JButton ) && ( ((JButton) b).isDefaultButton() );

            // Draw the default border
            if ( isPressed && isDefault ) {
                g.setColor( Color.BLACK );
                g.drawRect( 0, 0, w-1, h-1 );
                g.setColor( FlatButtonUI.PRESSED_INNER_COLOR );
                g.drawRect( 1, 1, w-3, h-3 );
            } else if ( isPressed ) {
                g.setColor( FlatButtonUI.DARK_BORDER_COLOR);
                g.drawRect( 0, 0, w-1, h-1 );
                g.setColor( FlatButtonUI.PRESSED_INNER_COLOR );
                g.drawRect( 1, 1, w-3, h-3 );
            } else if ( isDefault ) {
                g.setColor( FlatButtonUI.DARK_BORDER_COLOR );
                g.drawRect( 0, 0, w-1, h-1 );
                g.setColor( Color.WHITE );
                g.drawRect( 1, 1, w-3, h-3 );
            } else {
                g.setColor( FlatButtonUI.BORDER_COLOR );
                g.drawRect( 0, 0, w-1, h-1 );
                g.setColor( Color.WHITE );
                g.drawRect( 1, 1, w-3, h-3 );
            }

            // Rollover overdraws both rings chosen above; the outer ring is black for a default
            // button and dark otherwise.
            if ( model.isRollover() && !isPressed ) {
                g.setColor( FlatButtonUI.ROLLOVER_COLOR );
                g.drawRect( 1, 1, w-3, h-3 );
                if ( isDefault ) {
                    g.setColor( Color.BLACK );
                    g.drawRect( 0, 0, w-1, h-1 );
                } else {
                    g.setColor( FlatButtonUI.DARK_BORDER_COLOR );
                    g.drawRect( 0, 0, w-1, h-1 );
                }
            }

        } else {
            // A disabled button gets only the outer rectangle, with no inner ring.
            g.setColor( FlatButtonUI.DISABLED_BORDER_COLOR );
            g.drawRect( 0, 0, w-1, h-1 );
        }

        g.setColor( oldColor );
    }

    public Insets getBorderInsets( Component c ) {
        return getBorderInsets( c, new Insets( 0, 0, 0, 0 ) );
    }

    public Insets getBorderInsets( Component c, Insets newInsets ) {
        // Reuses the caller's Insets object and sets all four sides to zero instead of allocating
        // a new one.
        newInsets.right = newInsets.bottom = newInsets.left = newInsets.top = 0;
        return newInsets;
    }
}
