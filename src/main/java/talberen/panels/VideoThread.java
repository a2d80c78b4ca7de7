/*
 * A named thread that runs the owning listener's panel generateVideo away from the caller's
 * thread.
 */
package talberen.panels;

class VideoThread extends Thread
{
    final VideoToggleListener owner;

    VideoThread(VideoToggleListener videotogglelistener, String threadName)
    {
        super(threadName);
        owner = videotogglelistener;
    }

    public void run()
    {
        owner.panel.generateVideo();
    }
}
