/*
 * Drives the local album screen under Robolectric against two small files written into the folder
 * that VideoDownloadManager reports for local photos. Each test starts LocalAlbumActivity, and
 * photoList finds the LocalPhotoFragment's list and lays it out. The tests then act on its rows to
 * open the viewer, to delete a photo in edit mode, or to keep the viewer open while a MediaMsg is
 * posted on the EventBus. The assertions compare against the files made fresh in setup, by their
 * absolute paths and by how many remain in the folder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The album of photos and videos downloaded from devices. */
@RunWith(RobolectricTestRunner.class)
public class MediaAlbumJobsTest {

    /**
     * Kept so the viewer test can check that both absolute paths reach the viewer's path list.
     */
    private File first;
    private File second;

    @Before
    public void twoDownloadedPhotos() throws Exception {
        // Sign-in comes before the folder path is read, and mkdirs creates the folder if it is
        // missing, since the writes below need it to exist.
        SignedIn.user();
        File dir = new File(VideoDownloadManager.getLocalPhotoPath());
        dir.mkdirs();
        // Two distinct names, so the folder holds two files.
        first = photo(dir, "1700000000000T_25.jpg");
        second = photo(dir, "1700000100000T_25.jpg");
    }

    /**
     * Writes three bytes, since the assertions look only at paths and file counts, not at image
     * content.
     */
    private static File photo(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private static RecyclerView photoList(LocalAlbumActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LocalPhotoFragment) {
                RecyclerView list = fragment.getView().findViewById(R.id.rv_data);
                // A RecyclerView creates no child rows until it is measured and laid out, so the
                // list gets an exact 1080 by 1920 pixel pass before callers use getChildAt.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        // Fails the test when no LocalPhotoFragment is attached.
        throw new AssertionError("no photo page");
    }

    @Test
    public void tappingADownloadedPhotoOpensTheViewerAtIt() {
        // setup runs the activity through create, start and resume, so its fragments and their
        // views exist before the list is looked up.
        LocalAlbumActivity activity = Robolectric.buildActivity(LocalAlbumActivity.class,
                LocalAlbumActivity.newIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        RecyclerView list = photoList(activity);
        // Three items for two files, so the list holds one row besides the photos.
        assertEquals(3, list.getAdapter().getItemCount());

        // The tap on position 2 is expected to open index 1 of the path list, which fits the one
        // extra row counted above.
        list.getChildAt(2).performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDisplayActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives every photo path as a JSON array in a string extra, parsed back here
        // with fastjson.
        List<String> paths = JSON.parseArray(viewer.getStringExtra("com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST"), String.class);
        assertEquals(2, paths.size());
        assertTrue(paths.contains(first.getAbsolutePath()) && paths.contains(second.getAbsolutePath()));
        assertEquals(1, viewer.getIntExtra("com.tordavia.android.EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX", -1));
    }

    @Test
    public void selectedPhotosAreDeletedAfterConfirming() {
        LocalAlbumActivity activity = Robolectric.buildActivity(LocalAlbumActivity.class,
                LocalAlbumActivity.newIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        // Edit mode is switched on first, so the row tap selects the photo instead of opening the
        // viewer as in the test above.
        activity.findViewById(R.id.iv_edit).performClick();
        RecyclerView list = photoList(activity);
        list.getChildAt(1).performClick();
        // Idles the main looper so work posted by the selection runs before the delete panel is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is found under the list's parent view, not through the activity.
        View deletePanel = ((View) list.getParent()).findViewById(R.id.ll_delete_panel);
        deletePanel.performClick();
        // The confirmation is a PopupWindow, and tv_menu_one is the option that carries the delete
        // through.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.tv_menu_one).performClick();

        // One file is left and two rows are listed, the same one-row surplus over the files as
        // before.
        assertEquals(1, new File(VideoDownloadManager.getLocalPhotoPath()).listFiles().length);
        assertEquals(2, photoList(activity).getAdapter().getItemCount());
    }

    /** A download that goes on elsewhere, reporting its progress, leaves the viewer of a downloaded photo open. */
    @Test
    public void theViewerOfAPhotoStaysOpenWhileADownloadReports() {
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class,
                LocalAlbumActivity.newIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        // Robolectric does not launch started activities by itself, so the viewer is built from
        // the intent that the album started.
        photoList(album).getChildAt(2).performClick();
        MediaDisplayActivity viewer = Robolectric.buildActivity(MediaDisplayActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();

        // A message for another video's URL is posted while the viewer is showing; idling the
        // looper runs any main-thread work the post schedules.
        org.simple.eventbus.EventBus.getDefault().post(new com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg(4,
                "https://cdn.invalid/d4sh/highlight/9.mp4"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(viewer.isFinishing());
    }
}
