/*
 * Positions the title bar's children, namely the menu bar, a row of window and application
 * buttons, and the title label, by reading and writing fields of the RootDecoration it was built
 * for. layoutContainer uses macOS placement on macOS and default placement elsewhere. The default
 * path builds a row that grows leftward from the right edge, mirrored for right-to-left
 * orientation; the macOS path builds a row that grows rightward from the left edge. Both paths
 * skip buttons that are null or have no parent, and both leave buttonsWidth holding the horizontal
 * space used so far, which title label placement then adds to.
 */
package talberen.app.widget.infra;

import com.experitest.config.ExperitestFlags;

import talberen.app.controller.ApplicationController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.SystemUtils;

/**
 * Lays out the window decorations on the title bar.
 */
public class TitleBarLayout implements LayoutManager {
    final RootDecoration owner;

    protected TitleBarLayout( RootDecoration owner ) {
        this.owner = owner;
    }

    /**
     * Components come from the owner's fields rather than being registered through these
     * callbacks, so both do nothing.
     */
    public void addLayoutComponent( String name, Component comp ) {}
    public void removeLayoutComponent( Component comp ) {}

    /**
     * Returns a square whose side is the title bar height from getTitleBarHeight; the minimum size
     * is the same.
     */
    public Dimension preferredLayoutSize( Container c ) {
        int h = getTitleBarHeight();
        return new Dimension( h, h );
    }

    public Dimension minimumLayoutSize( Container c ) {
        return preferredLayoutSize( c );
    }

    /**
     * One line of the owner's font plus 6 pixels of padding; a font with a 16-pixel line height
     * gives 22.
     */
    protected int getTitleBarHeight() {
        return Toolkit.getDefaultToolkit().getFontMetrics( owner.getFont() ).getHeight() + 6;
    }

    public void layoutContainer( Container c ) {
        if ( SystemUtils.IS_OS_MAC ) {
            layoutMacOs( c );
        } else {
            layoutDefault( c );
        }
    }

    /**
     * In left-to-right mode xOffset starts at width + 2 - gap, and each button first subtracts its
     * slot and is then placed. The close button subtracts only bw because the gap is already in
     * the starting value. In right-to-left mode xOffset starts at 0, and each button adds gap, is
     * placed, then adds bw.
     */
    public void layoutDefault( Container c) {
        int xOffset;
        boolean leftToRight = owner.isLeftToRight();
        int gap = owner.getButtonGap(); // Button gap
        if ( leftToRight )
            xOffset = owner.getWidth() + 2 - gap;
        else
            xOffset = 0;

        int height = owner.getHeight();
        // Buttons are square, with a side equal to the bar height minus the owner's inset; a
        // 24-pixel bar with a 4-pixel inset gives 20 by 20 buttons.
        int bw = height - owner.getTitleBarInset(); // Button width and height - account for insets
        int buttonHeight = bw;

        // Always size the menu bar to its preferred size
        if ( owner.menuBar != null ) {
            int mbX;
            int mbW = owner.menuBar.getPreferredSize().width;
            int mbH = owner.menuBar.getPreferredSize().height;
            if ( leftToRight )
                mbX = 2;
            else
                mbX = owner.getWidth() - mbW;
            int mbY = ( height - mbH ) / 2;
            owner.menuBar.setBounds( mbX, mbY, mbW, mbH );
        }

        // Centers the buttons vertically and raises them one pixel, clamped at 0; a 24-pixel bar
        // with 20-pixel buttons gives (24 - 20) / 2 - 1 = 1.
        int buttonY = Math.max( 0, ( height - bw ) / 2 - 1 );

        // Set the position of the buttons
        if ( owner.closeButton != null ) {
            xOffset += leftToRight? -bw : gap;
            owner.closeButton.setBounds( xOffset, buttonY, bw, buttonHeight );
            xOffset += leftToRight? 0 : bw;
        }

        // The maximize button is placed only when the toolkit supports MAXIMIZED_BOTH; otherwise
        // it takes no slot.
        if ( ( owner.maxButton != null ) && ( owner.maxButton.getParent() != null ) &&
                Toolkit.getDefaultToolkit().isFrameStateSupported( Frame.MAXIMIZED_BOTH ) ) {
            xOffset += leftToRight? -gap - bw : gap;
            owner.maxButton.setBounds( xOffset, buttonY, bw, buttonHeight );
            xOffset += leftToRight? 0 : bw;
        }

        if ( ( owner.helpButton != null ) && ( owner.helpButton.getParent() != null ) ) {
            xOffset += leftToRight? -gap - bw : gap;
            owner.helpButton.setBounds( xOffset, buttonY, bw, buttonHeight );
            xOffset += leftToRight ? 0 : bw;
        }

        // The application buttons are placed only when the settings button's window is the
        // application controller's frame. In any other window they keep their previous bounds and
        // add nothing to buttonsWidth.
        if (ApplicationController.getInstance().getFrame() == SwingUtilities.getWindowAncestor(owner.settingsButton)) {
            if (ExperitestFlags.showPinAndSettings()) {
                if ((owner.pinButton != null) && (owner.pinButton.getParent() != null) ) {
                    xOffset += leftToRight? -gap - bw : gap;
                    owner.pinButton.setBounds(xOffset, buttonY, bw, buttonHeight);
                    xOffset += leftToRight ? 0 : bw;
                }

                if ((owner.settingsButton != null) && (owner.settingsButton.getParent() != null)) {
                    xOffset += leftToRight? -gap - bw : gap;
                    // The settings, about, exit and menu buttons get bounds 5 pixels wider and 2
                    // pixels taller, shifted 10 pixels left of their slot, while xOffset still
                    // advances by the normal slot.
                    owner.settingsButton.setBounds(xOffset - 10, buttonY, bw + 5, buttonHeight + 2);
                    xOffset += leftToRight ? 0 : bw;
                }
            }

            // A true hideAppButtons flag leaves the theme, about and exit buttons unplaced and
            // takes no space for them.
            if (!ExperitestFlags.hideAppButtons) {
                if ((owner.themeButton != null) && (owner.themeButton.getParent() != null)) {
                    xOffset += leftToRight? -gap - bw : gap;
                    owner.themeButton.setBounds(xOffset, buttonY, bw, buttonHeight);
                    xOffset += leftToRight ? 0 : bw;
                }

                if ((owner.aboutButton != null) && (owner.aboutButton.getParent() != null)) {
                    xOffset += leftToRight? -gap - bw : gap;
                    owner.aboutButton.setBounds(xOffset - 10, buttonY, bw + 5, buttonHeight + 2);
                    xOffset += leftToRight ? 0 : bw;
                }

                if ((owner.exitButton != null) && (owner.exitButton.getParent() != null)) {
                    xOffset += leftToRight? -gap - bw : gap;
                    owner.exitButton.setBounds(xOffset - 10, buttonY, bw + 5, buttonHeight + 2);
                    xOffset += leftToRight ? 0 : bw;
                }
            }

            if ((owner.dockButton != null) && (owner.dockButton.getParent() != null)) {
                xOffset += leftToRight? -gap - bw : gap;
                owner.dockButton.setBounds(xOffset, buttonY, bw, buttonHeight);
                xOffset += leftToRight ? 0 : bw;
            }

            if ((owner.menuButton != null) && (owner.menuButton.getParent() != null)) {
                xOffset += leftToRight? -gap - bw : gap;
                owner.menuButton.setBounds(xOffset - 10, buttonY, bw + 5, buttonHeight + 2);
                xOffset += leftToRight ? 0 : bw;
            }
        }

        // Update the internal width that keeps track of the buttons
        owner.buttonsWidth = leftToRight? owner.getWidth() + 2 - xOffset : xOffset;

        if ( owner.titleLabel != null ) {
            int titleX;
            int titleW;

            // The title is capped at the space left after the buttons, a gap, a 20-pixel margin
            // and, if present, the menu bar plus another gap; using the numbers above with no menu
            // bar, 402 - 44 - 2 - 20 = 336.
            int availableWidth = owner.getWidth() + 2 - owner.buttonsWidth - gap - 20;
            if (owner.menuBar != null)
                availableWidth -= owner.menuBar.getPreferredSize().width + gap;
            titleW = Math.min( availableWidth, owner.titleLabel.getPreferredSize().width );
            int titleH = height;
            // In left-to-right mode the label ends where the buttons begin; in right-to-left mode
            // it starts right after them.
            if ( leftToRight )
                titleX = owner.getWidth() + 2 - owner.buttonsWidth - titleW;
            else
                titleX = owner.buttonsWidth;

            owner.titleLabel.setBounds( titleX, 0, titleW, titleH );
            // Adds the label's preferred width, not the clamped titleW, so buttonsWidth counts the
            // whole preferred title.
            owner.buttonsWidth += owner.titleLabel.getPreferredSize().width;
        }
    }

    /**
     * Buttons run rightward from x=2, and each one advances buttonX by its width plus the gap.
     * Orientation is not consulted. The order differs from layoutDefault: close, help and maximize
     * come first, then the application buttons under the same frame and flag checks.
     */
    public void layoutMacOs(Container c) {
        int gap = owner.getButtonGap(); // Button gap
        int titleBarHeight = owner.getHeight();
        // Buttons are one pixel shorter than in layoutDefault: a 24-pixel bar with a 4-pixel inset
        // gives 19 by 19.
        int buttonHeight = titleBarHeight - owner.getTitleBarInset() - 1;
        int buttonWidth = buttonHeight;

        int buttonX = 2;

        // Buttons stay at y=0 unless the owner reports a top inset; in that case they are centered
        // and raised one pixel, as in layoutDefault.
        int buttonY = 0;
        if ( owner.hasTopInset() )
            buttonY = Math.max( 0, ( titleBarHeight - buttonHeight ) / 2 - 1 );

        // Set the position of the buttons
        if (owner.closeButton != null) {
            owner.closeButton.setBounds(buttonX, buttonY, buttonWidth, buttonHeight);
            buttonX += buttonWidth + gap;
        }

        if ((owner.helpButton != null) && (owner.helpButton.getParent() != null)) {
            owner.helpButton.setBounds(buttonX, buttonY, buttonWidth, buttonHeight);
            buttonX += buttonWidth + gap;
        }

        if ( ( owner.maxButton != null ) && ( owner.maxButton.getParent() != null ) &&
                Toolkit.getDefaultToolkit().isFrameStateSupported( Frame.MAXIMIZED_BOTH ) ) {
            owner.maxButton.setBounds(buttonX, buttonY, buttonWidth, buttonHeight);
            buttonX += buttonWidth + gap;
        }

        if (ApplicationController.getInstance().getFrame() == SwingUtilities.getWindowAncestor(owner.settingsButton)) {
            if (ExperitestFlags.showPinAndSettings()) {
                if ((owner.pinButton != null) && (owner.pinButton.getParent() != null)) {
                    // In this path the pin, theme and dock buttons get the widened, shifted
                    // bounds, while the settings, about, exit and menu buttons keep the plain
                    // slot.
                    owner.pinButton.setBounds(buttonX - 10, buttonY, buttonWidth + 5, buttonHeight + 2);
                    buttonX += buttonWidth + gap;
                }

                if ((owner.settingsButton != null) && (owner.settingsButton.getParent() != null)) {
                    owner.settingsButton.setBounds(buttonX, buttonY, buttonWidth, buttonHeight);
                    buttonX += buttonWidth + gap;
                }
            }

            if (!ExperitestFlags.hideAppButtons) {
                if ((owner.themeButton != null) && (owner.themeButton.getParent() != null)) {
                    owner.themeButton.setBounds(buttonX - 10, buttonY, buttonWidth + 5, buttonHeight + 2);
                    buttonX += buttonWidth + gap;
                }

                if ((owner.aboutButton != null) && (owner.aboutButton.getParent() != null)) {
                    owner.aboutButton.setBounds(buttonX, buttonY, buttonWidth, buttonHeight);
                    buttonX += buttonWidth + gap;
                }

                if ((owner.exitButton != null) && (owner.exitButton.getParent() != null)) {
                    owner.exitButton.setBounds(buttonX, buttonY, buttonWidth, buttonHeight);
                    buttonX += buttonWidth + gap;
                }
            }

            if ((owner.dockButton != null) && (owner.dockButton.getParent() != null)) {
                owner.dockButton.setBounds(buttonX - 10, buttonY, buttonWidth + 5, buttonHeight + 2);
                buttonX += buttonWidth + gap;
            }

            if ((owner.menuButton != null) && (owner.menuButton.getParent() != null)) {
                owner.menuButton.setBounds(buttonX, buttonY, buttonWidth, buttonHeight);
                buttonX += buttonWidth + gap;
            }
        }

        // Update the internal width that keeps track of the buttons
        owner.buttonsWidth = buttonX;

        if ( owner.titleLabel != null ) {
            int titleX;
            int titleY;
            int titleW;
            int titleH;

            titleW = owner.titleLabel.getPreferredSize().width;
            titleY = 0;
            titleH = titleBarHeight;
            // The title starts 5 pixels after the buttons at its full preferred width, with no
            // clamp to the bar width, and buttonsWidth grows by that width plus 5.
            titleX = owner.buttonsWidth + 5;

            owner.titleLabel.setBounds( titleX, titleY, titleW, titleH );
            owner.buttonsWidth += titleW + 5;
        }
    }
}
