package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.agent.AgentManager;

class SceneDisplayTest {

	@Test
	void agentShowsTheSceneImageInAWindowTitledWithThePageAndRefusesAMissingOne(@TempDir File dir) throws Exception {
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
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(1, Frame.getFrames().length);
		JFrame frame = (JFrame) Frame.getFrames()[0];
		assertEquals("http://example.test/page", frame.getTitle());
		assertTrue(frame.isShowing());
		JLabel image = (JLabel) ((JScrollPane) frame.getContentPane().getComponent(0)).getViewport().getView();
		assertEquals(40, image.getIcon().getIconWidth());
	}
}
