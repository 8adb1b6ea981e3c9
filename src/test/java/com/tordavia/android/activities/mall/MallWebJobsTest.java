/*
 * Checks how the mall web screen turns the address it is given into the page its WebView loads,
 * and that it closes when it is given no address.
 */
package com.tordavia.android.activities.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.ShoppingRecordActivity;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app web mall. */
@RunWith(RobolectricTestRunner.class)
public class MallWebJobsTest {

    @Before
    public void signIn() {
        SignedIn.user();
    }

    @Test
    public void mallPageIsLoadedOverHttpsWithTheUserAndSession() {
        Intent intent = MallWebActivity.newIntent(RuntimeEnvironment.getApplication(), "http://mall.example/goods?id=5", "Shop");
        MallWebActivity activity = Robolectric.buildActivity(MallWebActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.webview);
        // The http scheme is replaced by https. The user id and then the session are appended
        // after the existing query with &, in that order.
        assertEquals("https://mall.example/goods?id=5&userId=100&X-Session=session-100", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void mallWithoutAnAddressCloses() {
        Intent intent = MallWebActivity.newIntent(RuntimeEnvironment.getApplication(), "", "Shop");
        // Only create() is run, because with an empty address the screen is already finishing by
        // the end of onCreate.
        MallWebActivity activity = Robolectric.buildActivity(MallWebActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }

}
