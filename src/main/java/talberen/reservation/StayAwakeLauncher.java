/*
 * Singleton scene-model listener that writes a StayAwake.exe bundled on the classpath into the
 * work directory each time a scene loads. Loading the class first ends any running StayAwake.exe
 * tasks through SystemProcesses. launch only extracts the file and starts no process. stop
 * destroys a process only when the process field holds one, and canPerform calls stop before
 * allowing the action. The other listener callbacks do nothing.
 */
package talberen.reservation;

import com.experitest.common.AppPaths;
import com.experitest.image.ImageElement;
import com.experitest.talberen.SystemProcesses;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.talberen.model.SceneModelListener;
import com.experitest.talberen.model.StudioModel;
import com.experitest.utils.ProgressMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StayAwakeLauncher implements SceneModelListener {

    static {
        // Runs once, when the class is first initialized, before the singleton below is created.
        SystemProcesses.killAllTasks("StayAwake.exe");
    }

    private static String resourcePath = "/StayAwake.exe";

    private static StayAwakeLauncher instance = new StayAwakeLauncher();

    public static StayAwakeLauncher getInstance() {
        return instance;
    }

    Process process = null;

    private StayAwakeLauncher() {
    }

    public void launch() {
        // Extraction failures are printed and swallowed, so the scene load that called this goes
        // on.
        try {
            StayAwakeLauncher.extractResource(this.getClass(), resourcePath, getExecutableFile());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Copies one byte at a time until read returns -1. An IOException is rethrown unchecked, and
     * neither stream is closed here.
     */
    public static void copyStream(InputStream inputStream,
            OutputStream outputStream) {
        int ch;
        try {
            while ((ch = inputStream.read()) > -1) {
                outputStream.write(ch);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Extracts a resource stream using the given class and writes it to a file.
     * 
     * @param resource
     *            Class to use for finding the resource stream inside the jar.
     * @param path
     *            The path to the resource file, a classpath relative path.
     * @param outputFile
     *            The file to create the resource to.
     */
    public static void extractResource(Class<?> resource, String path,
            File outputFile) {
        // A leading slash makes the path absolute on the classpath. A missing resource ends with a
        // RuntimeException before any file is opened.
        final InputStream in = resource.getResourceAsStream(path);
        if (in == null) {
            throw new RuntimeException("Cannot find resource " + path);
        }

        try {
            // Creates the output file or overwrites an existing one. Any failure is rethrown as a
            // RuntimeException.
            final FileOutputStream fos = new FileOutputStream(outputFile);
            copyStream(in, fos);
            fos.close();
            in.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        // Does nothing while no process is held.
        if (process != null)
            process.destroy();
    }

    private static File getExecutableFile() {
        // Always the same file name inside the application work directory, so each launch
        // overwrites it.
        return new File(AppPaths.getWorkDir(), "StayAwake.exe");
    }

    @Override
    public void onModelChanged(StudioModel model, ProgressMonitor change) {
    }

    @Override
    public void onItemAdded(Zone item) {
    }

    @Override
    public void onItemRemoved(Zone item) {
    }

    @Override
    public void onElementsSelected(ImageElement[] item) {
    }

    @Override
    public boolean canPerform(boolean sceneIsAboutToBeClosed) {
	stop();
	return true;
    }

    @Override
    public void onTextChanged(String message) {
    }

    @Override
    public void onSceneLoaded(Zone model) {
	try {
	    // launch already catches its own exceptions, so this catch only guards against anything
	    // thrown outside them.
	    launch();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void refresh() {
    }

}
