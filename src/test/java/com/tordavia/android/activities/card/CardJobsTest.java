/*
 * Drives the service-card screens under Robolectric against LocalApi. These are the card list with
 * its exchange and delete actions, the code-redeem screen, and the card center that confirms an
 * exchange for one device. Each test registers a reply per API path, opens an activity, finds
 * views by walking the decor view tree with withId or withText, clicks them, and then checks the
 * request text the screen sent. Answers arrive after setup returns, so view lookups and end states
 * go through LocalApi.await, wrapped by the local await helper that keeps the found view.
 */
package com.tordavia.android.activities.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Service cards: list, delete, redeem by code and exchange for a device's cloud service. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    /**
     * A single card with id 31, code CARD-7 and one D4sh sku; the %d is exchangeStatus, filled
     * with 1 in the exchange tests and 2 in the delete test.
     */
    private static final String CARD = "{\"userCardCouponId\":31,\"cardCouponName\":\"Care 30 days\",\"cardCode\":\"CARD-7\","
            + "\"exchangeEndDate\":\"2030-01-01 00:00:00\",\"exchangeStatus\":%d,\"remainMinute\":100000,"
            + "\"skuList\":[{\"deviceType\":\"D4sh\",\"skuName\":\"Care\"}]}";

    @Before
    public void signIn() {
        // Runs before every test, so every screen opens for a signed-in user.
        SignedIn.user();
    }

    /**
     * Searches depth-first, in child order, for the first view whose id matches and, when text is
     * non-null, whose text equals it; a null text matches any view with that id. With a text
     * given, the matched view is cast to TextView, so text may only be passed for ids of
     * TextViews. Returns null when nothing matches.
     */
    private static View withId(View root, int id, String text) {
        if (root.getId() == id && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withId(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The one-element array lets the lambda store each search result; the last result is asserted
     * non-null, so a view that never appears fails here rather than at a later click.
     */
    private static View await(Activity activity, int id, String text) {
        View[] found = new View[1];
        LocalApi.await(() -> (found[0] = withId(activity.getWindow().getDecorView(), id, text)) != null);
        assertNotNull(found[0]);
        return found[0];
    }

    /**
     * Finds the first TextView, EditText included, whose text equals the given string; an empty
     * string therefore finds the first empty field in tree order.
     */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void exchangingACardForTheOnlyFittingDeviceOpensTheCardCenter() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // With exchangeStatus 1, an exchange button, tv_go_exchange, is expected on the card
            // row.
            api.reply("bs/card/coupon/list", "{\"result\":[" + String.format(CARD, 1) + "]}");
            // One cloud device, id 501 with type 25; the card center data is later expected to
            // name its type as D4sh.
            api.reply("device/allCloudDevices", "{\"result\":[{\"deviceType\":25,\"deviceId\":501,\"deviceName\":\"Kitchen feeder\","
                    + "\"packageName\":\"Basic\",\"workIndate\":\"0\"}]}");
            api.reply("device/latestUseCloudDevices", "{\"result\":[]}");
            MyCardHomeActivity activity = Robolectric.buildActivity(MyCardHomeActivity.class).setup().get();

            // Opening the list alone, with no click, is expected to clear the card tips and to
            // load the cloud devices.
            assertNotNull(api.request("bs/card/coupon/tips/remove"));
            assertNotNull(api.request("device/allCloudDevices"));
            await(activity, R.id.tv_card_name, "Care 30 days");
            // the devices come in their own answer, which the exchange needs first
            java.lang.reflect.Field devices = MyCardHomeActivity.class.getDeclaredField("mItemDataList");
            devices.setAccessible(true);
            assertTrue(LocalApi.await(() -> {
                try {
                    return !((java.util.List<?>) devices.get(activity)).isEmpty();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
            // The click comes only after both the card row and the device list are present.
            await(activity, R.id.tv_go_exchange, null).performClick();

            String current = api.request("device/latestUseCloudDevices");
            // The click first asks for the device's latest cloud usage, with 501 and 25 sent as
            // deviceId and deviceTypeId.
            assertTrue(current, current.contains("deviceId=501") && current.contains("deviceTypeId=25"));
            Intent[] next = new Intent[1];
            // getNextStartedActivity returns null until a start happens, so it is awaited and the
            // intent it finds is kept in next[0].
            assertTrue(LocalApi.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
            assertEquals(CardCenterActivity.class.getName(), next[0].getComponent().getClassName());
            // The card code and the device, as JSON, travel as extras; the JSON must carry the
            // device name and the D4sh type.
            assertEquals("CARD-7", next[0].getStringExtra("com.tordavia.android.EXTRA_CARD_NO"));
            String data = next[0].getStringExtra("com.tordavia.android.EXTRA_DATA");
            assertTrue(data, data.contains("\"deviceName\":\"Kitchen feeder\"") && data.contains("\"deviceType\":\"D4sh\""));
        }
    }

    @Test
    public void aCardWithTwoSkusOfTheOnlyDevicesTypeStillOpensTheCardCenter() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The replace turns the single sku into two D4sh skus, and the card is still expected
            // to open the card center for the one device.
            api.reply("bs/card/coupon/list", "{\"result\":[" + String.format(CARD, 1).replace("\"skuList\":[{\"deviceType\":\"D4sh\",\"skuName\":\"Care\"}]",
                    "\"skuList\":[{\"deviceType\":\"D4sh\",\"skuName\":\"Care\"},{\"deviceType\":\"D4sh\",\"skuName\":\"Care plus\"}]") + "]}");
            api.reply("device/allCloudDevices", "{\"result\":[{\"deviceType\":25,\"deviceId\":501,\"deviceName\":\"Kitchen feeder\","
                    + "\"packageName\":\"Basic\",\"workIndate\":\"0\"}]}");
            api.reply("device/latestUseCloudDevices", "{\"result\":[]}");
            MyCardHomeActivity activity = Robolectric.buildActivity(MyCardHomeActivity.class).setup().get();

            assertNotNull(api.request("device/allCloudDevices"));
            await(activity, R.id.tv_card_name, "Care 30 days");
            java.lang.reflect.Field devices = MyCardHomeActivity.class.getDeclaredField("mItemDataList");
            devices.setAccessible(true);
            assertTrue(LocalApi.await(() -> {
                try {
                    return !((java.util.List<?>) devices.get(activity)).isEmpty();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
            await(activity, R.id.tv_go_exchange, null).performClick();

            Intent[] next = new Intent[1];
            assertTrue(LocalApi.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
            assertEquals(CardCenterActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(next[0].getStringExtra("com.tordavia.android.EXTRA_DATA").contains("\"deviceName\":\"Kitchen feeder\""));
        }
    }

    @Test
    public void deletingAUsedCardSendsItsIdAndReloadsTheList() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // With exchangeStatus 2, a delete control, tv_del, is expected on the card row.
            api.reply("bs/card/coupon/list", "{\"result\":[" + String.format(CARD, 2) + "]}");
            api.reply("bsapi/deleteCard", "{\"result\":\"success\"}");
            MyCardHomeActivity activity = Robolectric.buildActivity(MyCardHomeActivity.class).setup().get();

            await(activity, R.id.tv_del, null).performClick();
            // The confirm button sits in a popup window outside the activity's view tree, so it is
            // reached through the latest popup the shadow application recorded.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_ok).performClick();

            // The delete body is JSON that sends card id 31 as a string.
            assertTrue(api.request("bsapi/deleteCard").contains("\"userCardCouponId\":\"31\""));
            // Two list requests mean the first load plus the reload after the delete; the trailing
            // ? keeps paths that only share the prefix from being counted.
            assertTrue(LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("bs/card/coupon/list?")).count() == 2));
        }
    }

    @Test
    public void redeemingACodeAddsTheCardAndCloses() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("bs/card/coupon/code", "{\"result\":\"success\"}");
            ExchangeCardActivity activity = Robolectric.buildActivity(ExchangeCardActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            // The code field is found as the first empty TextView, so this relies on no empty text
            // view coming before it in the tree.
            EditText code = (EditText) withText(root, "");
            code.setText("ABCD-1234");
            withText(root, activity.getString(R.string.Submit)).performClick();

            // The typed code goes out as the cardCode query parameter.
            assertTrue(api.request("bs/card/coupon/code").contains("cardCode=ABCD-1234"));
            assertTrue(LocalApi.await(activity::isFinishing));
        }
    }

    @Test
    public void aRejectedCodeKeepsTheScreenOpen() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The reply carries an error object with a code and message instead of a result.
            api.reply("bs/card/coupon/code", "{\"error\":{\"code\":626004,\"msg\":\"Code already used\"}}");
            ExchangeCardActivity activity = Robolectric.buildActivity(ExchangeCardActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            ((EditText) withText(root, "")).setText("USED-1");
            withText(root, activity.getString(R.string.Submit)).performClick();

            assertNotNull(api.request("bs/card/coupon/code"));
            // Idling the main looper runs the work the reply posted, so the screen has handled the
            // error before isFinishing is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void confirmingInTheCardCenterExchangesTheCardForTheDevice() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("bs/card/coupon/code/exchange", "{\"result\":\"success\"}");
            // newIntent takes the device as JSON plus the card code, the same pair of extras the
            // list screen was seen passing.
            Intent intent = CardCenterActivity.newIntent(RuntimeEnvironment.getApplication(),
                    "{\"deviceName\":\"Kitchen feeder\",\"packageName\":\"Basic\",\"deviceId\":501,\"deviceType\":\"D4sh\"}", "CARD-7");
            CardCenterActivity activity = Robolectric.buildActivity(CardCenterActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            assertNotNull(withText(root, "Kitchen feeder"));
            withText(root, activity.getString(R.string.Confirm)).performClick();

            String request = api.request("bs/card/coupon/code/exchange");
            // The exchange body is JSON with the card code, the device id as the string 501, and
            // the D4sh type.
            assertTrue(request, request.contains("\"cardCode\":\"CARD-7\"") && request.contains("\"deviceId\":\"501\"")
                    && request.contains("\"deviceType\":\"D4sh\""));
            assertTrue(LocalApi.await(activity::isFinishing));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFailingExchangeEndsItsLoadingWithTheMessage() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("bs/card/coupon/code/exchange", "{\"error\":{\"code\":1,\"msg\":\"Service busy\"}}");
            Intent intent = CardCenterActivity.newIntent(RuntimeEnvironment.getApplication(),
                    "{\"deviceName\":\"Kitchen feeder\",\"packageName\":\"Basic\",\"deviceId\":501,\"deviceType\":\"D4sh\"}", "CARD-7");
            CardCenterActivity activity = Robolectric.buildActivity(CardCenterActivity.class, intent).setup().get();
            Finger.tap(withText(activity.getWindow().getDecorView(), activity.getString(R.string.Confirm)));

            assertNotNull(api.request("bs/card/coupon/code/exchange"));
            // The latest dialog after the request is taken as the loading indicator; once it
            // closes, the server's msg must have shown as a toast and the screen must still be
            // open.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(LocalApi.await(() -> !loading.isShowing()));
            assertTrue(ShadowToast.showedToast("Service busy"));
            assertFalse(activity.isFinishing());
        }
    }
}
