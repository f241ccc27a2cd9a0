package gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import io.gallero.sdk.persistence.DocumentStoreStrategy;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Document files: creation, unique names, renaming, erasing. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
	@Test
	public void createsNamesRenamesAndErasesDocuments() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		DocumentStoreStrategy documents = new DocumentStoreStrategy(application, PreferenceManager.getDefaultSharedPreferences(application));
		documents.ensureDocumentDirectory("d1");
		File scan = documents.getDocumentFile("d1", "Scan.pdf");
		FileUtils.writeStringToFile(scan, "%PDF", "UTF-8");
		assertTrue(documents.ensureDocumentDir(documents.getDocumentDir("d1")));

		assertEquals("Scan (1).pdf", documents.getUniqueName("Scan.pdf"));
		assertEquals("Other.pdf", documents.getUniqueName("Other.pdf"));

		assertTrue(documents.renameDocument("d1", "Scan.pdf", "Letter.pdf"));
		assertFalse(scan.exists());
		File letter = documents.getDocumentFile("d1", "Letter.pdf");
		assertTrue(letter.isFile());

		documents.eraseDocument("d1", "Letter.pdf");
		assertFalse(letter.exists());
		assertFalse(new File(documents.getDocumentsDir(), "d1").exists());
	}
}
