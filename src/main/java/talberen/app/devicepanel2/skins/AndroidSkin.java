/*
 * Supplies a device panel skin for generic Android devices with back, menu and home buttons, where
 * back and menu are drawn together with a time-based fade. paint tracks touches through press and
 * release, which stamp pressedAt and releasedAt. fadeImage turns those stamps into an opacity for
 * the back and menu images and queues FadeHoldRepaint tasks while a transition is still under way.
 * Layouts come from two fixed ButtonArea lists chosen by the inherited screenMode, and in PORTRAIT
 * the hover list is mirrored from defaultLayout.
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
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class AndroidSkin extends DeviceSkinPanel {
    /**
     * Shared by every instance. BACK and MENU have only Hover and Down images, while HOME also has
     * Idle, so paint moves BACK and MENU off Idle before looking them up.
     */
    private static final Map<DeviceButton, Map<ButtonState, BufferedImage>> buttonImages = new HashMap<DeviceButton, Map<ButtonState, BufferedImage>>();

    static {
        Map<ButtonState, BufferedImage> backButtonImages = new HashMap<ButtonState, BufferedImage>();
        buttonImages.put(DeviceButton.BACK, backButtonImages);
        backButtonImages.put(ButtonState.Hover, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/android_back_hover").getImage(), 3));
        backButtonImages.put(ButtonState.Down, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/android_back_down").getImage(), 3));

        Map<ButtonState, BufferedImage> menuButtonImages = new HashMap<ButtonState, BufferedImage>();
        buttonImages.put(DeviceButton.MENU, menuButtonImages);
        menuButtonImages.put(ButtonState.Hover, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/android_menu_hover").getImage(), 3));
        menuButtonImages.put(ButtonState.Down, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/android_menu_down").getImage(), 3));

        Map<ButtonState, BufferedImage> homeButtonImages = new HashMap<ButtonState, BufferedImage>();
        buttonImages.put(DeviceButton.HOME, homeButtonImages);
        homeButtonImages.put(ButtonState.Idle, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/android_main_idle").getImage(), 3));
        homeButtonImages.put(ButtonState.Hover, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/android_main_hover").getImage(), 3));
        homeButtonImages.put(ButtonState.Down, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/android_main_down").getImage(), 3));
    }


    /**
     * Spans 0 to 333 with MENU on 69–89, HOME on 127–206 and BACK on 246–264.
     */
    private List<ButtonArea> defaultLayout = Arrays.asList(new ButtonArea(0, 50, false),
                new ButtonArea(50, 69, true),
                new ButtonArea(69, 89, false, EnumSet.of(DeviceButton.MENU)),
                new ButtonArea(89, 127, false),
                new ButtonArea(127, 206, false, EnumSet.of(DeviceButton.HOME)),
                new ButtonArea(206, 246, false),
                new ButtonArea(246, 264, false, EnumSet.of(DeviceButton.BACK)),
                new ButtonArea(264, 280, false),
                new ButtonArea(280, 281, true),
                new ButtonArea(281, 333, false));

    /**
     * In this layout a single slice, 613–637, carries HOME, BACK and MENU together.
     */
    private List<ButtonArea> alternateLayout = Arrays.asList(new ButtonArea(0, 69, false),
                new ButtonArea(69, 595, true),
                new ButtonArea(595, 613, false),
                new ButtonArea(613, 637, false, EnumSet.of(DeviceButton.HOME, DeviceButton.BACK, DeviceButton.MENU)),
                new ButtonArea(637, 648, false));

    /**
     * Both stamps start at -1, so until the first press or release the elapsed times in fadeImage
     * equal the whole clock value. That is far past every window, so the buttons show at the
     * resting opacity of 0.2.
     */
    private long pressedAt = -1;
    private long releasedAt = -1;
    private boolean pressed = false;


    protected AndroidSkin(Device device) {
        super(device);
    }

    @Override
    protected Map<DeviceButton, Map<ButtonState, BufferedImage>> getButtonImages() {
        return buttonImages;
    }

    @Override
    protected void paint(Graphics g, DeviceButton button, ButtonState state) {
        // Painting either BACK or MENU redraws both, so the pair always shares one press state and
        // one fade.
        switch (button) {
            case BACK:
            case MENU:
                Map<DeviceButton, ButtonState> buttonStates = getButtonStates();

                // Both idle counts as released, and any other combination as pressed. press and
                // release act only on a change, so repeated paints keep the first timestamp.
                if ((buttonStates.get(DeviceButton.MENU) == ButtonState.Idle) && (buttonStates.get(DeviceButton.BACK) == ButtonState.Idle))
                {
                    release();
                }
                else
                {
                    press();
                }

                // Idle has no image for these buttons, so Idle is replaced by Hover in the map
                // from getButtonStates before the lookup.
                if (buttonStates.get(DeviceButton.BACK) == ButtonState.Idle)
                {
                    buttonStates.put(DeviceButton.BACK, ButtonState.Hover);
                }
                if (buttonStates.get(DeviceButton.MENU) == ButtonState.Idle)
                {
                    buttonStates.put(DeviceButton.MENU, ButtonState.Hover);
                }

                // Each image passes through fadeImage; a null image stays null.
                Image image = getButtonImage(DeviceButton.BACK, buttonStates.get(DeviceButton.BACK));
                drawButtonImage(g, DeviceButton.BACK, fadeImage(image));
                image = getButtonImage(DeviceButton.MENU, buttonStates.get(DeviceButton.MENU));
                drawButtonImage(g, DeviceButton.MENU, fadeImage(image));
                break;
            case HOME:
                // A home Down paint stamps releasedAt through release, which restarts the
                // back/menu hold and fade-out timing, then falls through to the normal draw.
                if (state == ButtonState.Down)
                {
                    pressed = true;
                    release();
                }
                // falls through
            default:
                super.paint(g, button, state);
                break;
        }
    }

    private void release() {
        if(pressed) {
            pressed = false;
            releasedAt = System.currentTimeMillis();
        }
    }

    /**
     * Only the first call of a press stamps pressedAt, which starts the fade-in window.
     */
    private void press() {
        if(!pressed) {
            pressed = true;
            pressedAt = System.currentTimeMillis();
        }
    }


    // Back and menu buttons fade in while touched and fade out again a while after release.
    private Image fadeImage(final Image image) {
        if (image == null)
            return null;

        long currentTime = System.currentTimeMillis();
        long timeFromPress = currentTime - pressedAt;
        long timeFromRelease = currentTime - releasedAt;

        // Timing constants: a 1500 ms hold at full opacity after release, then a 300 ms linear
        // fade down to the resting opacity of 0.2.
        long hideDelay = 1500;
        double opacity = 0.2;
        double fadeTimeMillis = 300.0;
        Image result = null;
        double fade = 1;

        // After a release, the image is shown unchanged for 1500 ms. Over the next 300 ms the fade
        // drops linearly: 150 ms in gives 1.2 - 0.5 = 0.7, and 300 ms reaches 0.2, where it then
        // stays. Each branch still inside a window queues a FadeHoldRepaint on the Swing event
        // thread.
        if(!pressed) {
            if(timeFromRelease < hideDelay) {
                SwingUtilities.invokeLater(new FadeHoldRepaint(this));
                result = image;
            } else {
                timeFromRelease -= hideDelay;
                if(timeFromRelease < fadeTimeMillis) {
                    SwingUtilities.invokeLater(new FadeHoldRepaint(this));
                    fade = 1.0 + opacity - timeFromRelease / fadeTimeMillis;
                    result = ImageUtils.applyOpacity(image, fade);
                } else {
                    result = ImageUtils.applyOpacity(image, opacity);
                }
            }

            return result;
        }

        if(pressed) {
            // While pressed, the image fades in only if the press began under 300 ms ago and the
            // last release finished its hold and fade over 1800 ms ago. For example, 150 ms after
            // the press gives 0.2 + 0.5 = 0.7. A press that interrupts a hold or fade-out shows at
            // full opacity straight away.
            if(timeFromPress < fadeTimeMillis && timeFromRelease > fadeTimeMillis + hideDelay) {
                SwingUtilities.invokeLater(new FadeHoldRepaint(this));
                fade = opacity + timeFromPress / fadeTimeMillis;
                result = ImageUtils.applyOpacity(image, fade);
            }
            else
            {
                if (!pressed)
                {
                    result = ImageUtils.applyOpacity(image, opacity);
                }
                else
                {
                    result = image;
                }
            }

            return result;
        }

        return null;
    }


    @Override
    public String getSkinName() {
        return DeviceSkin.ANDROID_PORTRAIT_SKIN.getSkinPath();
    }

    @Override
    public List<ButtonArea> getNormalButtons() {
        // PORTRAIT uses alternateLayout; every other mode uses defaultLayout.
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
                // Mirrors defaultLayout about its end at 333, walking backwards so the ranges stay
                // ascending. MENU (69,89) becomes (244,264), BACK (246,264) becomes (69,87), and
                // HOME (127,206) maps onto itself. Options and flags are copied, and a fresh list
                // is built on each call.
                List<ButtonArea> result = new LinkedList<ButtonArea>();
                for (int i = defaultLayout.size() - 1;i >= 0; i -= 1)
                {
                    ButtonArea ba = defaultLayout.get(i);
                    ButtonArea nba = new ButtonArea(remainingBottom - ba.getTo(), remainingBottom - ba.getFrom(), ba.isResizable(), ba.getOptions());
                    result.add(nba);
                }
                return result;
            default:
                // Outside PORTRAIT, the hover list is the same alternateLayout instance, with all
                // three buttons on one slice.
                return alternateLayout;
        }
    }
}
