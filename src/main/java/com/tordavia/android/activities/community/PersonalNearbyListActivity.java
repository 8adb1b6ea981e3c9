/*
 * Shows a paged list of users near the device, loaded only once fine-location permission is held,
 * GPS is on and a location fix arrives. If permission is missing, the answer from the permission
 * dialog comes back through a local broadcast, and the receiver registered in onCreate then calls
 * startGetLocation. If GPS is off, a delayed prompt can send the user to system settings, and
 * returning from there runs startGet again. The fix is only checked for null; its coordinates are
 * not put in the request. Follow-state changes arrive through onActivityResult or
 * dealWithBroadcast and are patched into the loaded list by user id.
 */
package com.tordavia.android.activities.community;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.community.adapter.UsersAllListAdapter;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.NearbyUserRsp;
import com.tordavia.android.model.NearbyUser;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LocationUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 附近的人
 * 
 */
@RuntimePermissions
public class PersonalNearbyListActivity extends PersonalListActivity {
    /**
     * Listens for the permission dialog's answer; the same LocalBroadcastManager instance
     * registers it in onCreate and unregisters it in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Request code for the location-settings screen; onActivityResult treats every other request
     * code as a result carrying a user id and a follow state.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Handler tied to the main looper, so posted runnables run on the UI thread; it keeps its
     * context only through a WeakReference.
     */
    public static class MainHandler extends Handler{
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(context);
        }

    }
    /**
     * One handler per activity instance, created at field initialization; onDestroy empties its
     * queue.
     */
    private MainHandler mainHandler=new MainHandler(PersonalNearbyListActivity.this);

    /**
     * Loading starts here. Without the fine-location permission, the permission dialog activity
     * opens and its answer comes back as a broadcast. With permission but GPS off, the user is
     * prompted. Otherwise a location fix is requested.
     */
    @Override
    public void startGet() {
        //检查是否有定位权限
        if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            // The class name is passed along so the dialog's finished broadcast can be matched to
            // this screen in the receiver.
            startActivity(PermissionDialogActivity.newIntent(
                    this,
                    PersonalNearbyListActivity.class.getName(),
                    Manifest.permission.ACCESS_FINE_LOCATION));
        } else {
            //检测GPS是否启用，未启用则提示用户启用
            LocationManager locationManager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, so a device with network location alone still gets
            // the prompt.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LogcatStorageHelper.addLog("AddDevice:GPS SERVICE IS CLOSE");
                // The prompt is shown after 500 ms, anchored on the decor view, with the shared
                // gpsListener handling the buttons.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DevicePromptWindow window = new DevicePromptWindow(PersonalNearbyListActivity.this, getResources().getString(R.string.Hint_open_gps)
                                , getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);

                        window.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                        window.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                        window.show(getWindow().getDecorView());
                    }
                }, 500);
            } else {
                startGetLocation();
            }
        }
    }

    /**
     * Confirm opens the system location settings with REQUEST_ENABLE_BT; cancel does nothing, so
     * no location is requested and the list stays unloaded.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {

        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_BT);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on every creation and paired with the unregister call in onDestroy.
        registerBroadcastReceiver();
        LogcatStorageHelper.addLog("AddDevice:GPS SERVICE IS OPEN");
    }

    @Override
    public int getTitleResourceId() {
        return R.string.Title_nearby_users;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // Refresh always asks for offset 0, which makes onSuccess replace the adapter's list
        // instead of appending to it.
        getNearByList(0);
    }

    @Override
    public void onLoadMoreBegin() {
        // The offset is the number of items already in the adapter; with 40 items loaded, the
        // request sends offset=40.
        getNearByList(mListAdapter.getCount());
    }

    @Override
    public User getUserByItem(int position) {
        // Adapter items are NearbyUser wrappers, so the cast relies on initAdapter installing a
        // UsersAllListAdapter filled from this screen's responses.
        return ((NearbyUser) mListAdapter.getItem(position)).getUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Any result from the settings screen runs startGet again, which re-checks GPS and
            // prompts again if it is still off.
            if (requestCode==REQUEST_ENABLE_BT ){
                startGet();
            }else {
                // A missing follow extra defaults to 0.
                String uid = data.getStringExtra("com.tordavia.android.EXTRA_USER_ID");
                int followState = data.getIntExtra("com.tordavia.android.EXTRA_FOLLOWED", 0);
                List<NearbyUser> list = ((List<NearbyUser>) mListAdapter.getList());
                // Every entry whose user id matches is updated, so duplicate entries all change;
                // with no match, the list stays the same but is still redrawn.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUser().getId().equals(uid)) {
                        list.get(i).setFollowed(followState);
                    }
                }
                mListAdapter.notifyDataSetChanged();
            }
        }else {
            // A cancelled return from settings also re-runs startGet, so GPS is checked whichever
            // result code the settings screen returns.
            if (resultCode == RESULT_CANCELED && requestCode==REQUEST_ENABLE_BT ){
                startGet();
            }
        }
    }

    @Override
    public void dealWithBroadcast(Context context, Intent intent) {
        // Applies the same id match as onActivityResult, but driven by a broadcast intent; a
        // missing follow extra becomes 0.
        super.dealWithBroadcast(context, intent);
        String uid = intent.getStringExtra("com.tordavia.android.EXTRA_USER_ID");
        int followState = intent.getIntExtra("com.tordavia.android.EXTRA_FOLLOWED", 0);
        List<NearbyUser> list = ((List<NearbyUser>) mListAdapter.getList());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUser().getId().equals(uid)) {
                list.get(i).setFollowed(followState);
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Requests one page of 20 starting at offset. Offset 0 marks the first page: results replace
     * the list, and a server error switches the view to state 2. Later pages append, and on an
     * error they only show a toast.
     */
    private void getNearByList(final int offset) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("limit", String.valueOf(20));
        map.put("offset", offset + "");
        post(ApiTools.SAMPLE_API_DISCOVERY_NEARBY, map, new AsyncHttpRespHandler(this) {

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh indicator whether the request succeeded or failed.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                NearbyUserRsp nearbyUserRsp = gson.fromJson(responseResult, NearbyUserRsp.class);
                // On a later page the server error only shows a toast, so the items already loaded
                // stay visible.
                if (nearbyUserRsp.getError() != null) {
                    if (offset == 0) {
                        setViewState(2);
                    }
                    showLongToast(nearbyUserRsp.getError().getMsg(), R.drawable.toast_failed);

                } else {
                    // A null result returns without touching the view state or the list.
                    if (nearbyUserRsp.getResult() == null) {
                        return;
                    }
                    setViewState(1);
                    if (offset == 0) {
                        mListAdapter.setList(nearbyUserRsp.getResult());
                    } else {
                        mListAdapter.addList(nearbyUserRsp.getResult());
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // With nothing loaded, a network failure switches the whole view to state 2;
                // otherwise the items stay and only the load-more footer moves to state 2, which
                // needs the adapter to be a LoadMoreBaseAdapter.
                if (mListAdapter == null || mListAdapter.getCount() == 0) {
                    setViewState(2);
                } else {
                    ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreState(2);
                    mListAdapter.notifyDataSetChanged();
                }
            }
        }, false);
    }

    @Override
    public void initAdapter() {
        // The adapter starts with a null list; the first successful getNearByList fills it.
        mListAdapter = new UsersAllListAdapter(this, null);
        mListView.setAdapter(mListAdapter);
    }

    /**
     * The annotation lets PermissionsDispatcher generate the dispatcher class, but startGet and
     * the receiver call this method directly after their own checks.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    public void startGetLocation() {
        LocationUtil locationUtil = new LocationUtil();
        locationUtil.startGetLocation(this, new LocationUtil.ILocationListener() {

            @Override
            public void onReceiveLocation(Location location) {
                // A non-null fix loads the first page; a null fix shows the failure view with the
                // nearby-none icon and the location error text.
                if (location != null) {
                    getNearByList(0);
                } else {
                    setStateFailOrEmpty(R.drawable.icon_nearby_none, R.string.Error_location_error, 0);
                }
            }

            @Override
            public void onReceiveLocationFail() {
                // A failed fix is only logged, so the view keeps whatever state it had.
                TordaviaLog.d("ReceiveLocationFail");
            }
        });

    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean grantPermission = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String className = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        // Both the grant flag and this class's name must match; a denial, or an
                        // answer meant for another screen, leaves the list unloaded.
                        if (grantPermission && PersonalNearbyListActivity.class.getName().equals(className)) {
                            startGetLocation();
                        }
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        // A GPS prompt still waiting for its delay is dropped with the screen.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
