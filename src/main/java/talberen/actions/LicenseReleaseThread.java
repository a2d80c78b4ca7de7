/*
 * Worker thread that ExitAction starts and joins during shutdown; it releases the license and then
 * closes the license manager, in that order.
 */
package talberen.actions;

import com.experitest.licenseutil.LicenseManager2;

class LicenseReleaseThread extends Thread {

	final ExitAction exitAction;
	
    LicenseReleaseThread(ExitAction exitAction, String name) {
    	super(name);
    	this.exitAction = exitAction;
    }

    @Override
    public void run() {
    	LicenseManager2.getInstance().releaseLicense();
    	LicenseManager2.getInstance().close();
    }

}
