/*
 * Shared helpers for the manual buttons: sizing and styling Swing buttons, composing their normal,
 * rollover and disabled icons, and saving and loading popup item lists as JSON. Icon work flows
 * from scaleIcon, which shrinks an image to fit an area 70% of the button's width and its full
 * height, into buildIconStates, which paints it and an optional drop-down arrow onto button-sized
 * images and installs some on the button. All list reads and writes go through one single-thread
 * executor, so they run one at a time in submission order.
 */
package talberen.manual.buttons;

import com.experitest.image.agent.AgentSettings;
import com.experitest.utils.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import talberen.actions.TalbeRenAction;
import talberen.app.devicepanel.DeviceButton;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.app.imaging.Theme;
import talberen.app.widget.infra.ToolButton;
import talberen.lnf.LnfProperties;
import talberen.manual.buttons.infrastructure.ListItemButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class ButtonUtils {
    protected static final ImageIcon sortDownIcon = TalbeRenAction.loadIcon("/talberen/resources/sort_down");
    private static Logger _log = Logger.getLogger(ButtonUtils.class);
    private static String listDirName = "PopUp-Buttons-List";
    public static final Color lineColor = LnfProperties.getInstance().getLineColor();
    /**
     * Because there is only one worker, a fetch queued after a save reads the file that save
     * wrote.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Width of the icon area, truncated; e.g. a 100 px button gives 70, leaving the right 30 px
     * for the arrow.
     */
    private static int scaledWidth(AbstractButton button) {
        return (int) (button.getWidth() * 0.7);
    }

    private static void applyDefaults(AbstractButton vanillaButton) {
        vanillaButton.setOpaque(true);
        vanillaButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        vanillaButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // A negative gap pulls the bottom caption up over the icon.
        vanillaButton.setIconTextGap(-25);
        vanillaButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        vanillaButton.setBackground(Color.WHITE);
        vanillaButton.setFocusable(false);
    }

    /**
     * Returns the image unchanged when it fits, else a smooth scaled copy; e.g. an 80x50 icon on a
     * 100x40 button gives ratios 50/40 = 1.25 and 80/70 ≈ 1.14, so both sides are divided by 1.25,
     * giving 64x40. Returns null if scaling throws.
     */
    public static Image scaleIcon(AbstractButton button, ImageIcon icon) {
        double resizeCoef;
        Image img = null;
        resizeCoef = fitRatio(button, icon.getIconHeight(), icon.getIconWidth());

        if (resizeCoef > 1) {
            _log.warn("Image too large, resizing");
            try {
                img = icon.getImage().getScaledInstance(
                        (int) (icon.getImage().getWidth(null) / resizeCoef),
                        (int) (icon.getImage().getHeight(null) / resizeCoef),
                        Image.SCALE_SMOOTH);
            } catch (Exception e) {
                _log.error("Can't resize icon", e);
            }
        } else {
            img = icon.getImage();
        }
        return img;
    }

    /**
     * Above 1 means the image overflows the icon area on at least one axis.
     */
    private static double fitRatio(AbstractButton button, double height, double width) {
        return Math.max(height / button.getHeight(), width /
                scaledWidth(button));
    }

    /**
     * Spare width times ratio: 0.5 centres, 1 aligns right; e.g. (70 - 64) * 0.5 = 3.
     */
    private static int imageX(AbstractButton button, Image img, double ratio) {
        return (int) ((scaledWidth(button) - img.getWidth(null)) * ratio);
    }

    private static int imageY(AbstractButton button, Image img, double ratio) {
        return (int) ((button.getHeight() - img.getHeight(null)) * ratio);
    }

    /**
     * Starts at the icon area's right edge plus a share of the remaining space; e.g. a 100 px
     * button, a 10 px arrow and ratio 0.7 give 70 + (30 - 10) * 0.7 = 84.
     */
    private static int arrowX(AbstractButton button, double ratio) {
        return (int) (scaledWidth(button) + (button
                .getWidth() - scaledWidth(button) - sortDownIcon.getIconWidth())
                * ratio);
    }

    private static int arrowY(AbstractButton button, double ratio) {
        return (int) ((button.getHeight() - sortDownIcon.getIconHeight()) * ratio);
    }

    /**
     * Pinning all four sizes stops layout managers from resizing the button; setting the current
     * size matters because scaleIcon and buildIconStates read getWidth and getHeight before any
     * layout pass.
     */
    public static void setFixedSize(AbstractButton button, int w, int h) {
        button.setPreferredSize(new Dimension(w, h));
        button.setMinimumSize(new Dimension(w, h));
        button.setMaximumSize(new Dimension(w, h));
        button.setSize(new Dimension(w, h));
        button.setText(null);
        button.setHideActionText(true);
        button.setFocusable(false);
        button.setContentAreaFilled(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setBorderPainted(false);
    }

    public static void initButton(AbstractButton button, String initialText) {
        button.setFont(Theme.captionFont);
        button.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        button.setText(translate(initialText));
        button.setBackground(Theme.backgroundGray);
        applyDefaults(button);
    }

    private static String translate(String initialText) {
        return DeviceButton.toHtml(initialText, true);
    }

    public static Map<String, Icon> buildIconStates(AbstractButton button, ImageIcon icon, ButtonMode mode) {
        return buildIconStates(button, scaleIcon(button, icon), mode);
    }

    /**
     * Builds four icons keyed notFocusedIcon, focusedIcon, disabledNotFocusedIcon and
     * disabledFocusedIcon, and installs the normal and disabled ones on the button. The button
     * must have non-zero size, since BufferedImage rejects a zero dimension.
     */
    public static Map<String, Icon> buildIconStates(AbstractButton button, Image image, ButtonMode mode) {
        Map<String, Icon> map = new HashMap<>();
        // ToolButtons centre the image; other buttons push it right within the icon area, by 0.7
        // of the spare width in POPUP mode and fully otherwise, using 0.4 vertically for both
        // image and arrow.
        double scale = button instanceof ToolButton ? 0.5 : popupScale(mode);
        double arrowScale = button instanceof ToolButton ? 0.5 : 0.4;
        BufferedImage img = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_ARGB);
        BufferedImage img0 = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        g.drawImage(image, imageX(button, image, scale), imageY(button, image, arrowScale), null);
        if (mode == ButtonMode.POPUP) {
            g.drawImage(sortDownIcon.getImage(), arrowX(button, scale), arrowY(button, arrowScale), null);
        }
        g.dispose();
        ImageIcon defaultIcon = new ImageIcon(img);
        map.put("notFocusedIcon", defaultIcon);
        Graphics graphics = img0.getGraphics();
        // The rollover icon starts as a copy of the normal one; only ToolButtons add a separator
        // at the icon area's edge.
        graphics.drawImage(img, 0, 0, null);
        if (button instanceof ToolButton) {
            graphics.setColor(lineColor);
            graphics.drawLine(scaledWidth(button), 0, scaledWidth(button), button.getHeight());
        }
        graphics.dispose();
        ImageIcon rolloverIcon = new ImageIcon(img0);
        // Must come before getDisabledIcon below: when no disabled icon is set, Swing derives a
        // greyed one from the current icon.
        button.setIcon(defaultIcon);
        map.put("focusedIcon", rolloverIcon);
        BufferedImage img1 = new BufferedImage(button.getDisabledIcon().getIconWidth(), button.getDisabledIcon().getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        graphics = img1.getGraphics();
        button.getDisabledIcon().paintIcon(button, graphics, 0, 0);
        if (mode == ButtonMode.POPUP) {
            graphics.drawImage(sortDownIcon.getImage(), arrowX(button, scale), arrowY(button, arrowScale), null);
        }
        graphics.dispose();
        ImageIcon disabledDefaultIcon = new ImageIcon(img1);
        map.put("disabledNotFocusedIcon", disabledDefaultIcon);
        // Set before getDisabledSelectedIcon is read, because Swing falls back to the disabled
        // icon when no selected icon is set.
        button.setDisabledIcon(disabledDefaultIcon);
        BufferedImage img2 = new BufferedImage(button.getDisabledIcon().getIconWidth(), button.getDisabledIcon().getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        graphics = img2.getGraphics();
        button.getDisabledSelectedIcon().paintIcon(button, graphics, 0, 0);
        // Unlike focusedIcon, this variant draws the separator for every button type.
        graphics.setColor(lineColor);
        graphics.drawLine(scaledWidth(button), 0, scaledWidth(button), button.getHeight());
        graphics.dispose();
        ImageIcon disabledRolloverIcon = new ImageIcon(img2);
        map.put("disabledFocusedIcon", disabledRolloverIcon);
        return map;
    }

    private static double popupScale(ButtonMode mode) {
        return mode == ButtonMode.POPUP ? 0.7 : 1;
    }

    public static void updateEnabled(AbstractButton button) {
        button.setEnabled(DeviceViewPanel.getInstance().getCurrentModel().isReady());
    }

    /**
     * Returns at once; the saver keeps this list instance, so changes made before the write runs
     * are written too.
     */
    public static void saveItemsAsync(List<ListItemButton> items, String name) {
        executor.execute(new ItemsSaver(name, items));
    }

    public static List<ListItemButton> fetchItems(String name) throws InterruptedException, ExecutionException {
        // Blocks until every earlier task and this load finish; failures in readItems arrive as
        // ExecutionException.
        Future<List<ListItemButton>> items = executor.submit(new ItemsLoader(name));
        return items.get();
    }

    /**
     * Creates the data directory and its list subdirectory one level at a time if missing, then
     * overwrites the file with a JSON array of key, title and tooltip. An IOException is logged
     * and the write is dropped.
     */
    public static void writeItems(String name, List<ListItemButton> items) {
        List<ItemData> itemDatas = new ArrayList<>();
        File dir = new File(AgentSettings.DATA_DIR, listDirName);
        if (!AgentSettings.DATA_DIR.exists()) {
            AgentSettings.DATA_DIR.mkdir();
            _log.debug("Make directory '" + AgentSettings.DATA_DIR + " path.");
        }
        if (!dir.exists()) {
            dir.mkdir();
            _log.debug("Make directory '" + listDirName + "' in at " + AgentSettings.DATA_DIR + " path.");
        }
        try (Writer writer = new FileWriter(itemFile(name, dir))) {
            Gson gson = new GsonBuilder().create();
            for (ListItemButton item : items) {
                itemDatas.add(new ItemData(item.getKey(), item.getTitle(), item.getToolTip()));
            }
            gson.toJson(itemDatas, writer);
            _log.debug("Items list successfully write to disk.");
        } catch (IOException ex) {
            _log.error("Failed to write items to disk");
        }
    }

    private static String itemFile(String name, File dir) {
        // Whitespace is stripped from the name, e.g. "Recent Apps" becomes RecentApps.json.
        return dir + "\\" + name.replaceAll("\\s+", "") + ".json";
    }

    /**
     * Runs on its own thread so the caller does not wait 75 ms; the null background makes the
     * button inherit its default again.
     */
    public static void flashButton(final AbstractButton button) {
        Runnable runnable = () -> {
            button.setBackground(LnfProperties.getInstance().getLineColor());
            ThreadUtils.sleep(75L);
            button.setBackground(null);
        };
        new Thread(runnable).start();
    }

    /**
     * Gives an empty list when the directory is absent; a missing file throws
     * FileNotFoundException, an IOException, which is logged and also yields an empty list.
     */
    public static List<ListItemButton> readItems(String name) {
        List<ListItemButton> items = new LinkedList<>();
        File dir = new File(AgentSettings.DATA_DIR, listDirName);
        if (!dir.exists())
            return items;
        try (Reader reader = new FileReader(itemFile(name, dir))) {
            Type type = new ItemDataListType().getType();
            Gson gson = new GsonBuilder().create();
            List<ItemData> result = gson.fromJson(reader, type);
            for (ItemData itemData : result) {
                items.add(toItem(itemData));
            }
        } catch (IOException e) {
            _log.error("Failed to upload items from disk");
        }

        return items;
    }

    /**
     * Picks the constructor by which fields were saved: title alone without a key, title and key
     * without a tooltip, else all three.
     */
    private static ListItemButton toItem(ItemData itemData) {
        if (itemData.getKey() == null) {
            return new ListItemButton(itemData.getTitle());
        }
        if (itemData.getToolTip() == null) {
            return new ListItemButton(itemData.getTitle(), itemData.getKey());
        }
        return new ListItemButton(itemData.getTitle(), itemData.getKey(), itemData.getToolTip());
    }

    /**
     * Queued saves and loads still run; new ones are rejected.
     */
    public static void shutdown() {
        executor.shutdown();
    }
}
