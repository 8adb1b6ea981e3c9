/*
 * Checks the avatar picker window under Robolectric. It signs in with a2.png as the avatar, builds
 * the window from a parsed list of three pictures and lays out its grid. It then expects the
 * current avatar's cell to be dimmed while the other cells stay opaque. Tapping the third cell
 * must pass its URL to the listener and close the window.
 */
package com.tordavia.android.activities.personal.widget;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.personal.mode.DefaultPicResult;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Picking a default avatar. */
@RunWith(RobolectricTestRunner.class)
public class HeadImageJobsTest {

    @Test
    public void theCurrentAvatarStartsMarkedAndAPickedPictureGoesToTheCaller() {
        SignedIn.as("\"avatar\":\"https://img.test/a2.png\"");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultPicResult pictures = new Gson().fromJson("{\"result\":[{\"url\":\"https://img.test/a1.png\"},"
                + "{\"url\":\"https://img.test/a2.png\"},{\"url\":\"https://img.test/a3.png\"}]}", DefaultPicResult.class);
        List<String> picked = new ArrayList<>();
        HeadImageWindow window = new HeadImageWindow(host, pictures, new HeadImageWindow.HeadClickListener() {
            @Override
            public void onClickItem(String url) {
                picked.add(url);
            }

            @Override
            public void onCancelClick() {
            }
        });
        window.show(host.getWindow().getDecorView());
        RecyclerView grid = window.getContentView().findViewById(R.id.rv_head);
        // The grid is measured and laid out by hand at 900 by 900 so that it creates its cells;
        // findViewByPosition only finds cells that are laid out.
        grid.measure(0, 0);
        grid.layout(0, 0, 900, 900);
        assertTrue(LocalApi.await(() -> grid.getChildCount() == 3));
        // Position 1 holds a2.png, the signed-in avatar, so its picture is at alpha 0.5; position
        // 2, a3.png, stays at 1.
        assertEquals(0.5f, alphaOf(grid.getLayoutManager().findViewByPosition(1)), 0f);
        assertEquals(1f, alphaOf(grid.getLayoutManager().findViewByPosition(2)), 0f);

        grid.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals(List.of("https://img.test/a3.png"), picked);
        // After reporting the pick, the window is expected to have dismissed itself.
        assertFalse(window.isShowing());
    }

    /**
     * Takes the cell to be a ViewGroup whose first child is the picture; a cell of another shape
     * throws ClassCastException.
     */
    private static float alphaOf(View cell) {
        return ((ViewGroup) cell).getChildAt(0).getAlpha();
    }
}
