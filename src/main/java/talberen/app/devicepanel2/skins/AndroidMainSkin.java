/*
 * Supplies a device panel skin for Android devices that shows only a home button. It loads static
 * idle, hover and down images for HOME and keeps two ButtonArea layouts, chosen by the inherited
 * screenMode, plus a mirrored hover layout. DeviceSkinPanel drives it through getButtonImages,
 * getNormalButtons, getHoverButtons and paint. paint only notes a home press in pressed and
 * releasedAt, then hands all drawing to the base class.
 */
package talberen.app.devicepanel2.skins;

import com.experitest.device.Device;
import com.experitest.image.ImageUtils;
import com.experitest.image.agent.DeviceButton;

import talberen.app.devicepanel2.ButtonArea;
import talberen.app.devicepanel2.ButtonState;
import talberen.app.devicepanel2.DeviceSkin;
import talberen.app.devicepanel2.DeviceSkinPanel;
import talberen.app.imaging.IconHelper;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AndroidMainSkin extends DeviceSkinPanel {
    /**
     * Shared by every instance and filled once by the static block. It is keyed first by button,
     * then by state, so a button or state with no entry has no image.
     */
    private static final Map<DeviceButton, Map<ButtonState, BufferedImage>> buttonImages = new HashMap<DeviceButton, Map<ButtonState, BufferedImage>>();

    static {
        Map<ButtonState, BufferedImage> homeButtonImages = new HashMap<ButtonState, BufferedImage>();
        buttonImages.put(DeviceButton.HOME, homeButtonImages);
        homeButtonImages.put(ButtonState.Idle, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/android_main_idle").getImage(), 3));
        homeButtonImages.put(ButtonState.Hover, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/android_main_hover").getImage(), 3));
        homeButtonImages.put(ButtonState.Down, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/android_main_down").getImage(), 3));
    }


    /**
     * Contiguous ranges from 0 to 333, each starting where the previous one ends. HOME is attached
     * only to the 127–206 slice, and the 50–69 and 280–281 slices are the two flagged true.
     */
    private List<ButtonArea> defaultLayout = Arrays.asList(new ButtonArea(0, 50, false),
            new ButtonArea(50, 69, true),
            new ButtonArea(69, 89, false),
            new ButtonArea(89, 127, false),
            new ButtonArea(127, 206, false, EnumSet.of(DeviceButton.HOME)),
            new ButtonArea(206, 246, false),
            new ButtonArea(246, 264, false),
            new ButtonArea(264, 280, false),
            new ButtonArea(280, 281, true),
            new ButtonArea(281, 333, false));

    /**
     * Spans 0 to 648 with HOME on the 613–637 slice. It is returned for PORTRAIT normal buttons
     * and for hover buttons in every other mode.
     */
    private List<ButtonArea> alternateLayout = Arrays.asList(new ButtonArea(0, 69, false),
            new ButtonArea(69, 595, true),
            new ButtonArea(595, 613, false),
            new ButtonArea(613, 637, false, EnumSet.of(DeviceButton.HOME)),
            new ButtonArea(637, 648, false));

    /**
     * -1 marks a time not yet recorded. pressed is true only between the assignment in paint and
     * the call to release.
     */
    private long pressedAt = -1;
    private long releasedAt = -1;
    private boolean pressed = false;


    protected AndroidMainSkin(Device device) {
        super(device);
    }

    @Override
    protected Map<DeviceButton, Map<ButtonState, BufferedImage>> getButtonImages() {
        return buttonImages;
    }

    @Override
    protected void paint(Graphics g, DeviceButton button, ButtonState state) {
        switch (button) {
            case HOME:
                // A Down paint of HOME is recorded as a completed press: pressed is set only so
                // that release passes its guard and stamps releasedAt.
                if (state == ButtonState.Down)
                {
                    pressed = true;
                    release();
                }
                break;
            default:
                break;
        }

        // Every button, HOME included, is drawn by the base class with the state that was passed
        // in.
        super.paint(g, button, state);
    }

    private void release() {
        // The guard keeps releasedAt at the first release; a second call without a new press
        // leaves it unchanged.
        if(pressed) {
            pressed = false;
            releasedAt = System.currentTimeMillis();
        }
    }

    @Override
    public String getSkinName() {
        return DeviceSkin.ANDROID_PORTRAIT_SKIN.getSkinPath();
    }

    @Override
    public List<ButtonArea> getNormalButtons() {
        // PORTRAIT gets alternateLayout; any other screenMode falls through to defaultLayout.
        switch (screenMode)
        {
            case PORTRAIT:
                return alternateLayout;
            default:
                return defaultLayout;
        }
    }

    @Override
    public List<ButtonArea> getHoverButtons() {
        switch (screenMode)
        {
            case PORTRAIT:
                // mirror the default layout
                int remainingBottom = defaultLayout.get(defaultLayout.size() - 1).getTo();
                // Walks defaultLayout backwards and flips each range about remainingBottom (333),
                // so the result comes out ascending. For example, (0,50) becomes (283,333) and
                // (246,264) becomes (69,87), while the centred HOME slice (127,206) maps onto
                // itself. Flags and options are copied unchanged, and a new list is built on every
                // call.
                List<ButtonArea> result = new LinkedList<ButtonArea>();
                for (int i = defaultLayout.size() - 1;i >= 0; i -= 1)
                {
                    ButtonArea ba = defaultLayout.get(i);
                    ButtonArea nba = new ButtonArea(remainingBottom - ba.getTo(), remainingBottom - ba.getFrom(), ba.isResizable(), ba.getOptions());
                    result.add(nba);
                }
                return result;
            default:
                return alternateLayout;
        }
    }
}
