/*
 * Starts the agent and hands the launcher a scene URL that points to a real 40 by 30 PNG,
 * expecting true. It then sends the same URL naming a missing file and expects false. The agent is
 * stopped even when an assertion fails.
 */
package talberen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.agent.AgentManager;

class SceneDisplayTest {

	@Test
	void launcherHandsTheSceneToTheAgentAndRefusesAMissingOne(@TempDir File dir) throws Exception {
		File scene = new File(dir, "scene.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", scene);
		String url = "scene://dump?pathToSceneImage=" + scene + "&m_A_i_N__p_A_g_E__u_R_l=http://example.test/page";
		AgentManager.getInstance().start();
		try {
			assertTrue(new SceneLauncher().displayDump(url));
			assertFalse(new SceneLauncher().displayDump(url.replace("scene.png", "missing.png")));
		} finally {
			AgentManager.getInstance().stop();
		}
	}
}
