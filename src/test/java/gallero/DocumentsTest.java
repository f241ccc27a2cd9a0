package gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.gallero.sdk.entity.Document;
import io.gallero.sdk.persistence.DocumentStoreStrategy;

import java.io.File;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Document files: creation, unique names, renaming, erasing, migration to a custom path. */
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
		FileUtils.writeStringToFile(documents.getDocumentFile("d1", "Note(1).pdf"), "%PDF", "UTF-8");
		assertEquals("Note (2).pdf", documents.getUniqueName("Note(1).pdf"));

		assertTrue(documents.renameDocument("d1", "Scan.pdf", "Letter.pdf"));
		assertFalse(scan.exists());
		File letter = documents.getDocumentFile("d1", "Letter.pdf");
		assertTrue(letter.isFile());

		documents.eraseDocument("d1", "Letter.pdf");
		assertFalse(letter.exists());
		assertFalse(new File(documents.getDocumentsDir(), "d1").exists());
	}

	@Test
	public void migratesDocumentsToWhereTheCustomPathLooksThemUp() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
		DocumentStoreStrategy documents = new DocumentStoreStrategy(application, preferences);
		documents.ensureDocumentDirectory("d1");
		FileUtils.writeStringToFile(documents.getDocumentFile("d1", "Scan.pdf"), "%PDF", "UTF-8");
		Document document = new Document();
		document.id = "d1";
		document.name = "Scan.pdf";
		File custom = new File(application.getFilesDir(), "custom");

		documents.migrateDocuments(custom.getPath(), Collections.singletonList(document));
		preferences.edit().putString("CUSTOM_SDK_FILES_PATH", custom.getPath()).commit();
		assertTrue(documents.getDocumentFile("d1", "Scan.pdf").isFile());
	}
}
