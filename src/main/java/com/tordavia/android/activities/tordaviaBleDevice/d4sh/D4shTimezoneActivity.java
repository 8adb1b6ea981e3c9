/*
 * Lets the user pick a time zone for one camera and sends it to the server. onCreate reads the
 * device id and type code from the intent and hosts a TimezoneFragment. The title's OK button runs
 * confirmTimezone, which reads the picked zone from the fragment's list adapter and posts it to
 * the endpoint for the type code. On failure the screen stays open and shows the server's message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.os.Bundle;
import android.widget.Toast;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shTimezone;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

/**
 * Time zone picker of a D4sh (type code 0) or D4h camera (TimezoneFragment). OK sends the chosen
 * zone to the device settings ("timezone" in hours from UTC, "locale" the zone id); once the server
 * accepts it the record is stored and the settings screens reload.
 */
public class D4shTimezoneActivity extends BaseActivity {

    private TimezoneFragment mTimezoneFragment;
    private long deviceId;
    /**
     * 0 picks the D4sh endpoint in confirmTimezone and any other value the D4h one; it also
     * selects which stored record D4shUtils looks up.
     */
    private int typeCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras an empty Bundle is used, so the id and type code fall back to 0 and the
        // fragment still gets non-null arguments.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        deviceId = extras.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        typeCode = extras.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        setContentView(R.layout.activity_region_main);
        // Only a first start adds the fragment; after recreation the fragment manager has already
        // restored it, and a new replace would put a fresh one over it.
        if (savedInstanceState == null) {
            mTimezoneFragment = new TimezoneFragment();
            mTimezoneFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, mTimezoneFragment).commit();
        } else {
            mTimezoneFragment = (TimezoneFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        }
        // a zone picked from the search results ends the search; the whole list shows it picked
        mTimezoneFragment.setOnSearchResultClickListener(() -> mTimezoneFragment.setSearchModeStatus(false));
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Please_select);
        setTitleRightButton(getString(R.string.OK), v -> confirmTimezone());
    }

    private void confirmTimezone() {
        D4shTimezone selected = mTimezoneFragment == null || mTimezoneFragment.getListAdapter() == null
                ? null : mTimezoneFragment.getListAdapter().getSelectedCategory();
        D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        // Without a picked zone or a stored record for this device, OK just closes the screen and
        // sends nothing.
        if (selected == null || d4shRecord == null) {
            finish();
            return;
        }
        TimeZone timeZone = selected.getTimeZone();
        // Hours from UTC at this moment, so any daylight saving now in effect counts: 5 h 30 min
        // ahead is 19 800 000 ms / 3 600 000 = 5.5, and 5 h behind gives -5.0.
        float timezone = timeZone.getOffset(System.currentTimeMillis()) / (60 * 60 * 1000f);
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // The settings go as JSON text built by hand; the float prints as 5.5 or -5.0 and the zone
        // id is inserted as it stands.
        params.put("kv", "{\"timezone\": " + timezone + ", \"locale\": \"" + timeZone.getID() + "\"}");
        IRepositoryManager repositoryManager = ((BaseApplication) getApplication()).getAppComponent().repositoryManager();
        Observable<HttpResult<String>> request = typeCode == 0
                ? repositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params)
                : repositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
        // The dialog opens before the request and each callback closes it.
        LoadDialog.show(this);
        // The request runs on the io scheduler and the callbacks on the main thread, where the
        // dialog, toast and finish must run.
        request.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(((BaseApplication) getApplication()).getAppComponent().rxErrorHandler()) {
                    @Override
                    public void onSuccess(String data) {
                        LoadDialog.dismissDialog();
                        // Stores the same hours and zone id that were sent, so the local record
                        // matches what the server accepted.
                        d4shRecord.setTimezone(timezone);
                        d4shRecord.setLocale(timeZone.getID());
                        d4shRecord.save();
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                        finish();
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        LoadDialog.dismissDialog();
                        // The screen stays open with the current pick, so OK can be pressed again.
                        TordaviaToast.showTopToast(D4shTimezoneActivity.this, errorInfor.getMsg(), R.drawable.top_toast_error_icon, Toast.LENGTH_LONG);
                    }
                });
    }
}
