// Stand-in for the maker's device library: one device of the stand-in host, keeping its state
// (status, installed apps, properties including location, orientation, log lines) and drawing its
// screen image from that state.
package com.experitest.device;

import com.experitest.device.state.ForegroundMonitor;
import com.experitest.device.image.DeviceImage;
import com.experitest.image.ImageSource;
import com.experitest.image.automation.multiplier.MultiplierRole;
import com.experitest.image.device.platform.Platform;
import com.experitest.utils.GeoLocation;
import com.experitest.web.WebContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.openqa.selenium.WebElement;

public class Device implements DeviceDriver, ImageSource, LoggingDevice, DeviceAgent, DeviceEntry, ManagedDevice,
        ControllableDevice, ImageDevice {
    /** The version of the host's agent on the device. */
    private static final double AGENT_VERSION = 5.0;
    private static final int WIDTH = 360;
    private static final int HEIGHT = 640;

    private boolean opened;
    private boolean alwaysOnTop;
    private Orientation orientation = Orientation.PORTRAIT;
    /** The installed apps, each with the file it was installed from. */
    protected final Map<String, String> apps = new LinkedHashMap<>();
    private final Set<String> instrumentedApps = new LinkedHashSet<>();
    protected final Set<String> runningApps = new LinkedHashSet<>();
    /** Per app: the clicks and keys it took in the foreground since its launch, and since the last usage sample. */
    private final Map<String, int[]> appInputs = new LinkedHashMap<>();
    private final Map<String, String> properties = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    protected String foregroundApp;
    private String url;
    private int quality = 80;
    private int refreshRate = 10;
    private int[] lastClick;
    private StepReporter reporter;
    private OpenProgress progressTracker;
    private volatile BufferedImage lastImage;


    public Platform platform;
    /** The part the device takes when the multiplier repeats one device's actions on others. */
    public MultiplierRole multiplierRole = MultiplierRole.NOT_PARTICIPATING;
    protected final DeviceInfo deviceInfo;
    /** Its type in the device table: AVAILABLE while free, IN_USE, OFFLINE, RESERVED... */
    private volatile DeviceEventType type = DeviceEventType.AVAILABLE;
    /** Its connection status: ONLINE while free, IN_USE, OFFLINE, UNAUTHORIZED... */
    private volatile DeviceEventType status = DeviceEventType.ONLINE;
    /** The last event told of it: ADDED once the host lists it. */
    private volatile DeviceEventType eventType = DeviceEventType.ADDED;
    private ScreenWindow window;
    private Boolean audioSupport;
    private String notes;

    public Device(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceName() {
        return deviceInfo.getName();
    }

    public DeviceType getDeviceType() {
        return deviceInfo.getDeviceType();
    }

    public DeviceEventType getType() {
        return type;
    }

    public DeviceEventType getStatus() {
        return status;
    }

    public DeviceEventType getEventType() {
        return eventType;
    }

    /** Moves the device to a new state and tells DeviceManager's listeners; a free device is ONLINE and AVAILABLE. */
    public void setState(DeviceEventType type) {
        this.status = type == DeviceEventType.AVAILABLE ? DeviceEventType.ONLINE : type;
        this.type = type == DeviceEventType.ONLINE ? DeviceEventType.AVAILABLE : type;
        addLog("state " + type.name());
        fireEvent(type);
    }

    @Override
    public void fireEvent(DeviceEventType type) {
        eventType = type;
        DeviceManager.getInstance().fireEvent(this, type);
    }

    /** The window showing this device's screen, or null while none is open. */
    public ScreenWindow getWindow() {
        return window;
    }

    void setWindow(ScreenWindow window) {
        this.window = window;
    }

    /** The screen of this device: its window while one is open. */
    public Object getScreen() {
        return window;
    }

    /** The device's screen image now; with cached, the one last drawn if there is one. */
    public DeviceImage getScreen(boolean cached) {
        BufferedImage image = cached && lastImage != null ? lastImage : getScreenImage();
        return new DeviceImage(image, System.currentTimeMillis(), null, deviceInfo.getName());
    }

    /** A scope for console scripts on the page of webView (null: the device's current page), in context and frame. */
    public WebContext createScriptScope(WebElement webView, String context, int frame) {
        addLog("script scope on " + (webView == null ? "the current page" : webView.getTagName()) + ", context "
                + (context == null ? "default" : context) + ", frame " + frame);
        return new WebContext(this);
    }

    /** Readies the device for a scene capture. */
    public void prepare() {
        addLog("prepare capture");
    }

    /** Who shows the device: messages about it are shown over its screen window. */
    public Owner getOwner() {
        return new Owner();
    }

    /** The owner of a device on the screen. */
    public class Owner {
        /** The device's screen window, or null while none is open. */
        public java.awt.Component getComponent() {
            return window;
        }
    }

    /** The agent working this device: the stand-in device is its own agent. */
    public DeviceAgent getAgent() {
        return this;
    }

    public Boolean getAudioSupport() {
        return audioSupport;
    }

    @Override
    public void setAudioSupport(Boolean audioSupport) {
        this.audioSupport = audioSupport;
    }

    public String getNotes() {
        return notes;
    }

    @Override
    public void setNotes(String notes) {
        this.notes = notes;
    }

    // region state


    public String getFullName() {
        return deviceInfo.getName() + " (" + deviceInfo.getSerialNumber() + ")";
    }

    public boolean isOnline() {
        DeviceEventType type = getStatus();
        return type == DeviceEventType.ONLINE || type == DeviceEventType.IN_USE || type == DeviceEventType.CONNECTED
                || type == DeviceEventType.OPENED || type == DeviceEventType.INITIALIZED;
    }

    /** @param inUseCounts whether a device in use by this studio counts as online */
    public boolean isOnline(boolean inUseCounts) {
        return isOnline() && (inUseCounts || getType() != DeviceEventType.IN_USE);
    }

    public boolean isAvailable() {
        return isOnline() || getType() == DeviceEventType.AVAILABLE;
    }

    public boolean isConnected() {
        return isOnline();
    }

    public boolean isActive() {
        return opened;
    }

    public boolean isEmulator() {
        return deviceInfo.isEmulator();
    }

    public boolean isVirtual() {
        return isEmulator();
    }

    public boolean isReserved(boolean refresh) {
        return type == DeviceEventType.RESERVED || (deviceInfo.isRemote() && opened);
    }

    // endregion

    // region actions

    public void openDevice() {
        if (progressTracker != null) {
            progressTracker.step(10);
            if (progressTracker.isCancelled()) {
                return;
            }
        }
        opened = true;
        addLog("open");
        setState(DeviceEventType.IN_USE);
        fireEvent(DeviceEventType.CONNECTED);
        if (progressTracker != null) {
            progressTracker.step(100);
        }
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void close() {
        opened = false;
        addLog("close");
        setState(DeviceEventType.ONLINE);
    }

    /** Releases the device; true when it was in use and is now free. */
    public boolean release(boolean force) {
        boolean wasOpen = opened || force;
        opened = false;
        runningApps.clear();
        setForeground(null, null);
        addLog("release");
        setState(DeviceEventType.AVAILABLE);
        return wasOpen;
    }

    /** Reboots the device: the running apps stop and the device comes back online. */
    public void reboot(int timeout) {
        addLog("reboot");
        setState(DeviceEventType.OFFLINE);
        runningApps.clear();
        setForeground(null, null);
        setState(opened ? DeviceEventType.IN_USE : DeviceEventType.ONLINE);
    }

    public boolean isRebootSupported() {
        return !isEmulator() || getDeviceType() == DeviceType.ANDROID;
    }

    public boolean canRotate() {
        return true;
    }

    public boolean canShake() {
        return !isEmulator();
    }

    public boolean canPlayAudio() {
        return Boolean.TRUE.equals(getAudioSupport()) || getDeviceType() == DeviceType.ANDROID;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        properties.put("orientation", orientation.getName());
        addLog("orientation " + orientation.getName());
    }

    /** Installs an app, kept by its name (the file name without folder and extension). */
    @Override
    public void installApplication(String path, boolean instrument) {
        String app = appName(path);
        apps.put(app, path);
        if (instrument) {
            instrumentedApps.add(app);
        } else {
            instrumentedApps.remove(app);
        }
        addLog("install " + app + (instrument ? " (instrumented)" : ""));
    }

    public void uninstallApplication(String app) {
        apps.remove(app);
        instrumentedApps.remove(app);
        runningApps.remove(app);
        if (app.equals(foregroundApp)) {
            setForeground(null, null);
        }
        addLog("uninstall " + app);
    }

    public void launchApplication(String app) {
        if (!apps.containsKey(app)) {
            throw new IllegalArgumentException("Application " + app + " is not installed on " + getFullName());
        }
        runningApps.add(app);
        setForeground(app, null);
        synchronized (appInputs) {
            appInputs.put(app, new int[2]);
        }
        addLog("launch " + app);
    }

    public void applicationClose(String app) {
        runningApps.remove(app);
        if (app.equals(foregroundApp)) {
            setForeground(null, null);
        }
        addLog("close app " + app);
    }

    public void applicationClearData(String app) {
        applicationClose(app);
        addLog("clear data " + app);
    }

    public void launchUrl(String url) {
        setForeground(null, url);
        addLog("open url " + url);
    }

    /** The installed apps; with running only, just those now running. */
    public List<String> getInstalledApps(boolean running) {
        return new ArrayList<>(running ? runningApps : apps.keySet());
    }

    public void setLocation(GeoLocation location) {
        properties.put("location", location.getLatitude() + "," + location.getLongitude());
        addLog("location " + properties.get("location"));
    }

    public void clearLocation() {
        properties.remove("location");
        addLog("location cleared");
    }

    public String getProperty(String key) {
        return properties.get(key);
    }

    public boolean hasPropertyStartingWith(String prefix) {
        return properties.keySet().stream().anyMatch(k -> k.startsWith(prefix));
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
        addLog("property " + key + "=" + value);
    }

    @Override
    public void click(int x, int y) {
        lastClick = new int[] {x, y};
        addLog("click " + x + "," + y);
        countInput();
        onInput("click " + x + "," + y);
    }

    @Override
    public void sendText(String text) {
        addLog("key " + text);
        countInput();
        onInput("key " + text);
    }

    /** Counts a click or key for the app in the foreground. */
    private void countInput() {
        synchronized (appInputs) {
            int[] n = foregroundApp == null ? null : appInputs.get(foregroundApp);
            if (n != null) {
                n[0]++;
                n[1]++;
            }
        }
    }

    /**
     * The CPU (%) and memory (MB) a running app uses now, from what was done on the device: the app in the
     * foreground works more, each click or key it took since the last sample adds CPU, each since its launch memory.
     */
    public double[] getUsage(String app) {
        boolean front = app.equals(foregroundApp);
        synchronized (appInputs) {
            int[] n = appInputs.computeIfAbsent(app, a -> new int[2]);
            double cpu = Math.min(100, (front ? 8 : 1) + 12 * n[1]);
            n[1] = 0;
            return new double[] {cpu, (front ? 60 : 30) + 1.5 * n[0]};
        }
    }

    /** Called with each click or key the device takes. */
    protected void onInput(String event) {
    }

    /**
     * Runs a device command; "{portrait}"/"{landscape}" turn the device, "{rotate}" turns it over, "{home}" shows
     * the home screen, "{dark mode}"/"{light mode}" set its mode, anything else is typed.
     */
    public String sendCommand(String command, Object element, int index, boolean click, int x, int y) {
        if ("{portrait}".equalsIgnoreCase(command)) {
            setOrientation(Orientation.PORTRAIT);
        } else if ("{landscape}".equalsIgnoreCase(command)) {
            setOrientation(Orientation.LANDSCAPE);
        } else if ("{rotate}".equalsIgnoreCase(command)) {
            setOrientation(orientation == Orientation.PORTRAIT ? Orientation.LANDSCAPE : Orientation.PORTRAIT);
        } else if ("{home}".equalsIgnoreCase(command)) {
            setForeground(null, null);
            addLog("home");
        } else if ("{dark mode}".equalsIgnoreCase(command) || "{light mode}".equalsIgnoreCase(command)) {
            setProperty("mode", command.substring(1, command.indexOf(' ')).toLowerCase());
        } else {
            if (click) {
                click(x, y);
            }
            sendText(command);
        }
        return command;
    }

    // endregion

    // region screen

    public int getScreenQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
        addLog("quality " + quality);
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    public void setRefreshRate(int refreshRate) {
        this.refreshRate = refreshRate;
        addLog("refresh rate " + refreshRate);
    }

    public boolean isAlwaysOnTop() {
        return alwaysOnTop;
    }

    public void setAlwaysOnTop(boolean alwaysOnTop) {
        this.alwaysOnTop = alwaysOnTop;
    }

    public boolean supportsAlwaysOnTop() {
        return true;
    }

    public Dimension getScreenSize() {
        return orientation == Orientation.LANDSCAPE || orientation == Orientation.REVERSE_LANDSCAPE
                ? new Dimension(HEIGHT, WIDTH) : new Dimension(WIDTH, HEIGHT);
    }

    /** The screen drawn from the device's state: name, state, app or url, location, last log lines, last click. */
    public BufferedImage getScreenImage() {
        Dimension size = getScreenSize();
        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(isOnline() ? new Color(236, 240, 245) : Color.DARK_GRAY);
        g.fillRect(0, 0, size.width, size.height);
        g.setColor(new Color(40, 60, 90));
        g.fillRect(0, 0, size.width, 28);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 13));
        g.drawString(getFullName(), 8, 19);
        g.setColor(isOnline() ? Color.BLACK : Color.LIGHT_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
        int y = 50;
        List<String> lines = new ArrayList<>();
        lines.add(getDeviceType() + "  " + getType().getDisplayName() + "  " + orientation.getName());
        lines.add(foregroundApp != null ? "App: " + foregroundApp : url != null ? "URL: " + url : "Home");
        if (properties.containsKey("location")) {
            lines.add("Location: " + properties.get("location"));
        }
        lines.add("Apps: " + String.join(", ", apps.keySet()));
        lines.add("");
        synchronized (log) {
            lines.addAll(log.subList(Math.max(0, log.size() - 20), log.size()));
        }
        for (String line : lines) {
            g.drawString(line, 8, y);
            y += 16;
        }
        if (lastClick != null) {
            g.setColor(Color.RED);
            g.drawOval(lastClick[0] - 8, lastClick[1] - 8, 16, 16);
        }
        g.dispose();
        deviceInfo.recordImage((long) size.width * size.height * 4 / 1024);
        lastImage = image;
        return image;
    }

    // endregion

    // region log

    public void addLog(String line) {
        synchronized (log) {
            log.add(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
        }
    }

    public String getLog() {
        synchronized (log) {
            return String.join(System.lineSeparator(), log);
        }
    }

    public String getDefaultLogFileName() {
        return deviceInfo.getSerialNumber().replaceAll("[^A-Za-z0-9._-]", "_") + ".log";
    }

    // endregion

    /** The device itself is the handle the screen windows work. */
    public Device getHandle() {
        return this;
    }

    public String getName() {
        return deviceInfo.getName();
    }

    /** Whether apps of the type run on the device. */
    public boolean supports(DeviceType appType) {
        return DeviceUtils.isCompatible(getDeviceType(), appType);
    }

    public boolean supports(DeviceCapability capability) {
        return capability != DeviceCapability.LOCATION || getDeviceType() != DeviceType.WINDOWS_PHONE;
    }

    public String getIconPath() {
        return DeviceIcons.getIconPath(deviceInfo.getName(), getDeviceType(), deviceInfo.getModel(), false);
    }

    /** Shown in place of the icon when it cannot be loaded. */
    public String getIconFallback() {
        return OsTypes.toName(getDeviceType());
    }

    /** Quality and refresh rate can be set for devices whose quality is not fixed. */
    public boolean isAdvancedConfigurable() {
        return getDeviceType() != DeviceType.FIXED_QUALITY;
    }

    /** Re-reads the device's state after a refresh: it comes back online with nothing running. */
    public void reload() {
        runningApps.clear();
        setForeground(null, null);
        addLog("reload");
        setState(DeviceEventType.ONLINE);
    }

    /** A remote device must be reserved before it opens. */
    public void validateReservation() {
        if (deviceInfo.isRemote() && getType() != DeviceEventType.RESERVED && getType() != DeviceEventType.IN_USE) {
            throw new IllegalStateException(getFullName() + " is not reserved");
        }
    }

    /** Makes the device ready to take clicks and keys. */
    public void initInjector() {
        if (!isOnline() && getType() != DeviceEventType.RESERVED) {
            throw new IllegalStateException(getFullName() + " is " + getType().getDisplayName());
        }
        addLog("injector ready");
    }

    /** The licence key of this kind of device (left) and its name for messages (right). */
    public Pair<String, String> getLicense() {
        return Pair.of(getDeviceType().name(), OsTypes.toName(getDeviceType()));
    }

    /** Marks an element of a zone on the device: it is logged and shown on the screen. */
    public void highlight(String zone, String element, int index, long timeout, boolean click) {
        addLog("highlight " + zone + ":" + element + "[" + index + "]");
        if (click) {
            sendText("click " + element);
        }
    }

    // region agent

    /** UI automation is needed on iOS devices from version 7. */
    @Override
    public boolean isUiAutomationRequired() {
        return getDeviceType().isIos() && deviceInfo.getOsVersion() != null
                && IosDevice.isVersionAtLeast(deviceInfo.getOsVersion(), 7);
    }

    @Override
    public boolean isManagedRemotely() {
        return deviceInfo.isRemote();
    }

    @Override
    public void setUiAutomationEnabled(boolean enabled) {
        setProperty("uiAutomation", String.valueOf(enabled));
    }

    /** Readies a simulator (or device) for automation: its agent must be up. */
    @Override
    public void prepareAutomation() {
        if (!isOnline()) {
            throw new IllegalStateException(getFullName() + " is " + type.getDisplayName());
        }
        setProperty("automation", "ready");
    }

    @Override
    public boolean isReachable() {
        return isOnline();
    }

    /** Runs the device without instrumentation (full control mode) or back with it. */
    @Override
    public void setNonInstrumented(boolean nonInstrumented) {
        setProperty("nonInstrumented", String.valueOf(nonInstrumented));
    }

    /** The device is controlled through its own agent. */
    @Override
    public Object getControlObject() {
        return getAgent();
    }

    @Override
    public Device getKey() {
        return this;
    }

    @Override
    public String getSerialNumber() {
        return deviceInfo.getSerialNumber();
    }

    @Override
    public boolean isOffline() {
        return getType() == DeviceEventType.OFFLINE;
    }

    /** The scan entry of this device: the device itself. */
    public DeviceEntry getDevice() {
        return this;
    }

    public double getAgentVersion() {
        return AGENT_VERSION;
    }

    @Override
    public String getUserDefinedName() {
        return deviceInfo.getName();
    }

    /** Apps can be deployed to a device that is online. */
    @Override
    public boolean isDeployable() {
        return isOnline();
    }

    @Override
    public void monitorsOpened() {
        addLog("monitors opened");
    }

    @Override
    public void monitorsClosed() {
        addLog("monitors closed");
    }

    // endregion

    public StepReporter getReporter() {
        return reporter;
    }

    public void setReporter(StepReporter reporter) {
        this.reporter = reporter;
    }

    public void setProgressTracker(OpenProgress progressTracker) {
        this.progressTracker = progressTracker;
    }

    /** The app an install path names: the file name without folder and package extension, or a bundle ID as is. */
    private static String appName(String path) {
        String name = path.replace('\\', '/');
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.replaceFirst("(?i)\\.(apk|ipa|app|zip|xap|appx)$", "");
    }

    /**
     * Puts an app, or the browser showing a page (url), or with neither the home screen in the foreground, and tells
     * the foreground monitor whether an app is in front now.
     */
    private void setForeground(String app, String url) {
        boolean was = foregroundApp != null || this.url != null;
        foregroundApp = app;
        this.url = url;
        if (was != (app != null || url != null)) {
            ForegroundMonitor.INSTANCE.foregroundChanged(this, app != null || url != null);
        }
    }

    @Override
    public String toString() {
        return deviceInfo.toString();
    }
}
