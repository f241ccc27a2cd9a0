/*
 * Maps documents to folders and files on local storage and runs the file work around them: making
 * and erasing a document's folder, listing stored JPG and PDF files, deriving page image paths,
 * choosing non-clashing names and moving documents to another root. Every path starts from a
 * documents root built from a custom path in SharedPreferences, or from the app files directory
 * when none is set, so changing that preference changes where every method looks. renameDocument
 * and migrateDocuments both rely on getUniqueName, which rescans all stored files on each pass.
 */
package io.gallero.sdk.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import io.gallero.sdk.entity.Document;
import io.gallero.sdk.util.log.Logger;
import io.gallero.sdk.util.log.LoggerProvider;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import static android.text.TextUtils.isEmpty;
import static io.gallero.sdk.util.FileUtils.getAppFilesDirOrShowError;
import static io.gallero.sdk.util.FileUtils.getFilesDirOrShowError;
import static java.lang.String.format;
import static java.util.Arrays.asList;
import static org.apache.commons.io.FileUtils.forceMkdir;
import static org.apache.commons.io.FileUtils.getFile;
import static org.apache.commons.io.FileUtils.moveFileToDirectory;
import static org.apache.commons.io.FilenameUtils.removeExtension;

public class DocumentStoreStrategy {
    /**
     * Inserted between a base name and its extension when a migrated file clashes, so Scan.pdf
     * becomes Scan (1).pdf before the uniqueness check.
     */
    private static final String duplicateNameSuffix = " (1).";
    /**
     * Base path, page index, extension; there is no space before the bracket, unlike the names
     * getUniqueName produces.
     */
    private static final String pageImageFormat = "%s(%d)%s";
    private static final String documentsDirName = "snapping_documents";
    private static final String thumbnailDirName = "thumbnail";

    private final Context context;
    private final SharedPreferences preferences;
    private final Logger logger = LoggerProvider.getLogger();

    public DocumentStoreStrategy(Context context, SharedPreferences prefs) {
        this.context = context;
        preferences = prefs;
    }

    public boolean ensureDocumentDir(File documentDir) {
        if (documentDir == null || !documentDir.exists()) {
            return false;
        }
        File[] files = documentDir.listFiles();
        // True only for an existing folder with at least one entry; listFiles returns null when
        // the path is not a readable directory, which also gives false.
        return files != null && files.length >= 1;
    }

    public void ensureDocumentDirectory(String documentId) throws IOException {
        // forceMkdir also creates missing parent folders and throws IOException if the folder
        // cannot be made.
        forceMkdir(getDocumentDir(documentId));
    }

    public void eraseDocument(String documentId, String documentName) {
        try {
            // The file is deleted before its folder; deleteQuietly swallows its own failures, so
            // only path resolution can reach the catch.
            FileUtils.deleteQuietly(getDocumentFile(documentId, documentName));

            FileUtils.deleteQuietly(getDocumentDir(documentId));
        } catch (IOException ex) {
            logger.logException(ex);
        }
    }

    public void eraseDocumentThumbnail(String documentId) {
        try {
            FileUtils.deleteQuietly(getThumbnailFile(documentId));
        } catch (IOException e) {
            logger.logException(e);
        }
    }

    public File getDocumentDir(String documentId) throws IOException {
        return getFilesDirOrShowError(getDocumentsDir().getPath(), documentId);
    }

    public File getDocumentFile(String documentId, String documentName) throws IOException {
        return getFile(getDocumentDir(documentId), documentName);
    }

    public File getDocumentsDir() throws IOException {
        // When the preference is unset, the empty default falls through to the app files
        // directory.
        String customSdkFilesPath = preferences.getString("CUSTOM_SDK_FILES_PATH", "");

        if (!customSdkFilesPath.isEmpty()) {
            return getFilesDirOrShowError(customSdkFilesPath, documentsDirName);
        }
        return getFilesDirOrShowError(getAppFilesDirOrShowError(context, "gallero-sdk").getPath(), documentsDirName);
    }

    public List<File> getDocumentsFiles() throws IOException {
        List<File> files = new ArrayList<>();

        File[] dirs = getDocumentsDir().listFiles();

        for (File file : dirs) {
            // Looks only one level deep, into each entry of the root; the suffix test is
            // case-sensitive, so a name ending in .JPG is not listed.
            files.addAll(asList(file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".jpg") || name.endsWith(".pdf");
                }
            })));
        }

        return files;
    }

    public String getPageImagePath(int pageIndex, Document document) throws IOException {
        String path = getDocumentFile(document.id, document.name).getPath();
        String basePath = removeExtension(path);

        // Example: a document file at root/abc/Scan.pdf with pageIndex 2 gives
        // root/abc/Scan(2).jpg.
        return format(pageImageFormat, basePath, pageIndex, ".jpg");
    }

    public File getThumbnailFile(String documentId) throws IOException {
        return getFile(getDocumentsDir(), documentId, thumbnailDirName);
    }

    public String getUniqueName(String documentName) {
        boolean unique;
        String suggestedName = documentName;

        do {
            unique = true;
            String ext = FilenameUtils.getExtension(suggestedName);

            ext = isEmpty(ext) ? "" : "." + ext;
            String nameWithoutExt = FilenameUtils.getBaseName(suggestedName);
            int openBracketInd = nameWithoutExt.lastIndexOf("(");
            int closeBracketInd = nameWithoutExt.lastIndexOf(")");
            String name = FilenameUtils.getBaseName(suggestedName);
            Integer ind = 0;

            // A number in the last brackets becomes the counter and the text before it, minus one
            // space, becomes the stem: Scan (1) gives stem Scan and counter 1, while Scan (a)
            // fails to parse and keeps the whole name with counter 0.
            if (openBracketInd >= 0 && closeBracketInd >= 0 && closeBracketInd > openBracketInd) {
                try {
                    ind = Integer.valueOf(nameWithoutExt.substring(openBracketInd + 1, closeBracketInd));
                    name = nameWithoutExt.substring(0, openBracketInd > 0 && nameWithoutExt.charAt(openBracketInd - 1) == ' ' ? openBracketInd - 1 : openBracketInd);
                } catch (NumberFormatException ex) { }
            }

            try {
                for (File file : getDocumentsFiles()) {
                    // Only base names are compared, so a .jpg and a .pdf with the same stem clash;
                    // a match bumps the counter, so Scan.pdf becomes Scan (1).pdf, and the loop
                    // retries with the new name.
                    if (FilenameUtils.getBaseName(file.getName()).equals(nameWithoutExt)) {
                        suggestedName = name + " (" + (ind + 1) + ")" + ext;
                        unique = false;
                        break;
                    }
                }
            } catch (IOException e) {
                // On a listing failure, unique is still true, so the current suggestion is
                // returned unchecked.
                logger.logException(e);
            }
        } while (!unique);

        return suggestedName;
    }

    public void migrateDocuments(String customSDKFilesPath, List<Document> documents) {
        boolean isPathToMoveEmpty = isEmpty(customSDKFilesPath);

        for (Document document : documents) {
            try {
                String documentName = document.name;
                String documentId = document.id;
                // With no target path, the destination is the document's folder under the current
                // root; otherwise it is snapping_documents/id under the given path.
                File moveToDir = isPathToMoveEmpty ? getDocumentDir(documentId) : getFile(new File(customSDKFilesPath), documentsDirName, documentId);

                if (getFile(moveToDir, documentName).exists()) {
                    String ext = FilenameUtils.getExtension(documentName);
                    String nameWithoutExt = FilenameUtils.getBaseName(documentName);

                    documentName = getUniqueName(nameWithoutExt + duplicateNameSuffix + ext);
                    renameDocument(documentId, document.name, documentName);
                }

                // The true flag lets moveFileToDirectory create the destination folder; an
                // IOException here or above skips only this document, and the loop goes on.
                moveFileToDirectory(getDocumentFile(documentId, documentName), moveToDir, true);
            } catch (IOException e) {
                logger.logException(e);
            }
        }
    }

    public boolean renameDocument(String docId, String oldDocName, String newDocName) throws IOException {
        // The new name passes through getUniqueName again before use, and renameTo reports failure
        // by returning false rather than throwing.
        File destFile = getDocumentFile(docId, getUniqueName(newDocName));
        File srcFile = getDocumentFile(docId, oldDocName);

        return srcFile.renameTo(destFile);
    }
}
