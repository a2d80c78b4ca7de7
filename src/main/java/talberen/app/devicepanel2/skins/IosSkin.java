/*
 * Supplies a device panel skin for iOS devices with a single home button, whose idle, hover and
 * down images load once into a static map. The inherited screenMode picks between two fixed
 * ButtonArea layouts, and in PORTRAIT the hover layout is defaultLayout mirrored end to end. All
 * drawing is left to DeviceSkinPanel.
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

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IosSkin extends DeviceSkinPanel {
    /**
     * Shared by every instance; only HOME has images.
     */
    private static final Map<DeviceButton, Map<ButtonState, BufferedImage>> buttonImages = new HashMap<DeviceButton, Map<ButtonState, BufferedImage>>();

    static {
        Map<ButtonState, BufferedImage> homeButtonImages = new HashMap<ButtonState, BufferedImage>();
        buttonImages.put(DeviceButton.HOME, homeButtonImages);
        homeButtonImages.put(ButtonState.Idle, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/ios_main_idle").getImage(), 3));
        homeButtonImages.put(ButtonState.Hover, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/ios_main_hover").getImage(), 3));
        homeButtonImages.put(ButtonState.Down, ImageUtils.toBufferedImage(IconHelper.loadDefaultIcon("/talberen/resources/skin_buttons/ios_main_down").getImage(), 3));
    }

    /**
     * Spans 0 to 311 with HOME on 132–176. The one-unit slices at 90–91 and 221–222 are the two
     * flagged true.
     */
    private List<ButtonArea> defaultLayout = Arrays.asList(new ButtonArea(0, 90, false),
            new ButtonArea(90, 91, true),
            new ButtonArea(91, 132, false),
            new ButtonArea(132, 176, false, EnumSet.of(DeviceButton.HOME)),
            new ButtonArea(176, 221, false),
            new ButtonArea(221, 222, true),
            new ButtonArea(222, 311, false));

    /**
     * Spans 0 to 647 with HOME on 592–636.
     */
    private List<ButtonArea> alternateLayout = Arrays.asList(new ButtonArea(0, 203, false),
            new ButtonArea(203, 204, true),
            new ButtonArea(204, 592, false),
            new ButtonArea(592, 636, false, EnumSet.of(DeviceButton.HOME)),
            new ButtonArea(636, 647, false));



    protected IosSkin(Device device) {
        super(device);
    }

    @Override
    public String getSkinName() {
        return DeviceSkin.IOS_PORTRAIT_SKIN.getSkinPath();
    }

    @Override
    public List<ButtonArea> getNormalButtons() {
        // PORTRAIT uses alternateLayout; other modes use defaultLayout.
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
                // Flips each range about 311 while walking backwards, so the output stays
                // ascending. (0,90) becomes (221,311), and HOME (132,176) becomes (135,179),
                // shifted because the layout is not symmetric around it. Flags and options carry
                // over, and the list is rebuilt on each call.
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

    @Override
    protected Map<DeviceButton, Map<ButtonState, BufferedImage>> getButtonImages() {
        return buttonImages;
    }
}
