package talberen.app.devicepanel2.skins;

/**
 * Repaints the skin on the event thread, so the fade of its buttons moves on to the next frame.
 */
class FadeHoldRepaint implements Runnable {

    final AndroidSkin skin;

    FadeHoldRepaint(AndroidSkin skin) {
        this.skin = skin;
    }

    public void run() {
        // One repaint per run; each further frame needs another run.
        skin.repaint();
    }
}
