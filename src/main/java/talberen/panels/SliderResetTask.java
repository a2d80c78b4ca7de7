/*
 * Raises the slider to 80, which fires SliderChangeListener again with the corrected value.
 */
package talberen.panels;

class SliderResetTask implements Runnable {

	final SliderChangeListener parent;
	
	SliderResetTask(SliderChangeListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.panel.sensitivitySlider.setValue(80);
	}

}
