/*
 * Shows one walk record on a Google map, with a card fragment below it. For a walk in state 1 it
 * turns location broadcasts into a growing trail and lets the user add markers, change settings or
 * end the walk. For any other state it draws the stored route with start and end markers, takes a
 * map snapshot once and offers sharing. mGoWalkData is the shared record, and most handlers reload
 * it by id through GoDataUtils because other components change it and announce that through local
 * broadcasts. The map is created once in initMapView. When it is ready, onMapReady registers this
 * activity as its LocationSource and calls refreshMapView. Ending a walk goes through
 * doWalkComplete, which saves the end time and adds to the day totals. When several walks are in
 * state 1, a count badge and a popup list switch between them.
 */
package com.tordavia.android.activities.go;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.orm.query.Condition;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.PublishActivity;
import com.tordavia.android.activities.community.SelectPhotoActivity;
import com.tordavia.android.activities.community.VideoRecord.VideoRecorderActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.go.adapter.GoWalkingListAdapter;
import com.tordavia.android.activities.go.fragment.GoWalkedCardFragment;
import com.tordavia.android.activities.go.fragment.GoWalkingCardFragment;
import com.tordavia.android.activities.go.model.GoDayData;
import com.tordavia.android.activities.go.model.GoMarker;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.model.NewPoi;
import com.tordavia.android.activities.go.setting.GoSettingActivity;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.go.utils.GoWalkUploadInstance;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.AdWebViewActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.Poi;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LocationUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.MapUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.PublishPostUtils;
import com.tordavia.android.utils.ShareHelper;
import com.tordavia.android.widget.GoWalkStopGuide;
import com.tordavia.android.widget.PopSendMenu;
import com.tordavia.android.widget.SharePopMenu;
import com.tordavia.oversea.R;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;


@RuntimePermissions
public class GoWalkingActivity extends BaseActivity implements LocationSource {

    /**
     * Zoom level used both for the initial camera position and again once the map is ready.
     */
    private static final int DEFAULT_MAP_ZOOM = 18;

    /**
     * Created in onCreate and unregistered in onDestroy, so it receives events for the whole life
     * of the activity.
     */
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Handed to SharePopMenu and fed every activity result, so share flows started from the menu
     * can complete.
     */
    private CallbackManager callbackManager;
    /**
     * Walk id taken from saved state or the intent. 0 means no walk was asked for, so setupViews
     * falls back to the first walk in state 1. It is written back in onSaveInstanceState.
     */
    private long targetGoId;
    /**
     * Built at most once. While it is null and GoWalkStopGuide.checkShow allows it, the first
     * cancel tap shows this guide instead of ending the walk.
     */
    private GoWalkStopGuide mGoWalkStopGuide;
    private SharePopMenu sharePopMenu;
    /**
     * Camera output path set through setLocalTempImageFileName and read when request code 1
     * returns.
     */
    private String localTempImageFileName;
    private Uri uri;
    /**
     * The record on screen. Most handlers replace it with a fresh copy by id, so any change must
     * be saved before the next reload or it is lost.
     */
    private GoWalkData mGoWalkData;

    /**
     * Listener the map passes to activate. It is null after deactivate, and onLocationChanged
     * ignores fixes while it is null.
     */
    private OnLocationChangedListener mGoogleListener;
    private MapView mGoogleMapView;
    private GoogleMap googlemap;
    /**
     * Markers already drawn, keyed by GoMarker timeindex, so displayMarkers adds each marker only
     * once. It must be cleared whenever the map overlays are cleared.
     */
    private HashMap<Long, MarkerOptions> mDisplayMarkers;
    /**
     * True until the start marker has been placed. initMapView and refreshMapView reset it, so
     * each redraw gets one start marker.
     */
    private boolean isFirstLatLng = true;
    /**
     * Set by activate and deactivate. Location broadcasts are dropped while it is false.
     */
    private boolean isActivate = true;
    /**
     * Set after a walk is completed on this screen. Back press then switches to another walk in
     * state 1, if there is one, instead of closing.
     */
    private boolean isInterceptCancel = false;
    private LinearLayout mContainerLayout;

    /**
     * Last fix passed to onLocationChanged. While it is null, activate asks LocationUtil for a
     * one-off fix.
     */
    private Location mLastAMapLocation;
    /**
     * Tail of the live trail, trimmed to three points by setUpMap. It is also used to skip a fix
     * equal to one of those points.
     */
    private List<LatLng> mLastLatLngs;
    /**
     * Set only when the walking card is built, so new points can refresh its figures.
     */
    private GoWalkingCardFragment mWalkingFragment;

    /**
     * Built once and reused, so prompts from onResume and from the GPS observer do not stack.
     */
    private AlertDialog mGPSAlertDialog;

    /**
     * While true, the camera follows each useful fix. A map gesture clears it, and the my-location
     * button sets it again.
     */
    private boolean autoFollow = true;

    private PopupWindow popupWindow;
    /**
     * Translucent circle drawn over a finished route, kept so displayMapMask(false) can remove it.
     */
    private Circle mapMashCircle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity prefers the saved id, so it reopens the same walk even if the
        // intent has changed.
        if (savedInstanceState != null) {
            targetGoId = savedInstanceState.getLong("com.tordavia.android.EXTRA_TAG_ID");
        } else {
            targetGoId = getIntent().getLongExtra("com.tordavia.android.EXTRA_TAG_ID", 0L);
        }

        // Only a positive id loads a record here. Otherwise mGoWalkData stays null and setupViews
        // chooses one.
        if (targetGoId > 0) {
            // 进行中界面
            mGoWalkData = GoDataUtils.getGoWalkDataById(targetGoId);
        }

        setContentView(R.layout.activity_go_walking);
        callbackManager = CallbackManager.Factory.create();
        // The GPS observer and the receiver registered here are released again in onDestroy
        // through stopGPSMonitor and unregisterBroadcastReceiver.
        startGPSMonitor();
        registerBoradcastReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();

        // MapView needs the activity lifecycle forwarded by hand. Exceptions from the map are
        // caught so they cannot break the activity's own callbacks.
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onResume();
            } catch (Exception e) {
            }
        }

        LogcatStorageHelper.addLog("[Go] state: onResume");

        // Only on the live screen opened without an id: prompt for GPS if it is off, reload the
        // record, close if it has gone, and rebuild the card so it shows changes made while the
        // screen was paused.
        if (targetGoId == 0) {
            if (!CommonUtils.checkGPSIsOpened(this)) {
                showGPSOpenDialog();
            }

            mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
            if (mGoWalkData == null) {
                finish();
                return;
            }
            initWalkCardView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onPause();
            } catch (Exception e) {
            }
        }
        LogcatStorageHelper.addLog("[Go] state: onPause");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the intent extra, so onCreate reads both sources the same way.
        outState.putLong("com.tordavia.android.EXTRA_TAG_ID", targetGoId);

        if (mGoogleMapView != null) {

            try {
                mGoogleMapView.onSaveInstanceState(outState);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onDestroy();
            } catch (Exception e) {
            }
        }

        // Sends a state-changed event with status 4 on the same local channel this screen listens
        // on, so other components learn the screen has closed.
        Intent mIntent = new Intent("com.tordavia.android.BROADCAST_GO_WALKING_STATE_CHANGED");
        mIntent.putExtra("com.tordavia.android.EXTRA_GO_DATA", 4);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);

        // Starts the upload queue so records changed here are sent after the screen is gone.
        GoWalkUploadInstance.getInstance().start();

        stopGPSMonitor();
        unregisterBroadcastReceiver();
    }

    @Override
    public void setupViews() {
        // With no record loaded from an id, the first walk in state 1 is shown, and the screen
        // closes when there is none.
        if (mGoWalkData == null) {
            this.setTitle(R.string.Go_walking);
            List<GoWalkData> datas = GoDataUtils.getAllGoWalkDataByState(1);
            if (datas == null || datas.size() == 0) {
                finish();
                return;
            }
            mGoWalkData = datas.get(0);

            // 进行中大于一个
            if (datas.size() > 1) {
                TextView tCount = findViewById(R.id.go_count);
                tCount.setText(String.valueOf(datas.size()));
                tCount.setVisibility(View.VISIBLE);
                tCount.setOnClickListener(this);

                findViewById(R.id.go_close).setVisibility(View.GONE);
                findViewById(R.id.go_count_view).setVisibility(View.VISIBLE);
            }

        } else {
            this.setTitle(R.string.Go_walk_record);
        }

        // Creates the map view. The route itself is drawn later by refreshMapView, once onMapReady
        // runs.
        initMapView();


        // State 1 gets the settings button. Any other state gets the share button, visible only in
        // states 3 and 4, and states 2 and 6 also start the upload queue.
        if (mGoWalkData.getState() == 1) {
            setTitleRightImageView(R.drawable.icon_setting, this);
            setTitleRightImageViewVisiblity(View.VISIBLE);
            // A low-power flag of 1 on the live walk asks the user straight away. The dialog sets
            // the flag to 2 so it is not asked again.
            if (mGoWalkData != null && mGoWalkData.getLowPowerStateWhileWalking() == 1) {
                showWalkingLowPoerDialog();
            }
        } else {
            setTitleRightImageView(R.drawable.posts_share, this);

            if (mGoWalkData.getState() == 3 || mGoWalkData.getState() == 4) {
                setTitleRightImageViewVisiblity(View.VISIBLE);
            } else {
                setTitleRightImageViewVisiblity(View.INVISIBLE);
            }

            if (mGoWalkData.getState() == 2 || mGoWalkData.getState() == 6) {
                GoWalkUploadInstance.getInstance().start();
            }
        }

        initWalkCardView();
    }

    /**
     * Stores where the camera writes its photo. On Android Q and later, the content at tempUri is
     * copied into this file when the camera result arrives.
     */
    public void setLocalTempImageFileName(String fileName, Uri tempUri) {
        this.localTempImageFileName = fileName;
        this.uri = tempUri;
    }

    private void initWalkCardView() {
        // Swaps the card in content_fragment for one that matches the current state, tagged with
        // the state number. commitAllowingStateLoss lets this run from dialogs and broadcasts even
        // after the state has been saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_fragment, getCurrentCardFragment(), String.valueOf(mGoWalkData.getState()));
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    private Fragment getCurrentCardFragment() {
        Fragment f;

        Bundle bArgs = new Bundle();
        // Both card types receive the walk id, not the record, so each loads its own copy.
        bArgs.putLong("com.tordavia.android.EXTRA_TAG_ID", mGoWalkData.getId());

        // State 1 gets the walking card, kept in mWalkingFragment for live refreshes. Every other
        // state gets the finished-walk card.
        if (mGoWalkData.getState() == 1) {
            mWalkingFragment = new GoWalkingCardFragment();
            f = mWalkingFragment;
        } else {
            f = new GoWalkedCardFragment();
        }
        f.setArguments(bArgs);
        return f;
    }

    /**
     * Called by the generated PermissionsDispatcher code when the user refuses any of these
     * permissions.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionDenied() {
        Toast.makeText(this, "请求权限失败", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void onPermissionNeverAskAgain() {
        Toast.makeText(this, "请在设置中打开相关权限", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which then runs showPopMenu or one of
        // the denial handlers.
        GoWalkingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached through showPopMenuWithPermissionCheck, which runs it only once camera and audio are
     * granted. The permission-finished broadcast also calls it directly on success.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void showPopMenu() {
        PopSendMenu popSendMenu;
        popSendMenu = new PopSendMenu(this, listener);

        popSendMenu.showPopWindow(getTitleView());

    }

    /**
     * Text, photo and video posts all open with the walking topic tag filled in. The photo picker
     * also gets EXTRA_BOOLEAN and from_popMenu set to true, and feedback opens a fixed web page.
     */
    private PopSendMenu.OnBtnClickListener listener = viewId -> {
        if (viewId == R.id.btn_send_text) {
            Intent intent = new Intent(GoWalkingActivity.this, PublishActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_PUBLISH_TOPIC", "#" + getString(R.string.Walking_dog) + "#");
            startActivity(intent);
        } else if (viewId == R.id.btn_send_picture) {
            Intent photoIntent = new Intent(GoWalkingActivity.this, SelectPhotoActivity.class);
            photoIntent.putExtra("com.tordavia.android.EXTRA_PUBLISH_TOPIC", "#" + getString(R.string.Walking_dog) + "#");
            photoIntent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
            photoIntent.putExtra("from_popMenu", true);
            startActivity(photoIntent);

        } else if (viewId == R.id.btn_send_video) {
            Intent videoIntent = new Intent(GoWalkingActivity.this, VideoRecorderActivity.class);
            videoIntent.putExtra("com.tordavia.android.EXTRA_PUBLISH_TOPIC", "#" + getString(R.string.Walking_dog) + "#");
            startActivity(videoIntent);
        } else if (viewId == R.id.btn_feedback) {
            startActivity(AdWebViewActivity.newIntent(this, "", "https://support.example/support/discussions/forums/51000132354"));
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.go_walk_cancel) {
            // Reloads first. If the walk was deleted or has already left state 1, the screen just
            // closes.
            mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
            if (mGoWalkData == null || mGoWalkData.getState() != 1) {
                finish();
                return;
            }
            if (mGoWalkData.getState() == 1) {
                // Shows the stop guide once in place of the first end request, as long as
                // checkShow allows it.
                if (mGoWalkStopGuide == null && GoWalkStopGuide.checkShow(this)) {
                    mGoWalkStopGuide = new GoWalkStopGuide(this, findViewById(R.id.go_walk_info));
                    mGoWalkStopGuide.show();
                } else {
                    // A walk too short by GoDataUtils.checkWalkDurationIsValid gets the discard
                    // dialog instead of the end dialog.
                    if (!GoDataUtils.checkWalkDurationIsValid(mGoWalkData)) {
                        showWalkingDurationShortDialog();
                        return;
                    }
                    showWalkingCompleteDialog();
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("fromWhere", "app");
                    dataMap.put("type", GoDataUtils.getGoWalkingFinishTypeForStatistics(mGoWalkData));
                }

            }

        } else if (viewId == R.id.tv_add_marker) {
            // Reloads so the marker is added to the latest copy of the record. The addMarker
            // result picks the outcome: 0 draws it, 2 shows the too-many toast and 3 the
            // location-failed toast.
            mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
            GoMarker goMarker = new GoMarker();

            // Same timestamp pattern as T2 in doWalkComplete: date, time with milliseconds and
            // zone offset.
            String formatString = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

            goMarker.setCreatedAt(DateUtil.long2str(System.currentTimeMillis(), formatString));
            // timeindex is the key displayMarkers uses to draw each marker only once.
            goMarker.setTimeindex(System.currentTimeMillis());
            int addMarkerResult = mGoWalkData.addMarker(goMarker);
            if (addMarkerResult == 0) {
                displayMarkers();
            } else if (addMarkerResult == 2) {
                showShortToast(R.string.Marker_too_much);
            } else if (addMarkerResult == 3) {
                showShortToast(R.string.Locate_failed);
            }

        } else if (viewId == R.id.img_publish) {
            // While PublishPostUtils reports state 1 or 2, a toast is shown instead of opening the
            // send menu.
            if (PublishPostUtils.getInstance().getPublishState() == 1
                    || PublishPostUtils.getInstance().getPublishState() == 2) {
                showShortToast(R.string.Publish_post_doing);
            } else {
                GoWalkingActivityPermissionsDispatcher.showPopMenuWithPermissionCheck(this);
            }

        } else if (viewId == R.id.title_right_image) {
            if (mGoWalkData.getState() == 1) {
                Bundle bundle = new Bundle();
                // The settings screen gets the device id of the walk, not the walk id.
                bundle.putLong("com.tordavia.android.EXTRA_GO_ID", mGoWalkData.getDeviceId());
                startActivityWithData(GoSettingActivity.class, bundle, false);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("fromWhere", "goWalk");
                // A walk in state 6 starts the upload queue again before the share menu opens.
                if (mGoWalkData.getState() == 6) {
                    GoWalkUploadInstance.getInstance().start();
                }
                sharePopMenu = new SharePopMenu(this, callbackManager);
                sharePopMenu.setData(mGoWalkData);
                sharePopMenu.show();
            }

        } else if (viewId == R.id.go_count) {
            showPopListWindow();

        } else if (viewId == R.id.title_right_btn) {
            // Closes only when no walk in state 1 is left. Otherwise processWalkingComplete
            // switches to one.
            if (processWalkingComplete()) {
                finish();
            }

        } else if (viewId == R.id.go_route_faq) {
            // GO无法显示线路问题处理Q&A
            startActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("go_faq_android")));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share callbacks receive every result, including cancelled ones, before the RESULT_OK
        // filter below.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        ShareHelper.dealWithOnActivityResult(this, requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Return from camera
            case 1:

                // On Android Q and later the camera writes through the content uri, so its bytes
                // are copied into localTempImageFileName before that path is used. If the uri
                // cannot be opened, nothing is published.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&uri!=null) {
                    try {
                        InputStream bitmapStream = getContentResolver().openInputStream(uri);
                       FileUtils.writeStringToFile( localTempImageFileName, ByteUtil.inputStreamToBytes(bitmapStream));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // Stays null when no file name is known, so the publish screen opens without a
                // photo.
                ArrayList<PhotoInfo> pInfo = null;

                if (!CommonUtils.isEmpty(localTempImageFileName)) {
                    pInfo = new ArrayList<PhotoInfo>();
                    PhotoInfo mPInfo = new PhotoInfo();
                    mPInfo.setPath_file("file://" + localTempImageFileName);
                    mPInfo.setPath_absolute(localTempImageFileName);
                    pInfo.add(mPInfo);
                }
                // The two branches differ only in the flag_forResult extra sent to
                // PublishActivity.
                if (getResources().getBoolean(R.bool.config_photo_fiter)) {
                    Intent mPublishIntent = new Intent(this, PublishActivity.class);
                    mPublishIntent.putExtra("photo_list", pInfo);
                    mPublishIntent.putExtra("flag_forResult", false);
                    mPublishIntent.putExtra("com.tordavia.android.EXTRA_PUBLISH_TOPIC", "#" + getString(R.string.Walking_dog) + "#");
                    startActivity(mPublishIntent);

                } else {
                    // To send post on community
                    Intent intent = new Intent(this, PublishActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_PUBLISH_TOPIC", "#" + getString(R.string.Walking_dog) + "#");
                    intent.putExtra("photo_list", pInfo);
                    startActivity(intent);
                }

                break;
            // Return from select mLocationPOI page
            case 6289:
                // Result of the location picker: the chosen place is saved on a fresh copy of the
                // record.
                Poi poi = (Poi) data.getSerializableExtra("com.tordavia.android.EXTRA_LOCATION_POI");
                TextView tvLocation = findViewById(R.id.go_location);
                if (poi != null) {
                    NewPoi newPoi = new NewPoi();
                    newPoi.setLocationString(poi.getPoiLocation());
                    newPoi.setName(poi.getPoiName());
                    mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
                    mGoWalkData.setPoi(newPoi);
                    // State 4 moves to 6, one of the two states for which this class starts the
                    // upload queue.
                    if (mGoWalkData.getState() == 4) {
                        mGoWalkData.setState(6);
                    }
                    mGoWalkData.save();
                    // Reloads after saving so mGoWalkData matches what is stored.
                    mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
                    GoWalkUploadInstance.getInstance().start();
                    tvLocation.setText(newPoi.getName());
                    tvLocation.append(">");
                }
                break;
        }
    }

    private void showGPSOpenDialog() {
        // Built lazily and not cancelable. Because it is only shown when not already showing,
        // repeated calls from onResume and the observer show one dialog.
        if (mGPSAlertDialog == null) {
            mGPSAlertDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.Prompt)
                    .setMessage(R.string.Go_walking_open_gps_prompt)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openGPSSetting();
                        }
                    })
                    .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();

        }
        if (!mGPSAlertDialog.isShowing()) {
            mGPSAlertDialog.show();
        }
    }

    private void showWalkingCompleteDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Go_walking_cancel_prompt)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the OK button ends the walk. Cancel leaves it in state 1.
                        doWalkComplete();
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    private void showWalkingDurationShortDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Go_walking_duration_short_prompt)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks the walk state 5 without adding to the day totals. The screen then
                        // moves to the next walk in state 1, or closes when none is left.
                        mGoWalkData.setState(5);
                        mGoWalkData.save();

                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("fromWhere", "short");
                        dataMap.put("type", GoDataUtils.getGoWalkingFinishTypeForStatistics(mGoWalkData));

                        List<GoWalkData> datas = GoDataUtils.getAllGoWalkDataByState(1);
                        if (datas == null || datas.size() == 0) {
                            finish();
                            return;
                        }
                        mGoWalkData = datas.get(0);
                        // Refreshes the badge, map and card for the walk just chosen.
                        refreshWalkingCount();

                        refreshMapView();

                        initWalkCardView();
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    private void doWalkComplete() {
        // Runs the completion bookkeeping only while T2 is empty. A walk that already has an end
        // time is not counted twice in the day totals; it is only redrawn below.
        if (isEmpty(mGoWalkData.getT2())) {
            Date date = new Date();
            // Drops the milliseconds: 1700000000123 becomes 1700000000000, so T2 always ends in
            // .000.
            date.setTime(System.currentTimeMillis() / 1000 * 1000);
            // The day key comes from the start time T1, so a walk that crosses midnight counts
            // toward the day it started.
            int walkingDay = Integer.valueOf(DateUtil.getFormatDate7FromString(mGoWalkData.getT1()));
            mGoWalkData.setDay(walkingDay);
            mGoWalkData.setLowPowerStateWhileWalking(0);
            mGoWalkData.setT2(DateUtil.date2Str(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
            mGoWalkData.setState(2);
            mGoWalkData.setSource(2);

            // The pet is set only when GoDataUtils finds a default one. Otherwise the stored pet
            // id stays as it was.
            Pet pet = GoDataUtils.getDefaultPetForGoWalkData(mGoWalkData);
            if (pet != null) {
                mGoWalkData.setPetId(pet.getId());
            }
            mGoWalkData.save();

            GoRecord goRecord = GoDataUtils.getGoRecordById(mGoWalkData.getDeviceId());
            // Raises the unread count on the device record through increaseNumberUnread.
            goRecord.increaseNumberUnread(this);

            // Adds this walk to the stored day totals. For example, a day with 1200 distance and 2
            // walks, plus a walk of 800, becomes 2000 and 3.
            GoDayData dayData = GoDataUtils.getOrCreateGoDayDataForDay(mGoWalkData.getDeviceId(), walkingDay);
            dayData.setDistance(dayData.getDistance() + mGoWalkData.getDistance());
            dayData.setDuration(dayData.getDuration() + mGoWalkData.getDuration());
            dayData.setTimes(dayData.getTimes() + 1);
            dayData.save();
        }

        // Reloads, then redraws the map and card for the finished state.
        mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
        refreshMapView();

        initWalkCardView();

        setTitleRightImageView(R.drawable.posts_share, this);

        if (mGoWalkData.getState() == 3 || mGoWalkData.getState() == 4) {
            setTitleRightImageViewVisiblity(View.VISIBLE);
        } else {
            setTitleRightImageViewVisiblity(View.INVISIBLE);
        }
        setTitle(R.string.Go_walk_complete);

        // From now on back press looks for another walk in state 1 before closing.
        isInterceptCancel = true;
        // Same rule as setupViews: states 2 and 6 start the upload queue.
        if (mGoWalkData.getState() == 2 || mGoWalkData.getState() == 6) {
            GoWalkUploadInstance.getInstance().start();
        }
    }

    private void openGPSSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The new-task flag lets the settings screen open as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no screen handles the location settings action, the same intent is retried with
            // the general settings screen.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Any event closes the screen if its record no longer exists. This check runs even
                // while the activity is finishing.
                if (mGoWalkData == null || GoDataUtils.getGoWalkDataById(mGoWalkData.getId()) == null) {
                    finish();
                    return;
                }

                if (isFinishing()) {
                    return;
                }


                // Each event works on a fresh copy of the record.
                mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
                switch (intent.getAction()) {
                    case "com.tordavia.android.BROADCAST_GO_WLAK_LOCATION":
                        // Fixes are dropped while the map has no location listener, which happens
                        // after deactivate.
                        if (!isActivate) {
                            return;
                        }
                        Location mAMapLocation = intent.getParcelableExtra("com.tordavia.android.EXTRA_AMAP_LOCATION");
                        onLocationChanged(mAMapLocation);
                        break;

                    case "com.tordavia.android.BROADCAST_GO_WALKING_STATE_CHANGED":
                        // Status chooses the branch below. Device id defaults to 0 when the sender
                        // leaves it out.
                        int stateStatus = intent.getIntExtra("com.tordavia.android.EXTRA_GO_DATA", -1);
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_GO_ID", 0L);
                        // The badge is refreshed for every state-change event, whichever device
                        // sent it.
                        refreshWalkingCount();
                        switch (stateStatus) {
                            // Statuses 1 and 3 for this device: if the record is now in state 2,
                            // it is finished on screen. Otherwise the screen switches to the first
                            // walk still in state 1, or closes when there is none.
                            case 1:
                            case 3:
                                if (deviceId != mGoWalkData.getDeviceId()) {
                                    return;
                                }
                                if (mGoWalkData.getState() == 2) {
                                    // Runs the full bookkeeping only if T2 is still empty.
                                    // Otherwise it only redraws.
                                    doWalkComplete();
                                } else {
                                    List<GoWalkData> datas = GoDataUtils.getAllGoWalkDataByState(1);
                                    if (datas == null || datas.size() == 0) {
                                        finish();
                                        return;
                                    }
                                    mGoWalkData = datas.get(0);
                                    initMapView();
                                    initWalkCardView();
                                    setTitleRightImageView(R.drawable.icon_setting, GoWalkingActivity.this);
                                    setTitleRightImageViewVisiblity(View.VISIBLE);
                                }
                                break;

                            case 2:
                                // Status 2 switches away only when the record shown is no longer
                                // in state 1.
                                if (mGoWalkData.getState() != 1) {
                                    processWalkingComplete();
                                }
                                break;
                            case 5:
                                if (deviceId != mGoWalkData.getDeviceId()) {
                                    return;
                                }
                                // Status 5 draws any markers that are new for this device.
                                displayMarkers();
                                break;
                            case 6:
                                // Status 6 shows the low-power dialog only for this device and
                                // only while the flag is 1.
                                if (deviceId != mGoWalkData.getDeviceId() || mGoWalkData == null || mGoWalkData.getLowPowerStateWhileWalking() != 1) {
                                    return;
                                }
                                showWalkingLowPoerDialog();
                                break;
                        }
                        break;

                    case "com.tordavia.android.BROADCAST_GO_WALK_UPDATE":
                        long deviceId2 = intent.getLongExtra("com.tordavia.android.EXTRA_GO_ID", 0L);
                        if (deviceId2 != mGoWalkData.getDeviceId()) {
                            return;
                        }

                        // A walk update only refreshes the share button: it is visible in states 3
                        // and 4 and hidden otherwise.
                        setTitleRightImageView(R.drawable.posts_share, GoWalkingActivity.this);

                        if (mGoWalkData.getState() == 3 || mGoWalkData.getState() == 4) {
                            setTitleRightImageViewVisiblity(View.VISIBLE);
                        } else {
                            setTitleRightImageViewVisiblity(View.INVISIBLE);
                        }
                        break;

                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean isSuccess = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String className = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        // A permission result is handled only when it names this class, so results
                        // meant for other screens are ignored.
                        if (GoWalkingActivity.class.getName().equals(className)) {
                            if (isSuccess) {
                                showPopMenu();
                            } else {
                                Toast.makeText(GoWalkingActivity.this, "请求权限失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };


        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_GO_WLAK_LOCATION");
        filter.addAction("com.tordavia.android.BROADCAST_GO_WALKING_STATE_CHANGED");
        filter.addAction("com.tordavia.android.BROADCAST_GO_STATE_UPDATE");
        filter.addAction("com.tordavia.android.BROADCAST_GO_WALK_UPDATE");
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");

        // Local broadcasts stay inside the app process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    private void refreshWalkingCount() {
        Set<GoRecord> walkingRecords = null;
        // Copied into a HashSet, so records that are equal by GoRecord's equals count once.
        if (GoDataUtils.getGoRecordListForWalking() != null) {
            walkingRecords = new HashSet<GoRecord>(GoDataUtils.getGoRecordListForWalking());
        }
        TextView tCount = findViewById(R.id.go_count);
        // The badge appears only for two or more walking devices. A single walk hides the count
        // view.
        if (walkingRecords != null && walkingRecords.size() > 1) {
            tCount.setText(String.valueOf(walkingRecords.size()));

            findViewById(R.id.go_count_view).setVisibility(View.VISIBLE);
            findViewById(R.id.go_close).setVisibility(View.GONE);
            tCount.setOnClickListener(this);
        } else {
            // INVISIBLE rather than GONE keeps the space the count view takes in the layout.
            findViewById(R.id.go_count_view).setVisibility(View.INVISIBLE);
        }
    }

    private void showPopListWindow() {
        TextView tCount = findViewById(R.id.go_count);
        // While the list is open, the badge is hidden and the close button shown. The dismiss
        // listener below puts both back.
        tCount.setVisibility(View.GONE);
        findViewById(R.id.go_count_view).setBackgroundColor(CommonUtils.getColorById(R.color.white));
        findViewById(R.id.go_close).setVisibility(View.VISIBLE);

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_list, null);
        ListView listView = contentView.findViewById(R.id.pop_list);
        // The adapter gets the walking device records and the device id of the walk on screen.
        GoWalkingListAdapter mListAdapter = new GoWalkingListAdapter(this, GoDataUtils.getGoRecordListForWalking(), mGoWalkData.getDeviceId());
        listView.setAdapter(mListAdapter);
        listView.setDividerHeight(1);
        // 得到PopupWindow

        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable is set so touches outside the window can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(findViewById(R.id.go_count), 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                TextView tCount = findViewById(R.id.go_count);
                tCount.setVisibility(View.VISIBLE);
                findViewById(R.id.go_close).setVisibility(View.GONE);
                findViewById(R.id.go_count_view).setBackgroundColor(CommonUtils.getColorById(R.color.go_map_count_color));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                GoRecord record = (GoRecord) mListAdapter.getItem(position);
                // Picks the state-1 walk of the chosen device, then rebuilds the map state and the
                // card for it.
                mGoWalkData = GoDataUtils.getGoWalkDataByConditions(Condition.prop("deviceId").eq(record.getDeviceId()), Condition.prop("state").eq(1));

                initMapView();
                initWalkCardView();

                popupWindow.dismiss();
            }
        });
    }


    private boolean processWalkingComplete() {
        // Returns true when no walk in state 1 remains, and the caller should close. Otherwise it
        // switches to the first such walk, clears isInterceptCancel and returns false.
        List<GoWalkData> datas = GoDataUtils.getAllGoWalkDataByState(1);
        if (datas == null || datas.size() == 0) {
            return true;
        }

        mGoWalkData = datas.get(0);

        initMapView();
        initWalkCardView();

        refreshWalkingCount();

        isInterceptCancel = false;

        this.setTitle(R.string.Go_walking);
        return false;
    }

    @Override
    public void onBackPressed() {
        // Normally closes. After a completion on this screen, it closes only if no walk in state 1
        // remains to switch to.
        if (!isInterceptCancel || processWalkingComplete()) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Starts HomeActivity when it has not been set up, so leaving this screen lands on the
        // home screen.
        if (!HomeActivity.isMainInit()) {
            startActivity(HomeActivity.class);
        }

        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    public void startGPSMonitor() {
        // Watches the location providers setting. Each change runs mGpsMonitor, which checks the
        // GPS provider.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                false, mGpsMonitor);
    }

    public void stopGPSMonitor() {
        getContentResolver().unregisterContentObserver(mGpsMonitor);
    }

    /**
     * With a null handler, onChange can arrive off the main thread, so showing the dialog is
     * posted through runOnUiThread.
     */
    private final ContentObserver mGpsMonitor = new ContentObserver(null) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean mGpsStatus = mLocationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!mGpsStatus) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showGPSOpenDialog();
                    }
                });
            } else {
                // Turning GPS back on closes any open GPS prompt.
                if (mGPSAlertDialog != null && mGPSAlertDialog.isShowing()) {
                    mGPSAlertDialog.dismiss();
                }
            }
        }
    };

    private void showWalkingLowPoerDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Go_walking_low_power_prompt)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons reload the record and act only while the flag is still 1,
                        // so a second dialog that was already open does nothing.
                        mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
                        if (mGoWalkData == null || mGoWalkData.getLowPowerStateWhileWalking() != 1) {
                            return;
                        }

                        // Setting the flag to 2 keeps setupViews and the status-6 event from
                        // asking again.
                        mGoWalkData.setLowPowerStateWhileWalking(2);
                        mGoWalkData.save();

                        mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());

                        Intent mIntent = new Intent("com.tordavia.android.BROADCAST_GO_WRITE");
                        // Sends the command buffer built by buildOpCodeBuffer to this walk's
                        // device through the write broadcast.
                        byte[] data = GoDataUtils.buildOpCodeBuffer(-36, 0, 0);
                        mIntent.putExtra("com.tordavia.android.EXTRA_WRITE_DATA", data);
                        mIntent.putExtra("com.tordavia.android.EXTRA_GO_ID", mGoWalkData.getDeviceId());
                        LocalBroadcastManager.getInstance(GoWalkingActivity.this).sendBroadcast(mIntent);

                        // Status 1 for this device is also received by this screen. It then
                        // finishes the walk if it is now in state 2, or switches to the first walk
                        // in state 1.
                        mIntent = new Intent("com.tordavia.android.BROADCAST_GO_WALKING_STATE_CHANGED");
                        mIntent.putExtra("com.tordavia.android.EXTRA_GO_ID", mGoWalkData.getDeviceId());
                        mIntent.putExtra("com.tordavia.android.EXTRA_GO_DATA", 1);
                        LocalBroadcastManager.getInstance(GoWalkingActivity.this).sendBroadcast(mIntent);
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mGoWalkData == null) return;
                        mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
                        if (mGoWalkData == null || mGoWalkData.getLowPowerStateWhileWalking() != 1) {
                            return;
                        }

                        // Cancel only records that the user was asked. It sends nothing to the
                        // device.
                        mGoWalkData.setLowPowerStateWhileWalking(2);
                        mGoWalkData.save();

                        mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
                    }
                })
                .show();
    }

    private void initMapView() {
        mContainerLayout = (LinearLayout) findViewById(R.id.map_container);

        // X-Location is stored as longitude,latitude, so the parts are swapped: "116.4,39.9"
        // becomes LatLng(39.9, 116.4). Without a comma, a fixed fallback coordinate is used.
        String xLocation = CommonUtils.getSysMap("X-Location");
        LatLng mLatLng;
        if (!isEmpty(xLocation) && xLocation.contains(",")) {
            // stored as "longitude,latitude"
            String[] locationStrs = xLocation.split(",");
            mLatLng = new LatLng(Double.valueOf(locationStrs[1]), Double.valueOf(locationStrs[0]));
        } else {
            mLatLng = new LatLng(39.232420, 116.253654);
        }

        // The next start-marker call draws a marker again.
        isFirstLatLng = true;
        // The MapView is created only once. Later calls only reset the marker cache and the live
        // trail.
        if (mGoogleMapView == null) {
            mGoogleMapView = new MapView(this,
                    new GoogleMapOptions().camera(new CameraPosition(mLatLng, DEFAULT_MAP_ZOOM, 0, 0)));
            Bundle mBundle = null;
            // The view is created in code, so onCreate and onResume are called by hand here. The
            // activity's own onResume may have run before the view existed.
            mGoogleMapView.onCreate(mBundle);
            mGoogleMapView.onResume();

            mGoogleMapView.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap mGoogleMap) {
                    googlemap = mGoogleMap;
                    // Registering as location source makes the map call activate with its
                    // listener.
                    googlemap.setLocationSource(GoWalkingActivity.this);
                    googlemap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_MAP_ZOOM));

                    googlemap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                        @Override
                        public void onCameraMoveStarted(int reason) {
                            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                                TordaviaLog.d("The user gestured on the map.");
                                // Only a user gesture stops the camera from following. Camera
                                // moves made by the app keep following on.
                                autoFollow = false;
                            } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION) {
                                TordaviaLog.d("The user tapped something on the map.");
                            } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                                TordaviaLog.d("The app moved the camera.");
                            }
                        }
                    });
                    googlemap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                        @Override
                        public boolean onMyLocationButtonClick() {
                            TordaviaLog.d("onMyLocationButtonClick");
                            autoFollow = true;
                            // Returning false lets the map carry on with its usual centering on
                            // the user.
                            return false;
                        }
                    });

                    // The first draw of the route, since refreshMapView does nothing until
                    // googlemap is set.
                    refreshMapView();

                }
            });

            mContainerLayout.addView(mGoogleMapView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            mDisplayMarkers = new HashMap<Long, MarkerOptions>();
        }
        // The marker cache is cleared to match the map. The live trail starts empty.
        mDisplayMarkers.clear();
        mLastLatLngs = new ArrayList<LatLng>();

    }

    private void refreshMapView() {
        // Nothing to draw until onMapReady has stored the map.
        if (googlemap == null) {
            return;
        }
        // Removes every overlay, including markers, so the start flag and marker cache are reset
        // too.
        googlemap.clear();

        isFirstLatLng = true;

        if (mGoWalkData == null || mGoWalkData.getPoints() == null
                || mGoWalkData.getPoints().size() <= 0) {

        } else {
            // Points are stored as [longitude, latitude], so index 1 is the latitude. A finished
            // walk gets a circle of about 10% black (alpha 25 of 255) centred on its first point.
            if (mGoWalkData.getState() != 1) {
                displayMapMask(true, mGoWalkData.getPoints().get(0).get(1),
                        mGoWalkData.getPoints().get(0).get(0), Color.argb(25, 0, 0, 0));
            }

            // The cache was emptied because clear() removed the marker overlays, so every stored
            // marker is drawn again.
            mDisplayMarkers.clear();
            displayMarkers();
            List<LatLng> points = new ArrayList<LatLng>();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (int i = 0; i < mGoWalkData.getPoints().size(); i++) {
                LatLng point = new LatLng(mGoWalkData.getPoints().get(i).get(1),
                        mGoWalkData.getPoints().get(i).get(0));
                points.add(point);

                builder.include(point);
            }

            // The full route is drawn as one polyline, wider than the live trail segments.
            setUpGoogleMap(points);

            // Start marker at the first stored point. This uses up isFirstLatLng for this redraw.
            setFirstLatLng(points.get(0));

            if (mGoWalkData.getState() != 1) {

                setLastLatLng(points.get(points.size() - 1));
                // A finished walk with no image gets a snapshot once the map has loaded. The
                // callback keeps the walk that was shown when it was set.
                if (mGoWalkData.getImage() == null) {
                    final GoWalkData snapshotWalk = mGoWalkData;
                    googlemap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            // Runs later on the map callback, so the path and record use the
                            // walk captured when the callback was set.
                            googlemap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                @Override
                                public void onSnapshotReady(Bitmap bitmap) {
                                    String localPath = GoDataUtils.storeGoWalkMapBitmap(
                                            snapshotWalk.getDeviceId(), bitmap);

                                    GoWalkData goWalkData = GoDataUtils
                                            .getGoWalkDataById(snapshotWalk.getId());
                                    if (goWalkData != null) {
                                        goWalkData.setImage("file://" + localPath);
                                        goWalkData.save();

                                        mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
                                        LogcatStorageHelper.addLog("store map screen shot: " + goWalkData.getImage());

                                        if (goWalkData.getState() == 2 || goWalkData.getState() == 6) {
                                            GoWalkUploadInstance.getInstance().start();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            } else {
                // On a live walk, the trail starts from the last stored point, so the next fix
                // connects to the route.
                mLastLatLngs.add(points.get(points.size() - 1));
            }

            // Centres the camera on the last stored point without changing the zoom.
            googlemap.moveCamera(
                    CameraUpdateFactory.newLatLng(new LatLng(points.get(points.size() - 1).latitude,
                            points.get(points.size() - 1).longitude)));
        }

        // A finished walk turns off the my-location layer. With no points, it masks the camera
        // area and shows the failure view with its help link.
        if (mGoWalkData.getState() != 1) {
            googlemap.setMyLocationEnabled(false);

            if (mGoWalkData.getPoints() == null || mGoWalkData.getPoints().size() == 0) {
                displayMapMask(true);
                findViewById(R.id.go_location_failed_view).setVisibility(View.VISIBLE);
                // GO无法显示线路问题处理Q&A
                findViewById(R.id.go_route_faq).setOnClickListener(this);
            }
        } else {
            // A live walk shows the my-location layer and removes the mask and the failure view.
            googlemap.setMyLocationEnabled(true);
            displayMapMask(false);
            findViewById(R.id.go_location_failed_view).setVisibility(View.GONE);
        }
    }


    private void setUpMap(LatLng ll) {
        // keep only the last few points for the incremental polyline
        mLastLatLngs.add(ll);
        // Keeps at most three points. After A, B, C, adding D leaves B, C, D, and a short polyline
        // B-C-D is added on top of what is already drawn.
        if (mLastLatLngs.size() > 3) {
            mLastLatLngs.remove(0);
        }
        if (googlemap != null) {
            googlemap.addPolyline(new PolylineOptions().addAll(mLastLatLngs).width(10)
                    .geodesic(true).color(CommonUtils.getColorById(R.color.walk_score_process)));
        }

        // Reloads so mGoWalkData has the latest stored values.
        mGoWalkData = GoDataUtils.getGoWalkDataById(mGoWalkData.getId());
    }

    private void setUpGoogleMap(List<LatLng> mLatLngs) {
        if (googlemap == null) {
            return;
        }
        // Width 15 for the stored route, against width 10 for the live segments.
        googlemap.addPolyline(new PolylineOptions().addAll(mLatLngs).width(15)
                .geodesic(true).color(CommonUtils.getColorById(R.color.walk_score_process)));
    }

    @Override
    public void activate(OnLocationChangedListener mListener) {
        mGoogleListener = mListener;

        isActivate = true;

        // Asks for a one-off fix when none has arrived yet on a live walk, so the position shows
        // before the first broadcast.
        checkShowDefaultPoint();
    }

    @Override
    public void deactivate() {
        mGoogleListener = null;
        isActivate = false;
    }

    /**
     * Entry for broadcast fixes and the one-off fix. It forwards the fix to the map, draws new
     * markers and, for a useful fix, moves the camera and extends the trail.
     */
    public void onLocationChanged(Location location) {
        if (isFinishing()) {
            return;
        }

        // Ignores fixes until the map is ready and has an active listener.
        if (googlemap == null || mGoogleListener == null || location == null) {
            return;
        }
        mLastAMapLocation = location;

        Location mGoogleLocation = convertAMapLocationToLocation(location);

        // Moves the map's own my-location dot.
        mGoogleListener.onLocationChanged(mGoogleLocation);

        displayMarkers();

        // MapUtils decides whether a fix is good enough for the trail. Others still move the
        // my-location dot above.
        if (MapUtils.checkLocationIsUseful(location)) {
            LatLng mGooglelatLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (autoFollow) {
                googlemap.moveCamera(CameraUpdateFactory.newLatLng(mGooglelatLng));
            }

            // Places the start marker only for the first useful fix after a reset.
            setFirstLatLng(mGooglelatLng);
            // A point equal to one of the last three is skipped, so standing still adds no
            // segments and no card refresh.
            if (!mLastLatLngs.contains(mGooglelatLng)) {
                setUpMap(mGooglelatLng);
                if (mWalkingFragment != null) {
                    mWalkingFragment.refreshWalkingView();
                }
            }
        }
    }


    private Location convertAMapLocationToLocation(Location location) {
        // Returns a copy, so the map listener gets its own Location object.
        Location mGoogleLocation = new Location(location);
        mGoogleLocation.setLongitude(location.getLongitude());
        mGoogleLocation.setLatitude(location.getLatitude());

        return mGoogleLocation;
    }

    private void setFirstLatLng(LatLng latLng) {
        // The flag is cleared even when the map is missing, so a reset cycle with no map adds no
        // start marker.
        if (isFirstLatLng) {
            isFirstLatLng = false;
            if (googlemap == null) {
                return;
            }
            MarkerOptions mMarkerOptions = new MarkerOptions();
            mMarkerOptions.position(latLng);
            mMarkerOptions.anchor(0.5f, 0.5f);
            mMarkerOptions.flat(true);
            mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_start));
            googlemap.addMarker(mMarkerOptions);
        }

    }

    private void checkShowDefaultPoint() {
        // Only a live walk with no fix yet fetches one. A failed fetch is ignored.
        if (mLastAMapLocation == null && mGoWalkData.getState() == 1) {
            LocationUtil mLocationUtil = new LocationUtil();
            mLocationUtil.startGetLocation(this, new LocationUtil.ILocationListener() {

                @Override
                public void onReceiveLocationFail() {

                }

                @Override
                public void onReceiveLocation(Location amapLocation) {
                    onLocationChanged(amapLocation);
                }
            });
        }
    }


    private void setLastLatLng(LatLng mLatng) {
        if (googlemap == null) {
            return;
        }
        // End marker. Unlike the start marker it is not flat, so it stays upright as the map
        // rotates.
        MarkerOptions mMarkerOptions = new MarkerOptions();
        mMarkerOptions.position(mLatng);
        mMarkerOptions.anchor(0.5f, 0.5f);
        mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_end));
        googlemap.addMarker(mMarkerOptions);
    }

    private void displayMarkers() {
        if (googlemap == null) {
            return;
        }

        // Only markers that have a location and are not yet cached are drawn. The location is
        // [longitude, latitude], like the route points.
        List<GoMarker> goMarkers = mGoWalkData.getMarkers();

        for (GoMarker loopMarker : goMarkers) {
            if (!mDisplayMarkers.containsKey(loopMarker.getTimeindex()) && loopMarker.getLoc() != null) {
                MarkerOptions mMarkerOptions = new MarkerOptions();
                mMarkerOptions.position(new LatLng(loopMarker.getLoc().get(1), loopMarker.getLoc().get(0)));
                // The title shows the creation time from getTimeMediumString, with an empty
                // snippet.
                mMarkerOptions.title(DateUtil.getTimeMediumString(loopMarker.getCreatedAt())).snippet("");
                mMarkerOptions.draggable(false);
                mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_marker));
                googlemap.addMarker(mMarkerOptions);

                // Cached by timeindex, so later calls skip this marker until the cache is cleared.
                mDisplayMarkers.put(loopMarker.getTimeindex(), mMarkerOptions);
            }
        }
    }

    private void displayMapMask(boolean isShow, double lat, double lng, int colorId) {
        if (isShow) {
            // A 100 km circle at z-index 0, used as a tint over the map. Callers reach it only
            // after checking googlemap.
            mapMashCircle = googlemap.addCircle(new CircleOptions().center(new LatLng(lat, lng))
                    .radius(100000).zIndex(0).fillColor(colorId));
        } else {
            if (mapMashCircle != null) {
                // Removes the last circle drawn, if there is one.
                mapMashCircle.remove();
            }
        }
    }

    private void displayMapMask(boolean isShow) {
        if (googlemap == null) {
            return;
        }
        // Centres the mask on the current camera target and uses the translucent colour. It does
        // nothing while the map is not ready.
        displayMapMask(isShow, googlemap.getCameraPosition().target.latitude, googlemap.getCameraPosition().target.longitude, CommonUtils.getColorById(R.color.translucent));
    }
}
