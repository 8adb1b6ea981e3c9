/*
 * Robolectric test of picking a preset wallpaper as the family cover. It seeds a signed-in user, a
 * cached family 5, two preset wallpapers and an existing cover in the system map, then opens
 * FamilyImgActivity. It moves by clicks through the front page, the preset list and the preview
 * page. Last it checks the request sent, that the screen finishes, and that the cached cover
 * changed; page() throws if a fragment is absent, so a step that fails to show its page stops the
 * test there.
 */
package com.tordavia.android.activities.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Family jobs: the family cover picked from the preset wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class FamilyWallpaperJobsTest {

    /**
     * Matches the exact class only, so subclasses are not returned.
     */
    private static <T extends Fragment> T page(FamilyImgActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return type.cast(f);
            }
        }
        // The error carries the missing fragment's simple name.
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void aPresetWallpaperBecomesTheFamilyCover() throws Exception {
        SignedIn.user();
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), JSON.parseArray(
                "[{\"groupId\":5,\"owner\":100,\"name\":\"Home\",\"petList\":[],\"deviceList\":[],\"userList\":[{\"userId\":100}]}]", FamilyInfor.class));
        try (LocalApi api = new LocalApi()) {
            String beach = "http://127.0.0.1:1/wall/beach.jpg";
            // The second preset sits at position 1, the one clicked below and expected as the new
            // cover.
            CommonUtils.addSysMap("FAMILY_WALL_PAGER", "[\"http://127.0.0.1:1/wall/forest.jpg\",\"" + beach + "\"]");
            // Family 5 already has a mode 1 cover, so the final check shows the old cover was
            // replaced by the picked one.
            CommonUtils.addSysMap("FAMILY_All_WALL_PAGER", "[{\"familyId\":\"5\",\"mode\":1,\"pic\":\"http://127.0.0.1:1/wall/old.jpg\"}]");
            api.reply("user/diyBackground", "{\"result\":\"success\"}");
            FamilyImgActivity screen = Robolectric.buildActivity(FamilyImgActivity.class,
                    FamilyImgActivity.newIntent(RuntimeEnvironment.getApplication(), 5)).setup().get();

            page(screen, WallPaperFrontFragment.class).getView().findViewById(R.id.ll_select_wall_pager).performClick();
            RecyclerView presets = page(screen, WallPaperFragment.class).getView().findViewById(R.id.rv_wall_pager);
            // EXACTLY specs fix the list at 1080 by 2000 before layout, so its rows are created
            // and position 1 can be found.
            presets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            presets.layout(0, 0, 1080, 2000);
            presets.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_wall_pager).performClick();
            page(screen, WallPaperShowFragment.class).getView().findViewById(R.id.tv_ok).performClick();

            String sent = api.request("user/diyBackground");
            // Expects the family id, the picked picture's address and mode 1 in one request.
            assertTrue(sent, sent.contains("familyId=5") && sent.contains("pic=" + beach) && sent.contains("mode=1"));
            assertTrue(LocalApi.await(screen::isFinishing));
            // The cached cover for family 5 must now be the picked picture, not the old one.
            assertEquals(beach, FamilyUtils.getInstance().getCurrentFamilyPic(RuntimeEnvironment.getApplication(), 5));
        }
    }
}
