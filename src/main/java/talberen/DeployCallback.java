/*
 * Callbacks for laying out an image and signaling when a deploy starts and finishes.
 */
package talberen;

import java.awt.Dimension;

public interface DeployCallback {

    public void layoutImage ( int group, int deployVers, Dimension spinnerSize,
            int minMargin, boolean centered, Dimension imageSize);

    public void notifyDeployStarted();

    public void notifyDeployFinished();
}
