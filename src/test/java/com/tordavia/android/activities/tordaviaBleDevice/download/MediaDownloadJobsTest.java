/*
 * Exercises the screen that manages video downloads, with VideoDownloadRecord rows saved straight
 * to storage before MediaDownloadManagerActivity is built. The record helper stores one type-1
 * record per URL with a given state. The tests check which records the list shows, and that edit
 * mode followed by a row pick or select-all and delete removes both the rows and the stored
 * records. They also check that back and cancel behave. The last test stores an AES-encrypted
 * preview with its key and expects the row to show it decrypted and to follow a progress change
 * announced by a MediaMsg on the EventBus.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Video downloads in progress. */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadJobsTest {

    /**
     * Builds a type-1 record with an empty preview path and key;
     * getVideoDownloadRecordByUrlAndType later finds it by the same URL and type.
     */
    private static VideoDownloadRecord record(String mediaApi, int state) {
        VideoDownloadRecord record = new VideoDownloadRecord(mediaApi, 1, "", "", 2048, 1700000000L, 30, 0, 25);
        // The state is set after construction and before save, so the stored row carries it.
        record.state = state;
        record.save();
        return record;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unfinishedDownloadsAreListedAndASelectedOneIsDeletedAndTheBackClosesTheManager() {
        SignedIn.user();
        // Three records with different states give two rows below, so the manager lists only
        // records in some states.
        record("https://cdn.invalid/event/1.m3u8", 4);
        record("https://cdn.invalid/event/2.m3u8", 2);
        record("https://cdn.invalid/event/3.m3u8", 12);
        MediaDownloadManagerActivity activity = Robolectric.buildActivity(MediaDownloadManagerActivity.class,
                MediaDownloadManagerActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_download_record);
        // The row count is read before any layout, since the adapter counts items whether or not
        // their views exist.
        assertEquals(2, list.getAdapter().getItemCount());

        // Edit mode goes on first, so the row tap below selects instead of opening.
        activity.findViewById(R.id.iv_edit).performClick();
        // Measuring and laying out creates the row views that getChildAt needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Selects the second row, which the assertions below tie to the record ending in 2, while
        // the one ending in 1 must stay stored.
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.tv_delete).performClick();

        RecyclerView after = activity.findViewById(R.id.rv_download_record);
        assertEquals(1, after.getAdapter().getItemCount());
        // The delete must reach storage, not only the list.
        assertNull(VideoDownloadManager.getVideoDownloadRecordByUrlAndType("https://cdn.invalid/event/2.m3u8", 1));
        assertNotNull(VideoDownloadManager.getVideoDownloadRecordByUrlAndType("https://cdn.invalid/event/1.m3u8", 1));

        // Back must finish the manager, which isFinishing reports once finish has been called.
        Finger.tap(activity.findViewById(R.id.toolbar_back));
        assertTrue("the manager's back left it open", activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void fourteenDownloadsAreAllSelectedAndDeletedThroughTheEditBar() {
        SignedIn.user();
        for (int i = 1; i <= 14; i++) {
            // All fourteen share state 2, a state that the first test shows is listed.
            record("https://cdn.invalid/event/" + i + ".m3u8", 2);
        }
        MediaDownloadManagerActivity activity = Robolectric.buildActivity(MediaDownloadManagerActivity.class,
                MediaDownloadManagerActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_download_record);
        // All fourteen are counted even though the list is never laid out here, so selection goes
        // through the edit bar instead of row taps.
        assertEquals(14, list.getAdapter().getItemCount());

        Finger.tap(activity.findViewById(R.id.iv_edit));
        // The toolbar's back text acts as cancel in edit mode: it must end editing and bring the
        // edit icon back.
        Finger.tap(activity.findViewById(R.id.toolbar_back_text));
        assertEquals("Cancel left the editing on", View.VISIBLE, activity.findViewById(R.id.iv_edit).getVisibility());
        Finger.tap(activity.findViewById(R.id.iv_edit));
        // tv_right_text selects every record, and tv_delete then removes all of them.
        Finger.tap(activity.findViewById(R.id.tv_right_text));
        Finger.tap(activity.findViewById(R.id.tv_delete));

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_download_record)).getAdapter().getItemCount());
        // The last record is gone from storage as well as from the list.
        assertNull(VideoDownloadManager.getVideoDownloadRecordByUrlAndType("https://cdn.invalid/event/14.m3u8", 1));
    }

    /**
     * A T6 download in the manager: its preview, stored encrypted with the event's key, shows
     * decrypted, and its percent follows the steps that the download service posts.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aT6DownloadShowsItsDecryptedPreviewAndAMovingPercent() throws Exception {
        SignedIn.user();
        // A sixteen-character ASCII key gives sixteen bytes, so AES runs with a 128-bit key.
        String key = "0123456789abcdef";
        // A 6 by 4 image, whose width is checked later to prove that the shown bitmap came from
        // this file.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(6, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        // All sixteen IV bytes share one fixed value, and the preview only decodes if the app
        // decrypts with this same IV.
        byte[] iv = new byte[16];
        java.util.Arrays.fill(iv, (byte) 97);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                new javax.crypto.spec.IvParameterSpec(iv));
        // The encrypted PNG bytes go to a temp file whose path becomes the record's preview path.
        java.io.File preview = java.io.File.createTempFile("t6-preview", ".jpg");
        java.nio.file.Files.write(preview.toPath(), cipher.doFinal(png.toByteArray()));
        String url = "https://cdn.invalid/t6/event/7.m3u8";
        // Unlike the record helper, this passes the preview path and the key in the third and
        // fourth arguments, and 27 as the last one.
        VideoDownloadRecord record = new VideoDownloadRecord(url, 1, preview.getAbsolutePath(), key, 2048, 1700000000L, 30, 0, 27);
        record.state = 4;
        // Progress starts at 10, so the later 40 shows that the row moved.
        record.setDownloadProgress(10);
        record.save();

        MediaDownloadManagerActivity activity = Robolectric.buildActivity(MediaDownloadManagerActivity.class,
                MediaDownloadManagerActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_download_record);
        // Waits until row 0 is bound; its second child is taken as the thumbnail.
        assertTrue(com.tordavia.android.testing.LocalApi.awaitFrames(() -> list.getLayoutManager().findViewByPosition(0) != null));
        android.view.ViewGroup row = (android.view.ViewGroup) list.getLayoutManager().findViewByPosition(0);
        android.widget.ImageView thumbnail = (android.widget.ImageView) row.getChildAt(1);
        // Decrypting and decoding can finish after the row is bound, so this polls until a bitmap
        // 6 pixels wide is shown.
        assertTrue("the preview isn't shown decrypted", com.tordavia.android.testing.LocalApi.awaitFrames(() ->
                thumbnail.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                        && ((android.graphics.drawable.BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 6));

        // The MediaMsg carries only a state and a URL, so the 40 the row must show can come only
        // from this saved record.
        VideoDownloadRecord stored = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(url, 1);
        stored.setDownloadProgress(40);
        stored.save();
        org.simple.eventbus.EventBus.getDefault().post(new com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg(4, url));
        assertTrue(com.tordavia.android.testing.LocalApi.awaitFrames(() -> list.getLayoutManager().findViewByPosition(0) != null));
        // The state text is the second child of the row's third child.
        android.widget.TextView state = (android.widget.TextView) ((android.view.ViewGroup) ((android.view.ViewGroup)
                list.getLayoutManager().findViewByPosition(0)).getChildAt(2)).getChildAt(1);
        // The expected text is the Downloading string, a space, then 40%.
        assertEquals(activity.getString(R.string.Downloading) + " 40%", state.getText().toString());
    }
}
