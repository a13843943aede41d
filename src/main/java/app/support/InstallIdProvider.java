/*
 * Provides a per-installation identifier: a random UUID written once to a file in the app's
 * private files directory and read back on later calls. getInstallId is synchronized and caches
 * the value in a static field. It creates the file only if it is absent, then reads it.
 */
package app.support;

import kotlin.io.CloseableKt;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.UUID;

public final class InstallIdProvider {
    public static final InstallIdProvider instance = new InstallIdProvider();

    private InstallIdProvider() {}

    private static String installId;
    private static final Charset charset = kotlin.text.Charsets.UTF_8;

    private final String readInstallId(File file) throws IOException {
        RandomAccessFile accessFile = new RandomAccessFile(file, "r");
        // The buffer is sized from the file length, so the whole file is the id; a UUID string is
        // 36 ASCII characters, which is 36 bytes in UTF-8.
        byte[] buffer = new byte[(int) accessFile.length()];
        try {
            accessFile.readFully(buffer);
        } catch (Throwable th) {
            // On failure, the file is closed with the error attached as suppressed, and the
            // original error is rethrown; on success it is closed after the read.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(accessFile, th);
            }
        }
        CloseableKt.closeFinally(accessFile, null);
        return new String(buffer, charset);
    }

    private final void writeInstallId(File file) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        String uuid = UUID.randomUUID().toString();
        try {
            byte[] bytes = uuid.getBytes(charset);
            fileOutputStream.write(bytes);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(fileOutputStream, th);
            }
        }
        CloseableKt.closeFinally(fileOutputStream, null);
    }

    public final synchronized String getInstallId(Context context) {
        // Only the first successful call touches the disk; if reading or writing fails, installId
        // stays null and the next call tries again.
        if (installId == null) {
            File file = new File(context.getFilesDir(), "INSTALL_ID");

            try {
                if (!file.exists()) {
                    writeInstallId(file);
                }

                installId = readInstallId(file);
            } catch (Exception e) {
                // Callers see IO errors as an unchecked RuntimeException that wraps the original.
                throw new RuntimeException(e);
            }

        }
        return installId;
    }
}
