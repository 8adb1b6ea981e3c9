// Stands in for MUtils (jaygoo.library.m3u8downloader): where a playlist's files are saved.
package jaygoo.library.m3u8downloader.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jaygoo.library.m3u8downloader.M3U8DownloaderConfig;

public final class MUtils {
    private MUtils() {
    }

    /** One folder per URL under the configured save folder, named by the MD5 of the URL. */
    public static String getSaveFileDir(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return M3U8DownloaderConfig.getSaveDir() + File.separator + name;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
