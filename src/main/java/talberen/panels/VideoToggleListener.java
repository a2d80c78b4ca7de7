package talberen.panels;

import com.experitest.image.automation.recording.Recorder;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Generates video when the check box changes state, unless recording is unsupported.
 */
class VideoToggleListener implements ItemListener
{
    final ScreenFramePanel panel;

    VideoToggleListener(ScreenFramePanel screenFramePanel)
    {
        panel = screenFramePanel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Clear the selection when video can't be recorded.
        if (!Recorder.getInstance().canRecordVideo())
        {
            // Unselecting fires this listener again, and that call leads back here.
            panel.videoCheckBox.setSelected(false);
        }
        else
        {
            // Generate the video on a separate thread.
            (new VideoThread(this, "generate video")).start();
        }
    }
}
