/*
 * Transparent menu bar whose paint draws the owner's window icon instead of calling the superclass
 * paint. The icon is scaled down to fit the bar, and the look-and-feel's InternalFrame.icon is
 * drawn at 2,2 when the owner has no icon image. Its preferred size grows to hold the icon scaled
 * to the title bar height, and its minimum size equals its preferred size.
 */
package talberen.app.widget.infra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JMenuBar;
import javax.swing.UIManager;

/**
 * Menu bar that draws the title bar icon.
 */
public class TitleIconMenuBar extends JMenuBar {
    final RootDecoration owner;

    public TitleIconMenuBar( RootDecoration owner ) {
        super();
        this.owner = owner;
        setOpaque( false );
    }

    public void paint( Graphics g ) {
        Image image = owner.getIconImage();
        if ( image != null ) {
            Graphics2D g2d = (Graphics2D) g;
            Object savedHint = g2d.getRenderingHint( RenderingHints.KEY_INTERPOLATION );
            g2d.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );

            // The icon is drawn 14 pixels from the left. Images taller than the bar are scaled to
            // the bar height minus 2 and drawn at the top; shorter ones keep their size and are
            // centered. For example, a 32 by 32 image in a 22-pixel bar scales by 20/32 to 20 by
            // 20.
            int x = 14;
            int y = 0;
            int w = image.getWidth( null );
            int h = image.getHeight( null );
            if ( h > getHeight() ) {
                double scale = (double) ( getHeight() - 2 ) / h;
                w *= scale;
                h *= scale;
            } else {
                y = ( getHeight() - h ) / 2;
            }
            g2d.drawImage( image, x, y, w, h, null );

            // The previous interpolation hint is put back only if one was set; otherwise bilinear
            // stays in effect on this Graphics.
            if ( savedHint != null )
                g2d.setRenderingHint( RenderingHints.KEY_INTERPOLATION, savedHint );
        } else {
            Icon icon = UIManager.getIcon( "InternalFrame.icon" );
            if ( icon != null )
                icon.paintIcon( this, g, 2, 2 );
        }
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    protected int getTitleBarHeight() {
        return Toolkit.getDefaultToolkit().getFontMetrics( getFont() ).getHeight() + 6;
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        Image image = owner.getIconImage();
        if ( image != null ) {
            int w = image.getWidth(null);
            int h = image.getHeight(null);
            int th = getTitleBarHeight();
            if ( h > th ) {
                // Scales to the full title bar height here, whereas paint scales to the bar's
                // actual height minus 2.
                double scale = (double) th / h;
                w *= scale;
                h *= scale;
            }
            return new Dimension( Math.max( w, d.width ), Math.max( h, d.height ) );
        } else
            return d;
    }
}
