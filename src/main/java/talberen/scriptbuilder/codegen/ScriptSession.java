/*
 * Holds per-script state for code generation: the scenario, the selected device, the current app's
 * target details, flags for which commands occur, and counters that number generated items. It is
 * built only through create, which snapshots the device and app selection once and scans the steps
 * once. The counters advance on each call and are never reset, so one session serves one
 * generation pass.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.talberen.scenario.ScenarioStep;
import talberen.scriptbuilder.ScenarioDocument;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class ScriptSession {
    ScenarioDocument script;
    DeviceTarget device;
    TargetInfo target;
    private boolean hasDeviceAction;
    private boolean hasSwipe;
    private boolean hasCapture;
    private Map<String, AtomicInteger> callCounts = new HashMap<String, AtomicInteger>();

    /**
     * The method checks are case-insensitive, and one step can set at most one flag. DeviceTarget
     * and TargetInfo read the current device and app here, not later.
     */
    private ScriptSession(ScenarioDocument script) {
        this.script = script;
        device = new DeviceTarget();
        target = new TargetInfo();
        for(ScenarioStep stp:script.getCommands()){
            if("capture".equalsIgnoreCase(stp.getMethod())){
                hasCapture=true;
            }
            if("swipe".equalsIgnoreCase(stp.getMethod())||"swipeWhileNotFound".equalsIgnoreCase(stp.getMethod())){
                hasSwipe=true;
            }
            if("waitForElement".equalsIgnoreCase(stp.getMethod())){
                hasWaitForElement=true;
            }
            if("deviceAction".equalsIgnoreCase(stp.getMethod())){
                hasDeviceAction=true;
            }
        }
    }
    public static ScriptSession create(ScenarioDocument script){
        return new ScriptSession(script);
    }

    /**
     * Each method name gets its own counter starting at 1; calling it twice with "click" returns 1
     * and then 2.
     */
    public int nextIndex(String method){
        if(!callCounts.containsKey(method)){
            callCounts.put(method, new AtomicInteger(1));
        }
        return callCounts.get(method).getAndIncrement();
    }
    /**
     * The result is the step's own enabled flag.
     */
    boolean isCommandEnabled(ScenarioStep s){
        int i = script.getCommands().indexOf(s);
        return s.isEnabled();
    }

    public boolean getHasCapture() {
        return hasCapture;
    }

    public boolean getHasDeviceAction() {
        return hasDeviceAction;
    }

    public boolean getHasSwipe() {
        return hasSwipe;
    }
    private boolean hasWaitForElement;

    public boolean getHasWaitForElement() {
        return hasWaitForElement;
    }

    /**
     * Missing files and null are rejected, and a name ending in .app counts only if it is a
     * directory.
     */
    static boolean isAppFile(File f){
        if(f==null || !f.exists()){
            return false;
        }
        // .app bundles are directories, other applications are plain files
        if(f.getName().endsWith(".app")){
            return f.isDirectory();
        }
        return f.isFile();
    }
    /**
     * raw chooses explicit element type arguments instead of the diamond form. With neither
     * platform set, placeholder comment text is returned in place of a type.
     */
    public String getDriverName(boolean raw) {
        if(device.isAndroid()) {
            return raw ? "SeeTestAndroidDriver<SeeTestAndroidElement>" : "SeeTestAndroidDriver<>";
        }else if(device.isIOS()) {
            return raw ? "SeeTestIOSDriver<SeeTestIOSElement>" : "SeeTestIOSDriver<>";
        }else{
            return "// please select device at the devices panel";
        }
    }

    /**
     * A single session-wide counter starting at 1, separate from the per-method counters in
     * nextIndex.
     */
    private int sequence = 1;

    public int nextSequence() {
        return sequence++;
    }
}
