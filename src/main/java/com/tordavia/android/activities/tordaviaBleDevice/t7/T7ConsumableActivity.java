/*
 * Shows one consumable of a T7 or T7 lite, chosen by view type. onCreate reads the device id, view
 * type and device type (saved state first), looks up the cached record by type and closes the page
 * if none is cached. For the tray view it also requests the tray list, which fills the count and
 * install date. setupViews fills the state and serial or days from the cached record. A store
 * button opens the tray's shop page. The reset button confirms through a bottom menu, posts the
 * reset, then reloads the device detail, stores it in the cache for its type and calls setupViews
 * again. Every request path is prefixed by the device type.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.mall.MallWebActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RelatedProductInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BottomMenuWindow;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Consumables of a T7 (type 28) or T7 lite (type 31). View type 1 is the crystal sand tray: its
 * state (expired, not installed or normal), serial number, how many trays were used and when the
 * last one went in ("t7/" or "t7lite/" sandTrayList), and the store link of the tray. View type 2
 * is the N60 deodorizer: its state and days left, and its reset ("t7/" or "t7lite/" purificationReset, as
 * the T6 resets its N60), after which the device's detail is reloaded. The product links come from the data holder the caller filled.
 */
public class T7ConsumableActivity extends BaseActivity {

    /**
     * Sent as "deviceId" to sandTrayList and purificationReset, and as "id" to device_detail.
     */
    private long deviceId;
    /**
     * 1 selects the sand tray view (the default), 2 the N60 view.
     */
    private int viewType;
    /**
     * 31 means T7 lite; any other value uses the T7 cache and "t7/" paths.
     */
    private int deviceType;
    /**
     * Replaced by getDeviceDetail after a reset.
     */
    private T7Record t7Record;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred, so a recreated page keeps its device, view and type.
        Bundle from = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (from != null) {
            deviceId = from.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            viewType = from.getInt("com.tordavia.android.EXTRA_INTEGER", 1);
            deviceType = from.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", T7DataUtils.T7_TYPE);
        }
        t7Record = deviceType == 31 ? T7LiteDataUtils.getInstance().getT7LiteRecordById(deviceId)
                : T7DataUtils.getInstance().getT7RecordById(deviceId);
        // Without a cached record there is nothing to show, so the page closes before any layout
        // is set.
        if (t7Record == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_t7_consumable);
        // Only the tray view needs the tray history; the N60 view works from the cached state
        // alone.
        if (viewType == 1) {
            getSandTrayList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", viewType);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void setupViews() {
        setTitle(viewType == 1 ? R.string.Crystal_sand_disc : R.string.T5_n60);
        findViewById(R.id.ll_sand_tray).setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
        // getProduct only returns an entry for the tray view, so the buy button is hidden on the
        // N60 view.
        findViewById(R.id.tv_buy).setVisibility(getProduct() != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_buy).setOnClickListener(this);
        findViewById(R.id.tv_btn).setVisibility(viewType == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_btn).setOnClickListener(this);
        // With no state in the record, the state and serial fields keep their layout text.
        if (viewType == 1 && t7Record.getState() != null) {
            // 1 or 2 reads expired, 3 not installed, and any other value normal.
            int state = t7Record.getState().getSandTrayState();
            ((TextView) findViewById(R.id.tv_state)).setText(state == 1 || state == 2 ? R.string.T6_box_expired
                    : state == 3 ? R.string.T_Not_Install_Tips : R.string.Pet_state_normal);
            ((TextView) findViewById(R.id.tv_sn)).setText(t7Record.getState().getSandTraySn());
        } else if (viewType == 2 && t7Record.getState() != null) {
            // The N60's days left come in the state's purification field, as on the T6; none left
            // reads expired.
            long days = t7Record.getState().getPurificationLeftDays();
            ((TextView) findViewById(R.id.tv_state)).setText(days <= 0 ? R.string.T6_box_expired : R.string.Pet_state_normal);
            ((TextView) findViewById(R.id.tv_sn)).setText(getString(R.string.Unit_some_days, String.valueOf(Math.max(days, 0))));
        }
    }

    /** The store entry of the shown consumable; null when the holder has none. */
    private RelatedProductInfo getProduct() {
        // The lite type reads its own holder, but both types take the tray entry from the holder's
        // T7 branch.
        RelatedProductsInfor info = deviceType == 31 ? T7LiteDataUtils.getInstance().getRelativeProductInfo()
                : T7DataUtils.getInstance().getRelativeProductInfo();
        // Any missing level of the holder, or a view other than the tray, means no product.
        if (viewType != 1 || info == null || info.getStandard() == null || info.getStandard().getT7() == null) {
            return null;
        }
        return info.getStandard().getT7().getSandTray();
    }

    private void getSandTrayList() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // Tray history of the device, drawn as a count plus the first entry's install date.
        post((deviceType == 31 ? "t7lite/" : "t7/") + "sandTrayList", params, new AsyncHttpRespHandler(this, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // The body is parsed twice: first as BaseRsp to check for an error, then for its
                // result object.
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                // A body that parses to null stops silently; a returned error is shown as a toast.
                if (rsp == null || rsp.getError() != null) {
                    if (rsp != null) {
                        showShortToast(rsp.getError().getMsg());
                    }
                    return;
                }
                try {
                    JSONObject result = new JSONObject(responseResult).optJSONObject("result");
                    // A missing result object ends the handler with the count and date unchanged.
                    PackageListResult trays = result == null ? null : gson.fromJson(result.toString(), PackageListResult.class);
                    if (trays == null) {
                        return;
                    }
                    ((TextView) findViewById(R.id.tv_tray_count)).setText(String.valueOf(trays.getTotal()));
                    // Only the first entry's date is shown; an empty list leaves the date field as
                    // laid out.
                    if (trays.getList() != null && !trays.getList().isEmpty()) {
                        ((TextView) findViewById(R.id.tv_install_time)).setText(DateUtil.long2str(
                                T7DataUtils.getInstance().getCurrentZoneTime(t7Record, deviceId, trays.getList().get(0).getInstallTime() * 1000L), "yyyy-MM-dd"));
                    }
                } catch (Exception e) {
                    // Malformed JSON is only logged; the screen keeps what it had.
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        RelatedProductInfo product = getProduct();
        // The store opens only when a product with a non-empty share link exists.
        if (v.getId() == R.id.tv_buy && product != null && !isEmpty(product.getShareUrl())) {
            startActivity(MallWebActivity.newIntent(this, product.getShareUrl(), CommonUtils.getApplicationString(R.string.Title_TORDAVIA_store)));
        } else if (v.getId() == R.id.tv_btn) {
            // The reset is only sent after the user picks the menu's first entry; cancel does
            // nothing.
            BottomMenuWindow resetWindow = new BottomMenuWindow(this, new BottomMenuWindow.OnClickListener() {
                @Override
                public void onClickMenuOne() {
                    purificationReset();
                }

                @Override
                public void onClickCancel() {
                }
            }, getString(R.string.T6_hint_reset_xiaofang));
            resetWindow.setMenuOneText(getString(R.string.Reset));
            resetWindow.show(getWindow().getDecorView());
        }
    }

    private void purificationReset() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        post((deviceType == 31 ? "t7lite/" : "t7/") + "purificationReset", params, new AsyncHttpRespHandler(this, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                // An error reply shows its message. A null reply shows nothing and skips the
                // reload.
                if (rsp != null && rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg());
                } else if (rsp != null) {
                    showShortToast(getString(R.string.Reset_success));
                    // Reloads so the reset days appear without leaving the page.
                    getDeviceDetail();
                }
            }
        }, false);
    }

    /** Reloads the device's detail ("t7/" or "t7lite/" device_detail), stores it and shows its new state and days. */
    private void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the device as "id", unlike the two requests above.
        params.put("id", String.valueOf(deviceId));
        post((deviceType == 31 ? "t7lite/" : "t7/") + "device_detail", params, new AsyncHttpRespHandler(this, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                try {
                    JSONObject result = new JSONObject(responseResult).optJSONObject("result");
                    // Stops if there is no result or the page is closing, so a late reply neither
                    // updates the cache nor touches views.
                    if (result == null || isFinishing()) {
                        return;
                    }
                    // The exclusion strategy skips fields of the SugarRecord class when parsing
                    // into T7Record.
                    t7Record = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create()
                            .fromJson(result.toString(), T7Record.class);
                    // Stored in the cache for its type, so other screens reading that cache see
                    // the new state.
                    if (deviceType == 31) {
                        T7LiteDataUtils.getInstance().saveT7LiteRecord(t7Record);
                    } else {
                        T7DataUtils.getInstance().saveT7Record(t7Record);
                    }
                    // Redraws the views from the freshly parsed record.
                    setupViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    public static Intent newIntent(Activity activity, long deviceId, int viewType) {
        // Defaults the device type to the T7.
        return newIntent(activity, deviceId, viewType, T7DataUtils.T7_TYPE);
    }

    public static Intent newIntent(Activity activity, long deviceId, int viewType, int deviceType) {
        Intent intent = new Intent(activity, T7ConsumableActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", viewType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }
}
