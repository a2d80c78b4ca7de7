/*
 * Captures a screen image into the scene list. performAction first runs SwitchWindowAction to pick
 * a source, then either takes an image from the system clipboard or calls captureScreen.
 * captureScreen resolves the source through the image source registry, prepares it if it is a
 * device and records it via SceneRecorder. Each capture is added through SceneManager, and
 * failures are noted in a static flag that callers read with isCaptureFailed.
 */
package talberen.actions;

import talberen.DelayedProgressDialog;
import talberen.MessageDialogs;
import talberen.WebProgressDialog;
import talberen.app.controller.ApplicationController;

import com.experitest.device.Device;
import com.experitest.dump.log.DumpLog;
import com.experitest.image.ImageSource;
import com.experitest.image.ImageSourceRegistry;
import com.experitest.image.dump.ElementSource;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.StudioModel;
import com.experitest.logging.LogFactory;
import com.experitest.recorder.ScreenCapture;
import com.experitest.recorder.SceneRecorder;
import com.experitest.utils.DefaultProgress;
import com.experitest.utils.Messages;
import com.experitest.utils.ProgressMonitor;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.KeyStroke;

public class CaptureSceneAction extends TalbeRenAction {

    private static CaptureSceneAction instance = new CaptureSceneAction();
    /**
     * Shared by all callers and set true on every failure path; only performAction clears it, and
     * captureScreen never does.
     */
    private static boolean captureFailed = false;

    public static CaptureSceneAction getInstance() {
        return instance;
    }

    /**
     * Constructor.
     */
    private CaptureSceneAction() {
        super(Messages.getString("capture.Scene.Action.text", new Object[0]), "CaptureAction");

        this.putValue(SHORT_DESCRIPTION, getName());
        this.putValue(ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK));
    }

    @Override
    public void performAction(ActionEvent e) {
        captureFailed = false;
        // Called directly, not through actionPerformed; its selectedWindow and cancelled fields
        // are read right after it returns.
        SwitchWindowAction.getInstance().performAction(null);
        ScreenCapture scene = new ScreenCapture();

        if ("clipboard".equals(SwitchWindowAction.getInstance().selectedWindow)) {
            if (SwitchWindowAction.getInstance().cancelled) {
                captureFailed = true;
                return;
            }
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clipboard = toolkit.getSystemClipboard();
            Transferable contents = clipboard.getContents(null);
            try {
                if ((contents != null) &&
                        contents.isDataFlavorSupported(DataFlavor.imageFlavor)) {
                    Image image = (Image) contents.getTransferData(DataFlavor.imageFlavor);
                    // Only a BufferedImage is used. Any other image type, or clipboard content
                    // without an image, adds no scene and leaves captureFailed false.
                    if (image instanceof BufferedImage) {
                        scene.image = (BufferedImage) image;
                        scene.height = scene.image.getHeight();
                        scene.width = scene.image.getWidth();
                        scene.source = com.experitest.talberen.model.ImageSource.CLIPBOARD;
                        SceneManager.getInstance().addScene(scene);
                        //Clear clipboard
                        StringSelection stringSelection = new StringSelection("");
                        // Replacing the image with an empty text selection keeps the next
                        // clipboard capture from picking up the same image.
                        clipboard.setContents(stringSelection, stringSelection);
                    }
                }
            } catch (Exception e1) {
                // clipboard contents could not be read as an image; ignore
            }
        } else {
            // A capture turned off in the application settings counts as a failure, just like a
            // cancelled selection.
            if (!AppSettings.getInstance().isCaptureEnabled()
                    || SwitchWindowAction.getInstance().cancelled) {
                captureFailed = true;
                return;
            }
            captureScreen(SwitchWindowAction.getInstance().selectedWindow, null, true);
        }
    }

    public static ImageModel captureScreen(String src,
                                           File file, boolean record) {
        // Holds a fresh progress dialog when recording, or the shared default progress otherwise;
        // both are used as ProgressMonitor and disposed in the finally block, the shared one
        // included.
        Object cw = null;
        if (record)
            cw = new WebProgressDialog(null);
        else
            cw = DefaultProgress.getInstance();
        try {
            // For the desktop source every frame of this application is minimized first; the main
            // frame is restored after the capture below.
            if ("desktop".equals(src)) {
                Frame[] frames = Frame.getFrames();
                for (int i = 0; i < frames.length; i++) {
                    frames[i].setState(Frame.ICONIFIED);
                }
            }
            ImageModel model = null;
            Device d = null;
            ImageSource s = ImageSourceRegistry.getInstance().getSource(src);
            // A device is prepared first; if preparation fails, its message is shown and null is
            // returned without capturing or restoring the main frame.
            if (s instanceof Device) {
                try {
                    d = (Device) s;
                    d.prepare();
                } catch (Exception ex) {
                    captureFailed = true;
                    MessageDialogs messageDialogs = new MessageDialogs();
                    messageDialogs.showErrorMessage(
                            ex.getMessage(),
                            Messages.getString("capture.Screen.Dialog.title", new Object[0]));
                    return null;
                }
            }
            try {
                if (d != null)
                    model = addScene(SceneRecorder.capture(d, file, true, (ProgressMonitor) cw));
                else
                    model = addScene(SceneRecorder.capture(s, file, src));
                ApplicationController.getInstance().getFrame().setState(Frame.NORMAL);
                ApplicationController.getInstance().getFrame().toFront();
            } catch (Exception ex) {
                // On any capture error a second capture through the generic path is tried and its
                // own error ignored. The run is still marked failed, and reported when recording,
                // even if this retry produced a model: a device capture that throws, followed by a
                // retry that succeeds, returns that model with captureFailed true.
                try {
                    model = addScene(SceneRecorder.capture(s, file, src));
                } catch (Exception ex2) {
                    // the fallback capture failed as well; the error is reported below
                }
                ApplicationController.getInstance().getFrame().setState(Frame.NORMAL);
                ApplicationController.getInstance().getFrame().toFront();
                captureFailed = true;
                if (record)
                    com.experitest.utils.MessageDialogs.reportError(
                            Messages.getString("capture.Screen.Dialog.message", new Object[0]),
                            Messages.getString("capture.Screen.Dialog.title", new Object[0]));
            }
            return model;
        } finally {
            ((ProgressMonitor) cw).dispose();
        }
    }

    /**
     * Adds the captured screen as the current scene and returns its model.
     */
    private static ImageModel addScene(ScreenCapture capture) {
        SceneManager.getInstance().addScene(capture);
        return SceneManager.getInstance().getCurrent();
    }

    /**
     * Requests an element dump with a progress dialog, whatever record is. Any failure is logged
     * as a warning and yields null, and the dialog is disposed in every case.
     */
    public static ElementSource captureDump(ImageSource source, DumpLog log, boolean record) {
        DelayedProgressDialog cw = new WebProgressDialog(null);
        try {
            ElementSource es = SceneRecorder.dump(source, log, record, cw);
            return es;
        } catch (Exception e) {
            LogFactory.getLogger(CaptureSceneAction.class).warn("Could not get dump from " + source, e);
            return null;
        } finally {
            cw.dispose();
        }
    }

    @Override
    public void onModelChanged(StudioModel model,
                               ProgressMonitor change) {
        this.setEnabled(true);
    }

    public static boolean isCaptureFailed() {
        return captureFailed;
    }
}
