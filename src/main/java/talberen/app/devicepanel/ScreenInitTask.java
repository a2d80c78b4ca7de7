package talberen.app.devicepanel;

class ScreenInitTask implements Runnable {

	final DeviceViewPanel owner;

	ScreenInitTask(DeviceViewPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		// Installs the placeholder before laying out, so initLayout sees a non-null currentView.
		owner.currentView = new PlaceholderScreenView(owner);
		owner.initLayout();
	}

}
