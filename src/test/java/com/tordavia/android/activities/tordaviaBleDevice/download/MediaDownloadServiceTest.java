/*
 * Checks MediaDownloadService in two ways. Starting it for a CloudVideo must fetch the playlist
 * from LocalApi and save a VideoDownloadRecord whose name comes from the start time. decryptCbc
 * must turn an AES-CBC encrypted segment back into its plain bytes, and must fail on a key of the
 * wrong size. The service is built through Robolectric by hand, so startCommand calls
 * onStartCommand directly within the test. The saved record is then read back by URL and type 1.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.service.MediaDownloadService;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Downloading a cloud video's segments and turning them into a playable file. */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadServiceTest {

    @Test
    public void startingADownloadFetchesThePlaylistAndRecordsTheTask() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // The playlist answer is an empty JSON object; the test only needs the request to be
            // made and the record to be saved.
            api.reply("cloud/event/77.m3u8", "{}");
            CloudVideo video = new CloudVideo();
            // Built on SAMPLE_API_URI so that the request goes to the path LocalApi answers.
            video.mediaApi = com.tordavia.android.api.http.ApiTools.SAMPLE_API_URI + "cloud/event/77.m3u8";
            video.type = 1;
            video.deviceType = 25;
            video.startTime = 1700000000L;
            video.duration = 30;
            Robolectric.buildService(MediaDownloadService.class,
                    MediaDownloadService.newInstance(RuntimeEnvironment.getApplication(), video)).create().startCommand(0, 1);

            assertTrue(api.request("cloud/event/77.m3u8") != null);
            VideoDownloadRecord record = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(video.mediaApi, 1);
            // The record must name a key file containing key_ and an encrypted file ending in .ts.
            assertTrue(record.keyPath.contains("key_"));
            assertTrue(record.encryptPath.endsWith(".ts"));
        }
    }

    @Test
    public void anEncryptedSegmentIsDecryptedWithTheKeyFile() throws Exception {
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        byte[] iv = new byte[16];
        // The IV is fixed at sixteen 0x0a bytes and never passed to decryptCbc, so the round trip
        // works only if the service uses this same IV.
        java.util.Arrays.fill(iv, (byte) 0x0a);
        // PKCS5 padding turns the 31-byte segment into 32 bytes of ciphertext, two AES blocks.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] segment = "a video segment of a cat eating".getBytes("UTF-8");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File encrypted = new File(dir, "segment.ts");
        Files.write(encrypted.toPath(), cipher.doFinal(segment));
        // The out folder is not created here, so the decrypted file exists only if decryptCbc
        // makes it.
        File decrypted = new File(dir, "out/segment_decrypted.ts");

        // get() without create() yields a service instance whose lifecycle has not started, which
        // is enough to call decryptCbc.
        MediaDownloadService service = Robolectric.buildService(MediaDownloadService.class).get();
        service.decryptCbc(encrypted.getPath(), decrypted.getPath(), key);

        assertArrayEquals(segment, Files.readAllBytes(decrypted.toPath()));
    }

    @Test
    public void aDownloadIsNamedByTheHourMinuteAndSecondOfItsStart() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("cloud/event/78.m3u8", "{}");
            CloudVideo video = new CloudVideo();
            video.mediaApi = com.tordavia.android.api.http.ApiTools.SAMPLE_API_URI + "cloud/event/78.m3u8";
            video.type = 1;
            video.deviceType = 25;
            Calendar start = Calendar.getInstance();
            // Calendar.set works in the local time zone, so the name must show the same wall-clock
            // time: hour 9, minute 7 and second 42, each padded to two digits, give 090742.
            start.set(2024, Calendar.MARCH, 5, 9, 7, 42);
            video.startTime = start.getTimeInMillis();
            video.duration = 30;
            Robolectric.buildService(MediaDownloadService.class,
                    MediaDownloadService.newInstance(RuntimeEnvironment.getApplication(), video)).create().startCommand(0, 1);

            VideoDownloadRecord record = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(video.mediaApi, 1);
            // The name is the prefix 0_, then the date parts joined by underscores, then the
            // six-digit time.
            assertEquals("0_2024_03_05_090742", record.getName());
        }
    }

    @Test
    public void aSegmentWhoseKeyHasTheWrongSizeIsNotPassedOnAsDecrypted() throws Exception {
        // The segment is encrypted with a valid 16-byte key, so only the key handed to decryptCbc
        // below is at fault.
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        byte[] iv = new byte[16];
        java.util.Arrays.fill(iv, (byte) 0x0a);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File encrypted = new File(dir, "other.ts");
        Files.write(encrypted.toPath(), cipher.doFinal("a video segment of a cat eating".getBytes("UTF-8")));
        File decrypted = new File(dir, "out/other_decrypted.ts");

        MediaDownloadService service = Robolectric.buildService(MediaDownloadService.class).get();
        // An 8-byte key is not a valid AES key length of 16, 24 or 32 bytes, so decryption cannot
        // run; the test requires the failure to come out as a RuntimeException.
        assertThrows(RuntimeException.class, () ->
                service.decryptCbc(encrypted.getPath(), decrypted.getPath(), "01234567".getBytes("UTF-8")));
    }
}
