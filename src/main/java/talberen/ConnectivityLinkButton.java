package talberen;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.font.TextAttribute;
import java.util.Collections;

import javax.swing.JButton;

/**
 * A button drawn as a hyperlink: underlined blue text with a hand cursor and no button frame.
 */
public class ConnectivityLinkButton extends JButton {

    public ConnectivityLinkButton() {
        this(null);
    }

    public ConnectivityLinkButton(String text) {
        super(text);
        setForeground(Color.BLUE);
        // The underline is added to the current look-and-feel font, keeping its family and size.
        setFont(getFont().deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
        setBorderPainted(false);
        // With no border, fill, focus ring or opaque background, only the text shows.
        setContentAreaFilled(false);
        setFocusPainted(false);
        setOpaque(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
