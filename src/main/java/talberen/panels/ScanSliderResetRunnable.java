/*
 * When run on the event queue, sets the sensitivity slider of the listener's dialog to 80.
 */
package talberen.panels;

class ScanSliderResetRunnable implements Runnable
{
    final ScanAlgoActionListener listener;

    ScanSliderResetRunnable(ScanAlgoActionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.dialog.sensitivitySlider.setValue(80);
    }
}
