// Stand-in for the Android PDF writer's Indentifiers (that writer is not served; written from its callers
// in crl.android.pdfwriter): ids for the parts of a document.
package crl.android.pdfwriter;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Indentifiers {

    /** An id made from the given data: the hex MD5 digest of its bytes. */
    public static String generateId(final String data) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
