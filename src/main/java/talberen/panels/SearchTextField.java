package talberen.panels;

import talberen.actions.TalbeRenAction;
import talberen.lnf.LnfProperties;
import talberen.lnf.LookAndFeelSetup;

import com.experitest.utils.Messages;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * A text field with a search icon to clear the text and a prompt indicating what this text field is for.
 * 
 * @see #init() init()
 */
@SuppressWarnings("serial")
public final class SearchTextField extends JTextField {

    /** Text font. See {@link #paintComponent paintComponent(Graphics)} */
    private static final Font textFont = UIManager.getFont("TextField.font");

    /**
     * Prompt color. See {@link #paintComponent paintComponent(Graphics)}
     * @see LnfProperties#getForegroundColor()
     */
    private static final Color textColor = LnfProperties.getInstance().getForegroundColor();

    /**
     * Clear icon hover color. See {@link #paintComponent paintComponent(Graphics)}
     * @see LnfProperties#getLineColor() 
     */
    private static final Color hoverColor = LnfProperties.getInstance().getLineColor();

    /**
     * Action that resets the text to its empty state.
     * 
     * @see #init()
     * @see ClearTextAction
     */
    Action clearAction;

    /**
     * When <code>true</code>, the prompt is visible. See {@link #paintComponent paintComponent(Graphics)}
     * @see PlaceholderFocusListener
     * @see #isPromptVisible()
     * @see #setPromptVisible(boolean) 
     */
    private boolean promptVisible;

    /**
     * Width of the clear button area, computed from the margin and the icon width.
     */
    private int clearButtonWidth;

    /**
     * Rectangle where image was drawn updated by {@link #drawImage drawImage(Graphics2D, Image)}.
     */
    private Rectangle imageBounds;

    /**
     * The mouse sensitive area at the right edge of the field.
     * @see #getClearArea() getClearArea()
     */
    private Rectangle clearArea;

    /**
     * Used to fill the text area when the text is empty. Loaded in {@link #loadResources loadResources}.
     */
    private String prompt;

    /**
     * The search icon used when clear button is not visible.
     * @see #loadResources()
     */
    private Image searchIcon;

    /**
     * The clear icon used when clear button is visible
     * @see #loadResources()
     */
    private Image clearIcon;
    
    /**
     * Creates a new instance of <code>SearchTextField</code>.
     */
    public SearchTextField() {
        // Resources must load first because init and updateMargins use the icon sizes and prompt.
        loadResources();
        init();
    }

    /**
     * Set the right padding to allow room for the image and more.
     */
    void updateMargins() {
        final Insets im = this.getMargin();
        // Room for the icon plus eight times the right margin; with a right margin of 2 and a
        // 16-pixel icon that is 32 pixels.
        clearButtonWidth = (2 * 4 * im.right) //
                + this.searchIcon.getWidth(null);
        final Insets om = new Insets(im.top, im.left, im.bottom, this.clearButtonWidth);
        this.setMargin(om);
    }

    /**
     * Initial setup. There are two icons painted on the right side of the text box:
     * <ul>
     * <li>An rollover icon indicating that text present will be cleared</li>
     * <li>A search glass to indicate that text entered will be used for searching</li>
     * </ul>
     * There is also a prompt painted inside the text field when there is no text.
     * @see #paintComponent paintComponent(Graphics)
     */
    void init() {
        // Escape clears the text
        final String key = "ESCAPE";
        clearAction = new ClearTextAction(this);
        // Bound on key release, so the text is cleared when Escape is let go.
        this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), key);
        this.getActionMap().put(key, clearAction);
        addFocusListener(new PlaceholderFocusListener(this));
        final SearchFieldMouseHandler imageClickHandler = new SearchFieldMouseHandler(this);
        addMouseListener(imageClickHandler);
        addMouseMotionListener(imageClickHandler);

        // The field starts empty, so the prompt is shown from the beginning.
        setPromptVisible(true);
    }

    /**
     * Load the search and clear images and set insets accordingly.
     */
    void loadResources() {
        this.searchIcon = TalbeRenAction.loadIcon("/talberen/resources/searchglass").getImage();
        this.clearIcon = TalbeRenAction.loadIcon("/talberen/resources/searchclear").getImage();
        this.prompt = Messages.getString("searchTextField.prompt");
        assert (null != searchIcon) && (null != prompt);
        // The clear icon is drawn in the space sized for the search icon, so both must be the same
        // width.
        assert (clearIcon.getWidth(null) == searchIcon.getWidth(null));;
        updateMargins();
    }

    /**
     * Returns whether the prompt is visible.
     * 
     * @return <code>true</code> if prompt is visible.
     * 
     * @see #promptVisible
     */
    boolean isPromptVisible() {
        return promptVisible;
    }

    /**
     * When given <code>true</code> prompt will be shown inside text field.
     * @param promptVisible The promptVisible to set value
     */
    void setPromptVisible(boolean promptVisible) {
        this.promptVisible = promptVisible;
        repaint();
    }

    /**
     * When the prompt is visible, show the prompt text inside the text field using the default font
     * and color. Then draw the clear or search icon.
     */
    @Override
    protected void paintComponent(Graphics g) {

        Graphics2D g2d = (Graphics2D) g;
        
        // The prompt is drawn after the normal painting so it appears over the empty field.
        if (isPromptVisible()) {
            assert !hasText(getText());
            super.paintComponent(g2d);
            drawPrompt(g2d);
        }else{
            super.paintComponent(g);
        }

        // draw the clear icon or search image based on contents of text
        if (hasText(this.getText())) {
            drawImage(g2d, clearIcon);
        } else {
            drawImage(g2d, searchIcon);
        }
    }

    /**
     * Draw image near right edge of field with some padding insets. The image bounds are stored in <tt>imageBounds</tt>.
     * 
     * @param g2d the graphics context
     * @param img one of search / clear
     */
    private void drawImage(Graphics2D g2d, Image img) {
        final int iw = img.getWidth(null);
        final int ih = img.getHeight(null);
        assert iw < this.getWidth();
        assert ih < this.getHeight();

        // draw the icon near the right hand side
        final int x = this.getWidth() - (4 * this.getMargin().left) - iw;
        final int y = (this.getHeight() - ih) / 2;
        assert clearButtonWidth < x;
        assert 0 < y;
        imageBounds = new Rectangle(x, y, iw, ih);

        // paint a background color under the clear icon when mouse over
        Point mouse = this.getMousePosition();
        // Hover shading applies only to the clear icon and only while the pointer is inside the
        // component.
        final boolean highlight = (img == clearIcon) && (null != mouse) && isOverClearArea(mouse.x);
        if (highlight) {
            Paint savePaint = g2d.getPaint();
            g2d.setPaint(hoverColor);
            g2d.fill(getClearArea());
            g2d.setPaint(savePaint);
        }
        g2d.drawImage(img, imageBounds.x, imageBounds.y, null);
    }

    final Rectangle getClearArea() {
        // whole mouse sensitive area including padding and image, top to bottom for consistent appearance
        clearArea = new Rectangle(getWidth() - clearButtonWidth, 0, clearButtonWidth, getHeight());
        return clearArea;
    }

    /**
     * Paint the prompt using the {@link #textFont textFont} and {@link #textColor textColor}. This code sets the font
     * and color to the textFont and textColor, then sets these values back in the graphics object when complete.
     * Rendering hints are added only when they are set.
     */
    private void drawPrompt(Graphics2D g2d) {
        final Font save = g2d.getFont();
        final Color saveColor = g2d.getColor();
        g2d.setFont(textFont);
        g2d.setColor(textColor);

        final FontMetrics im = g2d.getFontMetrics(textFont);
        final int x = this.getInsets().left;
        final int y = im.getAscent() + this.getInsets().top;

        // Desktop text hints are applied only if the look and feel provided them.
        final Map<?, ?> nl = LookAndFeelSetup.desktopHints;
        if (null != nl) {
            g2d.addRenderingHints(nl);
        }
        g2d.drawString(prompt, x, y);
        // Font and color are restored so later painting on this context is unaffected.
        g2d.setFont(save);
        g2d.setColor(saveColor);
    }

    /**
     * Check for over the area.
     * 
     * @param x the current mouse x coordinate
     * @return true when the mouse is over clear icon
     */
    final boolean isOverClearArea(int x) {
        assert x < this.getWidth();
        // Any x strictly right of the area's left edge counts, regardless of y.
        return getClearArea().x < x;
    }

    /**
     * Determine if <var>text</var> satisfies <code>(null != text) && !text.isEmpty()</code>.
     * 
     * @param text to check
     * @return when passed <var>text</var> is not null and not empty
     */
    final boolean hasText(String text) {
        return (null != text) && !text.isEmpty();
    }
}
