/*
 * Region picker screen hosting RegionFragment. onCreate reads the extras, then adds the fragment
 * on the first launch or finds the one the FragmentManager restored. The title's OK button runs
 * confirmRegion, which either returns the chosen region to the caller or, in login-again mode,
 * logs in through LoginUtils in that region and opens home. The gateway is stored and applied only
 * on the result path.
 */
package com.tordavia.android.activities.registe;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.registe.fragment.RegionFragment;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.model.Region;
import com.tordavia.android.model.SerMap;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LoginUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Region picker (RegionFragment). Opened for a result with the current region in
 * "com.tordavia.android.EXTRA_REGION", it answers RESULT_OK with the chosen region under the same
 * key. Opened after a login that left no session ("com.tordavia.android.EXTRA_BOOLEAN" with the
 * login map in "params"), it logs in again in the chosen region and enters home.
 */
public class RegionMainActivity extends BaseActivity {

    private RegionFragment mRegionFragment;
    /**
     * Both flags are read once in onCreate from the launch extras.
     */
    private boolean isLoginAgain;
    private SerMap mLoginParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty Bundle stands in for missing extras, so the reads below get false and null
        // instead of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        isLoginAgain = extras.getBoolean("com.tordavia.android.EXTRA_BOOLEAN", false);
        mLoginParams = (SerMap) extras.getSerializable("params");
        setContentView(R.layout.activity_region_main);
        // After recreation the FragmentManager has already restored the fragment, so adding
        // another would stack a second one.
        if (savedInstanceState == null) {
            mRegionFragment = new RegionFragment();
            // The fragment gets the same extras, including the current region.
            mRegionFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, mRegionFragment).commit();
        } else {
            mRegionFragment = (RegionFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        }
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Title_region);
        setTitleRightButton(getString(R.string.OK), v -> confirmRegion());
    }

    private void confirmRegion() {
        // A missing fragment and no selection both end in the same toast.
        Region region = mRegionFragment == null ? null : mRegionFragment.getSelectedRegion();
        if (region == null) {
            TordaviaToast.showShortToast(this, R.string.Error_select_region, R.drawable.toast_failed);
            return;
        }
        // The flag without login params falls through to the result path.
        if (isLoginAgain && mLoginParams != null) {
            loginInRegion(region);
            return;
        }
        // The gateway is saved and made the API base URL before the caller gets the region.
        CommonUtils.addSysMap("com.tordavia.android.SHARED_BASE_GATEWAY", region.getGateway());
        ApiTools.setApiBaseUrl(region.getGateway());
        Intent data = new Intent();
        data.putExtra("com.tordavia.android.EXTRA_REGION", region);
        setResult(RESULT_OK, data);
        finish();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loginInRegion(Region region) {
        LoadDialog.show(this);
        // The login map is copied as raw types, so its entries must be strings.
        HashMap<String, String> params = new HashMap<String, String>((Map) mLoginParams.getMap());
        new LoginUtils(this, new LoginUtils.LoginResultListener() {
            @Override
            public void onSuccess() {
                LoadDialog.dismissDialog();
                // A reported success with no stored session id still counts as failed and keeps
                // the user here.
                if (CommonUtils.isEmpty(CommonUtils.getSysMap(RegionMainActivity.this, "SHARED_SESSION_ID"))) {
                    TordaviaToast.showShortToast(RegionMainActivity.this, R.string.Hint_network_failed, R.drawable.toast_failed);
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("com.tordavia.android.changeUser");
                LocalBroadcastManager.getInstance(RegionMainActivity.this).sendBroadcast(intent);
                Intent home = new Intent(RegionMainActivity.this, HomeActivity.class);
                // CLEAR_TOP drops activities above an existing HomeActivity in the task.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
            }

            @Override
            public void onFailed(String msg) {
                LoadDialog.dismissDialog();
                TordaviaToast.showTopToast(RegionMainActivity.this, msg, R.drawable.top_toast_error_icon, 1);
            }

            @Override
            public void onFailed(ErrorInfor errorInfor) {
            }
        }, params, region).start();
    }
}
