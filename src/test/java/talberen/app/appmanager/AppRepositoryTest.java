/*
 * Imports one Android and one iOS file into the shared application repository and checks that a
 * table model lists them. The same Android file is imported twice to show that a second import
 * replaces the first entry instead of adding a row. Row indexes come from the repository, so the
 * table is expected to follow the repository's order.
 */
package talberen.app.appmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.experitest.talberen.apps.ApplicationRepository;
import com.experitest.talberen.apps.NamedOption;

class AppRepositoryTest {

	@Test
	void anImportedAppFileIsCopiedIntoTheRepositoryAndListed() throws Exception {
		// Names built from the nanosecond clock keep these apps apart from anything the repository
		// already holds.
		File dir = new File(System.getProperty("user.home"), "apps" + System.nanoTime());
		dir.mkdirs();
		String shopName = "shop" + System.nanoTime();
		File apk = new File(dir, shopName + ".apk");
		File ipa = new File(dir, "bank" + System.nanoTime() + ".ipa");
		// The bytes are arbitrary, and only the extensions .apk and .ipa are checked, through the
		// type the table reports.
		Files.write(apk.toPath(), new byte[] { 1, 2, 3 });
		Files.write(ipa.toPath(), new byte[] { 4 });
		ApplicationTableModel table = new ApplicationTableModel();
		// The repository is shared, so counts are compared against this starting row count.
		int before = table.getRowCount();

		NamedOption shop = ApplicationRepository.getInstance().importApplication(apk, null);
		ApplicationRepository.getInstance().importApplication(ipa, null);
		// The repeat import of the same file must not add a third row, so the expected count is
		// before + 2.
		ApplicationRepository.getInstance().importApplication(apk, null);

		assertEquals(before + 2, table.getRowCount(), "importing a file again replaces it");
		// findApplication looks the app up by the file name without its extension.
		int row = ApplicationRepository.getInstance().indexOf(ApplicationRepository.getInstance().findApplication(shopName));
		assertEquals(shopName, table.getApplicationName(row));
		assertEquals("Android", table.getApplicationType(row));
		assertEquals("iOS", table.getApplicationType(ApplicationRepository.getInstance().indexOf(ApplicationRepository.getInstance().findApplication(ipa.getName().replace(".ipa", "")))));
		// The repository keeps its own stored file rather than pointing at the imported one.
		assertTrue(shop.getFile().isFile() && !shop.getFile().equals(apk));
	}
}
