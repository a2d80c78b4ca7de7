/*
 * Shutdown worker that ExitAction starts alongside the license release. It stops the agent web
 * server, the scene watcher, the tray icon and the device manager, closes the agent registry
 * except in manual mode, and clears the cache. Each step has its own try, so a failure is logged
 * to ExitAction's logger and the later steps still run. The last step catches Throwable, so even
 * an Error from clearing the cache is only logged.
 */
package talberen.actions;

import talberen.app.main.SystemTrayIcon;

import com.experitest.config.ExperitestFlags;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.AgentRegistry;
import com.experitest.image.agent.AgentServer;
import com.experitest.talberen.model.SceneWatcher;
import com.experitest.utils.Cache;

class ShutdownResourcesThread extends Thread {

	final ExitAction exitAction;
	
    ShutdownResourcesThread(ExitAction exitAction, String name) {
    	super(name);
    	this.exitAction = exitAction;
    }

    @Override
    public void run() {
        
        try {
        	AgentServer.getInstance().shutDownWebServer();        
        } catch (Exception ex) {
        	ExitAction.log.error(ex);
        }
        
        try{
			SceneWatcher.getInstance().stop();
		} catch (Exception ex) {
			ExitAction.log.error(ex);
		}
		
        try{
	       SystemTrayIcon.getInstance().remove();
        } catch (Exception ex) {
			ExitAction.log.error(ex);
		}
        
        try{
	       DeviceManager.getInstance().close();
        } catch (Exception ex) {
			ExitAction.log.error(ex);
		}

        try{
        	if (!ExperitestFlags.manualMode) {
        		AgentRegistry.getInstance().close();
        	}
        } catch (Exception ex) {
			ExitAction.log.error(ex);
		}
        try{
        	Cache.getInstance().clear();
        }catch (Throwable ex) {
			ExitAction.log.error(ex);
        }

    }

}
