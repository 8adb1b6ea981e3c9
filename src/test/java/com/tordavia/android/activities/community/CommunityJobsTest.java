/*
 * Robolectric tests drive several community screens: another user's pet list, pet search, topic
 * search, web and PDF pages, a topic's post tabs, people nearby, and a profile's empty state. Most
 * tests sign a user in, set LocalApi replies per endpoint, and build the screen with setup(). They
 * then check the query that was sent and either the rows shown or the activity started from a tap.
 * The web page tests don't use LocalApi. The location tests set up permissions and the GPS
 * provider on the shadow LocationManager before the screen starts.
 */
package com.tordavia.android.activities.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.personal.PersonalActivity;
import com.tordavia.android.activities.pet.PetDetailActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.NearbyUser;
import com.tordavia.android.model.Pet;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Windows;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Community jobs: another user's pets, pet search, web pages, topics, people nearby. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    @Test
    public void anotherUsersPetsAreListedAndATapOpensThePet() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // The reply holds two pets, so the tap below at header count + 1 selects the second
            // one, Tom.
            api.reply("pet/ownpets", "{\"result\":[{\"id\":\"41\",\"name\":\"Rex\",\"type\":{\"id\":1},\"category\":{\"id\":3,\"name\":\"Beagle\"}},"
                    + "{\"id\":\"42\",\"name\":\"Tom\",\"type\":{\"id\":2},\"category\":{\"id\":4,\"name\":\"Tabby\"}}]}");
            // The owner id goes in as an extra, and the request below must carry it as userId=200.
            PetsSearchListActivity screen = Robolectric.buildActivity(PetsSearchListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PetsSearchListActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_USER_ID", "200")).setup().get();
            assertTrue(api.request("pet/ownpets").contains("userId=200"));
            ListView list = screen.findViewById(R.id.list);
            // The tap must wait until the adapter exists and holds both pets.
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));

            // List positions include header views, so with no headers this is position 1, the
            // second pet. The view is null and the id is 0.
            list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
            Intent pet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PetDetailActivity.class.getName(), pet.getComponent().getClassName());
            // The pet travels to PetDetailActivity as a Serializable under EXTRA_DOG.
            assertEquals("Tom", ((Pet) pet.getSerializableExtra("com.tordavia.android.EXTRA_DOG")).getName());
        }
    }

    @Test
    public void searchingPetsSendsTheKeywordAndListsTheFoundPets() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("discovery/searchpet", "{\"result\":{\"lastKey\":\"k1\",\"list\":["
                    + "{\"id\":\"41\",\"name\":\"Rex\",\"weight\":\"5.2\",\"owner\":{\"id\":\"300\",\"nick\":\"Ann\"},\"type\":{\"id\":1},\"category\":{\"id\":3,\"name\":\"Beagle\"}}]}}");
            PetSearchModeActivity screen = Robolectric.buildActivity(PetSearchModeActivity.class).setup().get();
            ListView list = screen.findViewById(R.id.list);
            // The keyword field is found by layout shape: it is the first child of the first child
            // of the list's parent. Changing that layout breaks this cast.
            EditText keyword = (EditText) ((ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0)).getChildAt(0);
            // The spaces around the word test trimming, since the request must contain key=Rex.
            keyword.setText(" Rex ");
            // The search is started by the keyboard's search action, not by a button.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

            String search = api.request("discovery/searchpet");
            // A fresh search asks for the first page, so no lastKey is sent.
            assertTrue(search, search.contains("key=Rex") && !search.contains("lastKey"));
            // Only Pet rows count, and the wait ends once one of them is named Rex.
            assertTrue(LocalApi.await(() -> {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object row = list.getAdapter().getItem(i);
                    if (row instanceof Pet && "Rex".equals(((Pet) row).getName())) {
                        return true;
                    }
                }
                return false;
            }));
        }
    }

    @Test
    public void aFoundTopicShowsItsDescriptionWithTheKeywordMarked() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // Both the topic name and the description contain a non-ASCII character, and only the
            // description contains the keyword.
            api.reply("discovery/searchtopic", "{\"result\":{\"lastKey\":\"k1\",\"list\":["
                    + "{\"topicId\":\"t1\",\"topicname\":\"Stra\u00dfe\",\"describe\":\"Stra\u00dfe food\"}]}}");
            TopicSearchModeActivity screen = Robolectric.buildActivity(TopicSearchModeActivity.class).setup().get();
            ListView list = screen.findViewById(R.id.list);
            EditText keyword = (EditText) ((ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0)).getChildAt(0);
            keyword.setText("food");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

            assertTrue(api.request("discovery/searchtopic").contains("key=food"));
            android.widget.TextView[] content = new android.widget.TextView[1];
            // Row views exist only after layout, so the scan runs over the list's laid-out
            // children until one of them has search_topic_content.
            assertTrue(LocalApi.awaitFrames(() -> {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View found = list.getChildAt(i).findViewById(R.id.search_topic_content);
                    if (found != null) {
                        content[0] = (android.widget.TextView) found;
                    }
                }
                return content[0] != null;
            }));
            // The text must be a Spanned. Plain text would fail this cast.
            android.text.Spanned text = (android.text.Spanned) content[0].getText();
            assertEquals("Stra\u00dfe food", text.toString());
            // There must be exactly one colour span. In "Straße food" the word food starts at
            // index 7 and ends before index 11, so the span must cover 7 to 11.
            Object[] marks = text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class);
            assertEquals(1, marks.length);
            assertEquals("food", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());
        }
    }

    @Test
    public void aWebPageOpensWithTheSessionButIsSharedWithoutIt() throws Exception {
        SignedIn.user();
        // The address already has a query, so the screen appends the signed-in user's id and
        // session with "&", as the expected URL shows.
        String page = "https://127.0.0.1/tips?PKWebStyle=2";
        WebviewActivity screen = Robolectric.buildActivity(WebviewActivity.class,
                WebviewActivity.newIntent(RuntimeEnvironment.getApplication(), "Tips", page)).setup().get();
        WebView web = findWebView(screen.getWindow().getDecorView());
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertEquals(page + "&userId=100&X-Session=session-100", loaded);
        // The shadow WebView never finishes loading by itself, so the page-finished callback is
        // called by hand before the share tap.
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded);

        screen.findViewById(R.id.iv_shared).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first share menu item copies the address. The clip must be the address without
        // userId and X-Session.
        share.getContentView().findViewById(R.id.menu_1).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aShareTapBeforeTheWebPageHasLoadedLeavesThePageOpen() throws Exception {
        SignedIn.user();
        String page = "https://127.0.0.1/tips?PKWebStyle=2";
        WebviewActivity screen = Robolectric.buildActivity(WebviewActivity.class,
                WebviewActivity.newIntent(RuntimeEnvironment.getApplication(), "Tips", page)).setup().get();

        // The share tap comes before any page-finished callback.
        com.tordavia.android.testing.Finger.tap(screen.findViewById(R.id.iv_shared));
        assertTrue(!screen.isFinishing());
        // No popup window may have been shown in this test.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * Searches depth first, in child order, and returns the first WebView found. It returns null
     * when the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPdfLinkOpensThePdfScreenWhoseDownloadOpensTheLink() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // The address ends in .pdf and is built on ApiTools.SAMPLE_API_URI. For it,
            // WebviewActivity.newIntent targets PdfviewActivity.
            String pdf = ApiTools.SAMPLE_API_URI + "docs/guide.pdf";
            Intent open = WebviewActivity.newIntent(RuntimeEnvironment.getApplication(), "Guide", pdf);
            assertEquals(PdfviewActivity.class.getName(), open.getComponent().getClassName());
            PdfviewActivity screen = Robolectric.buildActivity(PdfviewActivity.class, open).setup().get();

            // The title's right image opens the share popup. Its second item must start
            // ACTION_VIEW with the PDF address as data.
            screen.findViewById(R.id.title_right_image).performClick();
            PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            share.getContentView().findViewById(R.id.menu_2).performClick();
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(pdf, download.getData().toString());
        }
    }

    @Test
    public void aTopicsLatestPostsComeFirstAndTheHottestTabAsksThemByLikes() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // The reply carries the topic together with an empty posts page.
            api.reply("post/topicposts", "{\"result\":{\"topic\":{\"id\":\"t1\",\"title\":\"Beach dogs\"},"
                    + "\"posts\":{\"lastKey\":\"k1\",\"list\":[]}}}");
            TopicDetailListActivity screen = Robolectric.buildActivity(TopicDetailListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TopicDetailListActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_STRING_ID", "t1")).setup().get();
            String latest = api.request("post/topicposts");
            // The first load asks for the newest posts and also for the topic itself.
            assertTrue(latest, latest.contains("topicId=t1") && latest.contains("orderBy=createdAt") && latest.contains("fetchTopic=true"));

            // Clearing the recorded requests means the next lookup can only find the request made
            // after the hottest tab is tapped.
            api.requests.clear();
            screen.findViewById(R.id.title_hot_rl).performClick();
            String hottest = api.request("post/topicposts");
            // The hottest tab keeps the topic id and changes the order to favor.
            assertTrue(hottest, hottest.contains("topicId=t1") && hottest.contains("orderBy=favor"));
        }
    }

    @Test
    public void peopleNearbyAreAskedOnceALocationIsKnownAndARowOpensTheirProfile() throws Exception {
        SignedIn.user();
        // Both the coarse and the fine location permission are granted. The next test shows that
        // coarse alone leads to a permission dialog instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Before the screen starts, GPS is on and has a last known fix at 52.52, 13.40 stamped
        // with the current time.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.40);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        try (LocalApi api = new LocalApi()) {
            api.reply("discovery/nearbyusers", "{\"result\":[{\"distance\":120,\"followed\":0,\"user\":{\"id\":\"300\",\"nick\":\"Ann\"}}]}");
            PersonalNearbyListActivity screen = Robolectric.buildActivity(PersonalNearbyListActivity.class).setup().get();

            String request = api.request("discovery/nearbyusers");
            // This screen pages by offset and limit, and the first request starts at offset=0.
            assertTrue(request, request.contains("offset=0") && request.contains("limit=20"));
            ListView list = screen.findViewById(R.id.list);
            // The wait ends once the first row after the headers is a NearbyUser.
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                    && list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof NearbyUser));
            // A tap on the first row after the headers opens that user's profile.
            list.performItemClick(null, list.getHeaderViewsCount(), 0);
            Intent profile = shadowOf(screen).getNextStartedActivity();
            assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
            // The profile receives the tapped user, id 300 from the reply, as an Author extra.
            assertEquals("300", ((Author) profile.getSerializableExtra("com.tordavia.android.EXTRA_AUTHOR")).getId());
        }
    }

    @Test
    public void peopleNearbyAskForPreciseLocationWhenOnlyApproximateIsGranted() {
        SignedIn.user();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PersonalNearbyListActivity screen = Robolectric.buildActivity(PersonalNearbyListActivity.class).setup().get();

        // With only coarse location granted, setup itself starts the permission dialog screen.
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(PermissionDialogActivity.class.getName(), ask.getComponent().getClassName());
    }

    @Test
    public void leavingPeopleNearbyRightAwayWithGpsOffShowsNoGpsPromptAfterwards() throws Exception {
        SignedIn.user();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off, so the screen has a GPS prompt to show.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<PersonalNearbyListActivity> screen = Robolectric.buildActivity(PersonalNearbyListActivity.class).setup();
        // the user goes back before the GPS prompt comes up
        screen.get().finish();
        screen.pause().stop().destroy();
        // Running the main looper for a second lets any delayed work posted by the screen run
        // after it is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View top = null;
        try {
            // Windows.topWindow throws IndexOutOfBoundsException when no window is open, and that
            // case counts as no prompt.
            top = Windows.topWindow();
        } catch (IndexOutOfBoundsException noWindow) {
            // no window is left open
        }
        // The test passes when no window is left, or when the top window lacks the GPS prompt's
        // text view.
        assertTrue(top == null || top.findViewById(R.id.tv_scan_device_fail_prompt) == null);
    }

    @Test
    public void aProfileShowingItsEmptyStateTurnsToTheNetworkFailureText() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("user/details2", "{\"result\":{\"user\":{\"id\":\"100\",\"nick\":\"Tester\"}}}");
            api.reply("post/userposts2", "{\"result\":{\"list\":[]}}");
            PersonalActivity screen = Robolectric.buildActivity(PersonalActivity.class).setup().get();
            // The view moves to state 3 and then to state 2. Each switch is followed by
            // executePendingTransactions, so the content fragment is in place before the next
            // step.
            screen.setViewState(3);
            screen.getSupportFragmentManager().executePendingTransactions();
            screen.setViewState(2);
            screen.getSupportFragmentManager().executePendingTransactions();

            View state = screen.getSupportFragmentManager().findFragmentById(R.id.re_basecontent).getView();
            // After the second switch the empty text must read the network-failure string rather
            // than keep the text from the first state.
            assertEquals(screen.getString(R.string.Hint_network_failed), ((TextView) state.findViewById(R.id.list_empty_text)).getText().toString());
        }
    }
}
