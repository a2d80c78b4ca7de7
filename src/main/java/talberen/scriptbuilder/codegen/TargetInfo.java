/*
 * Gathers what a generated script needs to know about the app currently chosen in the app options.
 * It covers whether that app is a browser and its start URL, its Android package and main activity
 * or its iOS bundle id, its build flags, and a local app path for instrumented apps. Everything is
 * read once in the constructor.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.device.DeviceType;
import com.experitest.image.agent.apps.AppOption;
import com.experitest.image.agent.apps.config.AppOptions;
import com.experitest.talberen.apps.NamedOption;
import talberen.app.appmanager.LanguageFiles;

class TargetInfo {
    String agentUrl;
    public boolean browser;
    String appPath;
    boolean fileBased;
    boolean debuggable;
    boolean instrumented;
    String packageName;
    String mainActivity;
    String bundleId;

    /**
     * Defaults are set first, so when no app is chosen the early return leaves a non-browser
     * target with only agentUrl set.
     */
    public TargetInfo()
    {
        agentUrl="http://";
        browser=false;
        appPath=null;
        fileBased=false;
        debuggable=false;
        instrumented=false;
        packageName=null;
        mainActivity=null;
        bundleId=null;
        NamedOption no = (NamedOption) AppOptions.getCurrentApp();
        if(no==null){
            return;
        }
        String n = no.getName();
        if(n.startsWith("Chrome")||n.startsWith("Safari")){
            browser=true;
            Object burl = AppOptions.get(no, AppOption.URL);
            agentUrl=(burl==null||burl.toString().trim().isEmpty())?"http://":burl.toString();
        }else{
            // Placeholder apps keep null identifiers. Android apps get a package and main
            // activity, and any other device type gets a bundle id.
            if(!LanguageFiles.isPlaceholderApp(no)) {
                if (no.getDeviceType() == DeviceType.ANDROID) {
                    packageName = no.getPackageName();
                    mainActivity = no.getMainActivity();
                } else {
                    bundleId = no.getBundleIdentifier();
                }
            }
            fileBased= AppOptions.get(no, AppOption.FILE_BASED);
            debuggable = AppOptions.get(no, AppOption.DEBUGGABLE);
            instrumented = AppOptions.get(no, AppOption.INSTRUMENTED);
            // appPath is set only for instrumented apps. It prefers the app's own file when the
            // app is file-based and the file passes isAppFile, then the local file, and otherwise
            // stays null.
            if(instrumented){
                if(fileBased && ScriptSession.isAppFile(no.getFile())){
                    appPath = no.getFile().getAbsolutePath();
                }else if(ScriptSession.isAppFile(no.getLocalFile())){
                    appPath = no.getLocalFile().getAbsolutePath();
                }
            }
        }
    }
}
