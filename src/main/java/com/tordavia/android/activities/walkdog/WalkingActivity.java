/*
 * Shows one dog walk on a Google map and drives that walk through its lifecycle. A walk in state 1
 * is drawn as a live track built from location broadcasts, while a walk in any other state shows
 * its stored route with start and end markers, a shaded mask and a summary card fragment. The
 * WalkData record is read again by id through WalkDataUtils before most decisions, so changes
 * saved elsewhere are picked up first. Locations arrive through a LocalBroadcastManager receiver
 * and are passed to the map through the LocationSource listener handed over in activate. Ending a
 * walk writes the end time, the state and the per-day totals, then starts WalkUploadInstance; a
 * settings observer shows or hides a GPS prompt.
 */
package com.tordavia.android.activities.walkdog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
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
import com.tordavia.android.activities.base.BaseFragment;
import com.tordavia.android.activities.community.PublishActivity;
import com.tordavia.android.activities.community.SelectPhotoActivity;
import com.tordavia.android.activities.community.VideoRecord.VideoRecorderActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.AdWebViewActivity;
import com.tordavia.android.activities.walkdog.adapter.WalkingListAdapter;
import com.tordavia.android.activities.walkdog.fragment.WalkedCardFragment;
import com.tordavia.android.activities.walkdog.fragment.WalkingCardFragment;
import com.tordavia.android.activities.walkdog.model.NewPoi;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.model.WalkDayData;
import com.tordavia.android.activities.walkdog.model.WalkMarker;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.activities.walkdog.utils.WalkUploadInstance;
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
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.PopSendMenu;
import com.tordavia.android.widget.SharePopMenu;
import com.tordavia.oversea.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 正在遛狗页面
 */
@RuntimePermissions
public class WalkingActivity extends BaseActivity implements LocationSource {

    /**
     * Zoom level for the camera in the MapView options. The map-ready callback in initMapView also
     * zooms to the literal 18, so the two must be changed together.
     */
    private final static int DEFAULT_MAP_ZOOM = 18;

    /**
     * Layout that receives the MapView, which is built in code rather than inflated.
     */
    private LinearLayout mContainerLayout;

    /**
     * Walk markers already added to the map, keyed by WalkMarker time index, so displayMarkers
     * adds each marker only once. The map is cleared in refreshMapView, so this map must be
     * cleared at the same time or markers would never be redrawn.
     */
    private HashMap<Long, MarkerOptions> mDisplayMarkers;

    /**
     * Window of at most three recent points. Each new segment is drawn through these points, and a
     * point already in the window is not recorded again.
     */
    private List<LatLng> mLastLatLngs;

    /**
     * Last location received. While it is null, activate starts a one-shot location lookup through
     * checkShowDefaultPoint.
     */
    private Location mLastAMapLocation;

    /**
     * The walk on screen. It is replaced by a fresh database read at most steps, so references to
     * an older instance should not be kept.
     */
    private WalkData mWalkData;

    /**
     * True until the start marker has been placed. initMapView and refreshMapView set it back to
     * true after the map is cleared.
     */
    private boolean isFirstLatLng = true;

    /**
     * Set only when the card for a state 1 walk is built. It is refreshed each time a new track
     * point is recorded.
     */
    private WalkingCardFragment mWalkingFragment;

    /**
     * Walk id from the saved state or the intent. The value 0 means no specific walk: setupViews
     * then loads the state 1 walk, and onResume checks GPS and reloads the walk only in this case.
     */
    private long targetId;

    /**
     * Photo file path consumed by the request code 1 branch of onActivityResult. It is kept across
     * recreation through onSaveInstanceState.
     */
    private String localTempImageFileName;

    /**
     * Content Uri paired with the photo path. On Android Q and above it is read and written into
     * that path before the photo is published.
     */
    private Uri uri;

    /**
     * Location broadcasts are passed to onLocationChanged only while this flag is true.
     */
    private boolean isActivate = true;

    /**
     * When true, back presses and the finish path first try to switch to another walk in state 1
     * through processWalkingComplete instead of closing.
     */
    private boolean isInterceptCancel = false;

    /**
     * Whether the camera follows each useful location. A user gesture turns it off and the
     * my-location button turns it back on.
     */
    private boolean autoFollow = true;

    /**
     * Shared with SharePopMenu. Every activity result is fed to it in onActivityResult.
     */
    private CallbackManager callbackManager;

    private PopupWindow popupWindow;

    /**
     * Built lazily once and reused, so repeated GPS checks never stack dialogs.
     */
    private AlertDialog mGPSAlertDialog = null;

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Listener handed over by the map in activate and cleared in deactivate. onLocationChanged
     * does nothing while it is null.
     */
    private LocationSource.OnLocationChangedListener mGoogleListener;

    private MapView mGoogleMapView;

    private GoogleMap googlemap;
    /**
     * Only the most recently added mask circle is kept here, so displayMapMask(false) can remove
     * just that one.
     */
    private Circle mapMashCircle;
    /**
     * Maps pop-menu button ids to screens. The text, picture and video buttons each pass the
     * walking-dog topic wrapped in '#' characters, and the picture screen also gets the boolean
     * and from_popMenu extras.
     */
    private PopSendMenu.OnBtnClickListener listener = id -> {
        if (id == R.id.btn_send_text) {
            Intent intent = new Intent(WalkingActivity.this, PublishActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_PUBLISH_TOPIC", "#" + getString(R.string.Walking_dog) + "#");
            startActivity(intent);
        } else if (id == R.id.btn_send_picture) {
            Intent intent = new Intent(WalkingActivity.this, SelectPhotoActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
            intent.putExtra("com.tordavia.android.EXTRA_PUBLISH_TOPIC", "#" + getString(R.string.Walking_dog) + "#");
            intent.putExtra("from_popMenu", true);
            startActivity(intent);
        } else if (id == R.id.btn_send_video) {
            Intent intent = new Intent(WalkingActivity.this, VideoRecorderActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_PUBLISH_TOPIC", "#" + getString(R.string.Walking_dog) + "#");
            startActivity(intent);
        } else if (id == R.id.btn_feedback) {
            startActivity(AdWebViewActivity.newIntent(WalkingActivity.this, "", "https://support.example/forums/discussions"));
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent. The Uri is only restored from saved state,
        // because the intent never carries one.
        if (savedInstanceState != null) {
            targetId = savedInstanceState.getLong("com.tordavia.android.EXTRA_TAG_ID");
            localTempImageFileName = savedInstanceState
                    .getString("com.tordavia.android.EXTRA_TAG");
            uri = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_TAG_URI");
        } else {
            Intent intent = getIntent();
            targetId = intent.getLongExtra("com.tordavia.android.EXTRA_TAG_ID", 0);
            localTempImageFileName = intent
                    .getStringExtra("com.tordavia.android.EXTRA_TAG");
        }
        // A positive id loads that walk now. Otherwise mWalkData stays null, and setupViews, when
        // it runs, picks the walk in state 1.
        if (targetId > 0) {
            mWalkData = WalkDataUtils.getWalkDataById(targetId);
        }
        setContentView(R.layout.activity_walking);
        callbackManager = CallbackManager.Factory.create();

        // The settings observer and the broadcast receiver are registered here and released
        // together in onDestroy, so they stay active while the activity is stopped.
        startGPSMonitor();
        // 注册更新定位点广播监听器
        registerBroadcastReceiver();
    }




    @Override
    public void onResume() {
        super.onResume();

        // Lifecycle calls are forwarded to the MapView built in initMapView. Any exception is
        // swallowed so that a map failure does not stop the activity's own lifecycle.
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onResume();
            } catch (Exception e) {
            }
        }

        LogcatStorageHelper.addLog("[Walk] state: onResume");

        // Only a screen opened without a target id re-checks GPS and reloads the walk here. A walk
        // deleted in the meantime closes the screen; otherwise the card is rebuilt with the fresh
        // data.
        if (targetId == 0) {
            if (!CommonUtils.checkGPSIsOpened(this)) {
                showGPSOpenDialog();
            }
            mWalkData = WalkDataUtils.getWalkDataById(mWalkData.getId());
            if (mWalkData == null) {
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

        LogcatStorageHelper.addLog("[Walk] state: onPause");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_TAG_ID", targetId);
        outState.putString("com.tordavia.android.EXTRA_TAG", localTempImageFileName);
        outState.putParcelable("com.tordavia.android.EXTRA_TAG_URI", uri);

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

        // On every destroy, a walking-state broadcast with type 4 is sent and an upload is
        // started, whatever state the walk is in. This activity's own receiver sends type 4 to its
        // default branch.
        Intent intent = new Intent("com.tordavia.android.BROADCAST_WALKING_STATE_CHANGED");
        intent.putExtra("com.tordavia.android.EXTRA_WALK_DATA", 4);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        WalkUploadInstance.getInstance().start();

        // Released in the reverse order of onCreate.
        stopGPSMonitor();

        // 注销更新定位点广播监听器
        unregisterBroadcastReceiver();
    }

    @Override
    public void setupViews() {
        // Without a preloaded walk, the walk in state 1 is shown under the generic title. The
        // screen closes if there is none.
        if (mWalkData == null) {
            setTitle(R.string.Walking_dog);
            mWalkData = WalkDataUtils.getWalkDataByState(1);
            if (mWalkData == null) {
                finish();
                return;
            }
        } else {
            // The title is chosen from the day offset of the start time T1. With 0 it reads Today,
            // with -1 it reads Yesterday, and any other offset, such as -3, formats the "MM-dd"
            // form of T1 through getTimeMediumString.
            int ret = DateUtil.getOffsetDaysToTodayFromString(mWalkData.getT1());
            String timeStr = DateUtil.getConvertDateString(mWalkData.getT1(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM-dd");
            if (ret == 0) {
                setTitle(R.string.Today);
            } else if (ret == -1) {
                setTitle(R.string.Yesterday);
            } else {
                setTitle(DateUtil.getTimeMediumString(timeStr));
            }
        }
        initMapView();
        // A walk not in state 1 gets a share button, visible only in states 3 and 4. States 2 and
        // 6 also start an upload.
        if (mWalkData.getState() != 1) {
            setTitleRightImageView(R.drawable.walk_share, this);
            if (mWalkData.getState() != 3 && mWalkData.getState() != 4) {
                setTitleRightImageViewVisiblity(View.INVISIBLE);
            } else {
                setTitleRightImageViewVisiblity(View.VISIBLE);
            }
            if (mWalkData.getState() == 2 || mWalkData.getState() == 6) {
                WalkUploadInstance.getInstance().start();
            }
        }

        initWalkCardView();
    }

    private void initMapView() {
        mContainerLayout = (LinearLayout) findViewById(R.id.map_container);

        // X-Location is read as "longitude,latitude": the first field is used as longitude and the
        // second as latitude. Without a comma, the built-in default coordinates are kept.
        String location = CommonUtils.getSysMap("X-Location");
        double lat = 39.23242;
        double lng = 116.253654;
        if (!isEmpty(location) && location.contains(",")) {
            String[] latlon = location.split(",");
            lat = Double.valueOf(latlon[1]);
            lng = Double.valueOf(latlon[0]);
        }
        isFirstLatLng = true;

        // The MapView is built only once. Later calls, such as switching to another live walk,
        // only reset the marker set and the point window, then redraw.
        if (mGoogleMapView == null) {
            // create a map view of GoogleMap
            GoogleMapOptions options = new GoogleMapOptions()
                    .camera(new CameraPosition(new LatLng(lat, lng), DEFAULT_MAP_ZOOM, 0, 0));
            mGoogleMapView = new MapView(this, options);
            // The MapView is created on demand, so its onCreate and onResume are called here
            // directly. Later lifecycle events come from the activity overrides.
            mGoogleMapView.onCreate(null);
            mGoogleMapView.onResume();
            // Runs when the map is ready. Before that, googlemap is null and refreshMapView
            // returns early, so the refresh at the end of this callback is what first draws the
            // walk.
            mGoogleMapView.getMapAsync(googleMap -> {
                googlemap = googleMap;
                googlemap.setLocationSource(WalkingActivity.this);
                googlemap.moveCamera(CameraUpdateFactory.zoomTo(18));
                googlemap.setOnCameraMoveStartedListener(reason -> {
                    // Only a user gesture turns off auto-follow. Camera moves made by the API or
                    // by the code leave it unchanged and are just logged.
                    if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                        TordaviaLog.d("The user gestured on the map.");
                        autoFollow = false;
                    } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION) {
                        TordaviaLog.d("The user tapped something on the map.");
                    } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                        TordaviaLog.d("The app moved the camera.");
                    }
                });
                // custom application setting: my location button click listener
                googlemap.setOnMyLocationButtonClickListener(() -> {
                    TordaviaLog.d("onMyLocationButtonClick");
                    autoFollow = true;
                    // return true to disable the default behavior that re-center the camera (autotracks) when the user click on the button
                    return false;
                });
                refreshMapView();
            });
            mContainerLayout.addView(mGoogleMapView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Created in the same block as the MapView, so it exists whenever initMapView has run
            // at least once.
            mDisplayMarkers = new HashMap<>();
        }

        mDisplayMarkers.clear();
        mLastLatLngs = new ArrayList<>();
        refreshMapView();
    }

    /**
     * 刷新地图显示
     */
    private void refreshMapView() {
        if (googlemap == null) {
            return;
        }
        // clear() removes every overlay, including the start marker and the walk markers, so the
        // start-marker flag is reset and mDisplayMarkers is emptied before anything is redrawn.
        googlemap.clear();
        isFirstLatLng = true;
        if (mWalkData != null && mWalkData.getPoints() != null
                && mWalkData.getPoints().size() > 0) {
            if (mWalkData.getState() != 1) {
                // Stored points are [longitude, latitude] pairs, so index 1 is latitude. A walk
                // not in state 1 gets a light mask centred on its first point, about 10% black,
                // since alpha 25 of 255 is close to 0.098.
                displayMapMask(true, mWalkData.getPoints().get(0).get(1), mWalkData.getPoints().get(0).get(0),Color.argb(25, 0, 0, 0));
            }
            mDisplayMarkers.clear();
            displayMarkers();
            List<LatLng> latLngs = new ArrayList<LatLng>();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Every stored point becomes a LatLng for the full polyline. The bounds builder
            // collects the same points but is never built.
            for (int i = 0; i < mWalkData.getPoints().size(); i++) {
                LatLng latLng = new LatLng(mWalkData.getPoints().get(i).get(1),
                        mWalkData.getPoints().get(i).get(0));
                latLngs.add(latLng);
                builder.include(latLng);
            }
            setUpGoogleMap(latLngs);
            if (latLngs.size() > 0) {
                setFirstLatLng(latLngs.get(0));
            }

            if (mWalkData.getState() != 1) {
                setLastLatLng(latLngs.get(latLngs.size() - 1));
                if (mWalkData.getImage() == null) {
                    googlemap.setOnMapLoadedCallback(() -> googlemap.snapshot(bitmap -> {
                        String walkMapFile = WalkDataUtils.storeWalkMapBitmap(bitmap);
                        WalkData walkData = WalkDataUtils.getWalkDataById(mWalkData.getId());
                        if (walkData != null) {
                            walkData.setImage("file://" + walkMapFile);
                            walkData.save();
                            mWalkData = WalkDataUtils.getWalkDataById(mWalkData.getId());
                            LogcatStorageHelper.addLog("store map screen shot: " + walkData.getImage());
                            if (mWalkData.getState() == 2
                                    || mWalkData.getState() == 6) {
                                WalkUploadInstance.getInstance().start();
                            }
                        }
                    }));
                }
            } else {
                //记录新实时轨迹的第一个点
                mLastLatLngs.add(latLngs.get(latLngs.size() - 1));
            }
            // The camera centres on the last point without changing zoom.
            googlemap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latLngs.get(latLngs.size() - 1).latitude, latLngs.get(latLngs.size() - 1).longitude)));
        }
        if (mWalkData != null && mWalkData.getState() != 1) {
            // The my-location layer is switched through the PermissionsDispatcher-generated
            // wrapper, which asks for location permission first. It is off for walks not in state
            // 1; if such a walk has no points, the full mask and the GPS-lost view with its FAQ
            // link are shown.
            WalkingActivityPermissionsDispatcher.setMyLocationEnabledWithPermissionCheck(WalkingActivity.this, false);

            if (mWalkData.getPoints() == null || mWalkData.getPoints().size() == 0) {
                //Show map mask and message for the GPS lost
                displayMapMask(true);
                View failed_view = findViewById(R.id.go_location_failed_view);
                failed_view.setVisibility(View.VISIBLE);
                findViewById(R.id.go_route_faq).setOnClickListener(this);
            }
        } else {
            // A live walk, or no walk at all, enables the my-location layer and hides any mask and
            // the failure view.
            WalkingActivityPermissionsDispatcher.setMyLocationEnabledWithPermissionCheck(WalkingActivity.this, true);
            displayMapMask(false);
            View failed_view = findViewById(R.id.go_location_failed_view);
            failed_view.setVisibility(View.GONE);
        }
    }


    /**
     * 绘制系统默认的折线,用户轨迹显示
     *
     * @param latLongs 轨迹点
     */
    private void setUpGoogleMap(List<LatLng> latLongs) {
        if (googlemap == null) {
            return;
        }
        // The full stored track is drawn 15 px wide, while the live segments from setUpMap are 10
        // px wide.
        googlemap.addPolyline(new PolylineOptions()
                .addAll(latLongs)
                .width(15)
                .geodesic(true)
                .color(CommonUtils.getColorById(R.color.walk_score_process)));
    }

    /**
     * 初始化遛狗数据展示页面
     */
    private void initWalkCardView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment tag is the walk state as a string, and the card type follows that state.
        transaction.replace(R.id.content_fragment, getCurrentCardFragment(), String.valueOf(mWalkData.getState()));
        transaction.addToBackStack(null);
        // can also be committed after onSaveInstanceState
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取当前展示卡片
     */
    private Fragment getCurrentCardFragment() {
        Bundle bundle = new Bundle();
        // The card reads the walk again using this id, which is passed under the same extra key
        // used for targetId.
        bundle.putLong("com.tordavia.android.EXTRA_TAG_ID", mWalkData.getId());
        BaseFragment fragment;

        // State 1 shows the live card and keeps a reference for refreshes. Every other state shows
        // the finished card.
        if (mWalkData.getState() == 1) {
            fragment = new WalkingCardFragment();
            mWalkingFragment = (WalkingCardFragment) fragment;
        } else {
            fragment = new WalkedCardFragment();
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    private void displayMapMask(boolean display) {
        if (googlemap == null) {
           return;
        }
        // The mask is centred on the current camera target and uses the translucent colour. With
        // display false only the stored circle is removed, but the camera is still read, so this
        // needs a ready map.
        displayMapMask(display, googlemap.getCameraPosition().target.latitude,
                googlemap.getCameraPosition().target.longitude,CommonUtils.getColorById(R.color.translucent));
    }

    /**
     * 定位刷新
     *
     * @param tmpLatLng
     */
    private void setUpMap(LatLng tmpLatLng) {
        // Example of the window: with [A,B,C], adding D gives [A,B,C,D], and removing index 0
        // leaves [B,C,D]. Each call redraws a short polyline over the last three points,
        // overlapping the previous segment.
        mLastLatLngs.add(tmpLatLng);

        if (mLastLatLngs.size() > 3) {
            mLastLatLngs.remove(0);
        }
        LogcatStorageHelper.addLog("[Walk] state: addPolyline");
        if (googlemap != null) {
            googlemap.addPolyline(new PolylineOptions().addAll(mLastLatLngs).width(10).geodesic(true)
                    .color(CommonUtils.getColorById(R.color.walk_score_process)));
        }
        // Reloaded so the card and later checks see what the location pipeline has already saved
        // for this walk.
        mWalkData = WalkDataUtils.getWalkDataById(mWalkData.getId());
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map calls this when its location layer is enabled. The listener is kept for
        // onLocationChanged, and a one-shot lookup is started if no location has arrived yet.
        mGoogleListener = listener;
        this.isActivate = true;
        LogcatStorageHelper.addLog("[Walk] state: activate");
        checkShowDefaultPoint();
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mGoogleListener = null;
        isActivate = true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.go_walk_cancel) {
            // Cancel works on the stored state. Any walk that is no longer in state 1, or has been
            // deleted, just closes the screen.
            mWalkData = WalkDataUtils.getWalkDataById(mWalkData.getId());
            if (mWalkData == null || mWalkData.getState() != 1) {
                finish();
                return;
            }
            if (mWalkData.getState() == 1) {
                // A walk too short for checkWalkDurationIsValid offers to discard it. A longer
                // walk asks for confirmation before doWalkComplete runs.
                if (!WalkDataUtils.checkWalkDurationIsValid(mWalkData)) {
                    //时间较短清除；
                    showWalkingDurationShortDialog();
                } else {
                    showWalkingCompleteDialog();

                    HashMap<String, String> map = new HashMap<>();
                    map.put("fromWhere", "app");
                    map.put("type", WalkDataUtils.getWalkingFinishTypeForStatistics(mWalkData));
                }
            }
        } else if (id == R.id.tv_add_marker) {
            WalkMarker marker = new WalkMarker();
            marker.setCreatedAt(DateUtil.long2str(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
            marker.setTimeindex(System.currentTimeMillis());
            // With one pet the marker belongs to that pet. With several pets, the tapped view's
            // tag must hold an int index into getPetIds.
            if (mWalkData.getPetIds().size() == 1) {
                marker.setPetId(mWalkData.getPetIds().get(0));
            } else {
                int index = (int) v.getTag();
                marker.setPetId(mWalkData.getPetIds().get(index));
            }
            // addMarker returns 0 when the marker is added and then drawn, 2 for too many markers
            // and 3 for a failed location. Any other code is ignored.
            int ret = mWalkData.addMarker(marker);
            if (ret == 0) {
                displayMarkers();
            } else if (ret == 2) {
                showShortToast(R.string.Marker_too_much);
            } else if (ret == 3) {
                showShortToast(R.string.Locate_failed);
            }
        } else if (id == R.id.img_publish) {
            // Publishing is blocked while the post publisher reports state 1 or 2.
            if(PublishPostUtils.getInstance().getPublishState() ==1
                    || PublishPostUtils.getInstance().getPublishState() ==2){
                showShortToast(R.string.Publish_post_doing);
            }else{
                showPopMenu();
            }
        } else if (id == R.id.title_right_image) {
            // Sharing is ignored for a live walk. For state 6, an upload is started before the
            // share menu opens.
            if (mWalkData.getState() == 1) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("fromWhere", "walk");
            if (mWalkData.getState() == 6) {
                WalkUploadInstance.getInstance().start();
            }

            final SharePopMenu menu = new SharePopMenu(this, callbackManager);
            menu.setData(mWalkData);
            menu.show();
        } else if (id == R.id.go_location) {
        } else if (id == R.id.go_count) {
            showPopListWindow();
        } else if (id == R.id.title_right_btn) {
            // Closes only when no walk in state 1 remains. Otherwise processWalkingComplete has
            // already switched the screen to that walk.
            if (processWalkingComplete()) {
                finish();
            }
        } else if (id == R.id.go_route_faq) {
            startActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("go_faq_android")));
        }
    }

    /**
     * Shown when camera or microphone permission is denied for the publish menu.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void onPermissionDenied() {
        Toast.makeText(this,"请求权限失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown when the user has chosen not to be asked again, pointing them to system settings.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void onPermissionNeverAskAgain() {
        Toast.makeText(this,"请在设置中打开相关权限",Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher run the pending @NeedsPermission method or one of the
        // denial handlers above.
        WalkingActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void showPopMenu() {
        // The send menu opens anchored to the title view. Its buttons go to the listener field.
        PopSendMenu menu = new PopSendMenu(this, listener);
        menu.showPopWindow(getTitleView());
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void setMyLocationEnabled(boolean enabled){
        // Requires location permission. Callers go through
        // setMyLocationEnabledWithPermissionCheck, and googlemap must already be set.
        googlemap.setMyLocationEnabled(enabled);
    }

    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook callback manager sees every result first, so share flows started from
        // SharePopMenu can complete.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<PhotoInfo> photoInfoList = null;
                    // On Android Q and above, the captured image is read through the content Uri
                    // and its bytes are written to localTempImageFileName before the file path is
                    // used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
                        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                            byte[] data1 = ByteUtil.inputStreamToBytes(inputStream);
                            FileUtils.writeStringToFile(localTempImageFileName, data1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Without a path the photo list stays null, and PublishActivity still starts
                    // with a null list.
                    if (!CommonUtils
                            .isEmpty(localTempImageFileName)) {
                        photoInfoList = new ArrayList<PhotoInfo>();
                        PhotoInfo mPhotoInfo = new PhotoInfo();
                        mPhotoInfo.setPath_file("file://" + localTempImageFileName);
                        mPhotoInfo.setPath_absolute(localTempImageFileName);
                        photoInfoList.add(mPhotoInfo);
                    }
                    // The config flag only decides whether flag_forResult=false is added. Both
                    // branches open PublishActivity.
                    if (getResources().getBoolean(R.bool.config_photo_fiter)) {
                        Intent intent = new Intent(this, PublishActivity.class);
                        intent.putExtra("photo_list", photoInfoList);
                        intent.putExtra("flag_forResult", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, PublishActivity.class);
                        intent.putExtra("photo_list", photoInfoList);
                        startActivity(intent);
                    }
                    break;
                case 6289:
                    // The chosen place replaces the walk's POI. A walk in state 4 moves to state
                    // 6, the record is saved, reloaded and uploaded, and the place name is shown
                    // on the location label.
                    Poi poi = (Poi) data.getSerializableExtra("com.tordavia.android.EXTRA_LOCATION_POI");
                    TextView location_label = (TextView) findViewById(R.id.go_location);
                    if (poi != null) {
                        NewPoi newPoi = new NewPoi();
                        newPoi.setLocationString(poi.getPoiLocation());
                        newPoi.setName(poi.getPoiName());
                        mWalkData = WalkDataUtils.getWalkDataById(mWalkData.getId());
                        mWalkData.setPoi(newPoi);
                        if (mWalkData.getState() == 4) {
                            mWalkData.setState(6);
                        }
                        mWalkData.save();
                        mWalkData = WalkDataUtils.getWalkDataById(mWalkData.getId());
                        //这里状态不管是何状态，都努力上传服务器，保证状态是最新的
                        WalkUploadInstance.getInstance().start();
                        location_label.setText(newPoi.getName());
                    }
                    break;
            }
        }
    }

    private void showGPSOpenDialog() {
        // Non-cancelable. OK opens location settings, Cancel only dismisses, and the settings
        // observer dismisses it once GPS is on.
        if (mGPSAlertDialog == null) {
            mGPSAlertDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.Prompt)
                    .setMessage(R.string.Go_walking_open_gps_prompt)
                    .setPositiveButton(R.string.OK, (dialog, which) -> openGPSSetting())
                    .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                    })
                    .create();
        }

        if (!mGPSAlertDialog.isShowing()) {
            mGPSAlertDialog.show();
        }
    }

    /**
     * Stores the photo path and its Uri for the request code 1 result. Both are saved in
     * onSaveInstanceState across recreation.
     */
    public void setLocalTempImageFileName(String mCurrentPhotoPath, Uri imageUri) {
        this.localTempImageFileName = mCurrentPhotoPath;
        uri = imageUri;
    }

    private void showWalkingCompleteDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Sure_finishPetWalk)
                .setPositiveButton(R.string.Donot_continue, (dialog, which) -> {
                    doWalkComplete();
                })
                .setNegativeButton(R.string.Walk_continue, (dialog, which) -> {

                })
                .show();
    }

    private void showWalkingDurationShortDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Give_up_walkingpet)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    // Discarding marks the walk as state 5 without touching the day totals, then
                    // broadcasts that walking stopped.
                    mWalkData.setState(5);
                    mWalkData.save();

                    HashMap<String, String> map = new HashMap<>();
                    map.put("fromWhere", "short");

                    map.put("type", WalkDataUtils.getWalkingFinishTypeForStatistics(mWalkData));
                    Intent intent = new Intent("com.tordavia.android.BROADCAST_WALK_STATE_STOP");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    // The discarded walk is now in state 5, so this list holds only other live
                    // walks. The first one is shown; if there are none, the screen closes.
                    List<WalkData> mLastWalkingDatas = WalkDataUtils
                            .getAllWalkDataByState(1);
                    if (mLastWalkingDatas == null
                            || mLastWalkingDatas.size() == 0) {
                        finish();
                    } else {
                        mWalkData = mLastWalkingDatas.get(0);
                        initMapView();
                        initWalkCardView();
                    }
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {

                })
                .show();
    }

    /**
     * 执行完成遛狗逻辑，并且更新UI
     */
    private void doWalkComplete() {
        // A walk that already has an end time T2 keeps its stored fields and day totals, so
        // repeated completions do not count twice. Only the UI steps below run.
        if (!isEmpty(mWalkData.getT2())) {
            //according to whether end time exists
            //之前已经结束过，不修改 State
        } else {
            //这里，是正式结束
            Date d = new Date();
            // The time is cut to whole seconds: 1234567 ms becomes 1234000 ms before formatting
            // T2.
            d.setTime(System.currentTimeMillis() / 1000 * 1000);
            // The day key comes from T1 through getFormatDate7FromString and must parse as an int.
            // It is stored on the walk and used to find the day record.
            int day = Integer.valueOf(DateUtil.getFormatDate7FromString(mWalkData.getT1()));
            mWalkData.setDay(day);
            mWalkData.setLowPowerStateWhileWalking(0);
            mWalkData.setT2(DateUtil.date2Str(d, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));//结束时间
            mWalkData.setState(2);
            mWalkData.setSource(2);
            mWalkData.save();

            // This walk's distance and duration are added to the day record, and times is
            // incremented by one per completed walk.
            WalkDayData mWalkDayData = WalkDataUtils.getOrCreateWalkDayDataForDay(day);
            // Example: a day holding 1200 distance and 2 walks, plus a walk of 800, becomes 2000
            // and 3.
            mWalkDayData.setDistance(mWalkDayData.getDistance() + mWalkData.getDistance());
            mWalkDayData.setDuration(mWalkDayData.getDuration() + mWalkData.getDuration());
            mWalkDayData.setTimes(mWalkDayData.getTimes() + 1);
            mWalkDayData.save();
        }
        // Reloaded so the map, card and button reflect the saved state 2. refreshMapView now draws
        // the finished layout with an end marker and a snapshot.
        mWalkData = WalkDataUtils.getWalkDataById(mWalkData.getId());
        refreshMapView();
        initWalkCardView();
        setTitleRightImageView(R.drawable.posts_share, this);
        if (mWalkData.getState() != 3 && mWalkData.getState() != 4) {
            setTitleRightImageViewVisiblity(View.INVISIBLE);
        } else {
            setTitleRightImageViewVisiblity(View.VISIBLE);
        }
        setTitle(R.string.Walkdog_complete);
        // From now on, back presses first look for another live walk.
        isInterceptCancel = true;
        Intent intent = new Intent("com.tordavia.android.BROADCAST_WALK_STATE_STOP");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (mWalkData.getState() == 2 || mWalkData.getState() == 6) {
            WalkUploadInstance.getInstance().start();
        }
    }

    /**
     * 开启GPS
     */
    private void openGPSSetting() {
        // FLAG_ACTIVITY_NEW_TASK is set on the settings intent.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // The Android SDK doc says that the location settings activity
            // may not be found. In that case show the general settings.
            // General settings activity
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收定位
     *
     * @param location
     */
    public void onLocationChanged(Location location) {
        // Locations are ignored while closing, before activate has supplied a listener, and when
        // the location is null.
        if (isFinishing()) {
            return;
        }
        if (mGoogleListener != null && location != null) {
            mLastAMapLocation = location;
            // The map receives a copy of the location, while the original is kept as the last
            // location.
            Location l = convertAMapLocationToLocation(location);

            mGoogleListener.onLocationChanged(l);// 显示系统小蓝点
            displayMarkers();
            // Only locations accepted by MapUtils.checkLocationIsUseful move the camera, place the
            // start marker or extend the track. The others just update the blue dot and markers.
            if (MapUtils.checkLocationIsUseful(location)) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (autoFollow) {
                    googlemap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                }

                //加入起始点覆盖物
                setFirstLatLng(latLng);
                //最近3个以内点包含此点，则不记录
                if (!mLastLatLngs.contains(latLng)) {
                    setUpMap(latLng);
                    if (mWalkingFragment != null) {
                        mWalkingFragment.refreshWalkingView();
                    }
                }
            }
        }
    }

    /**
     * 复制定位对象
     */
    private Location convertAMapLocationToLocation(Location aMapLocation) {
        // The copy constructor already carries every field of the source. Latitude and longitude
        // are then set again from the same values.
        Location location = new Location(aMapLocation);
        location.setLongitude(aMapLocation.getLongitude());
        location.setLatitude(aMapLocation.getLatitude());
        return location;
    }

    /**
     * 设置第一次进入页面的定位点
     *
     * @param latLng 地图坐标
     */
    private void setFirstLatLng(LatLng latLng) {
        // The flag is cleared even when the map is not ready, so no start marker is drawn until
        // initMapView or refreshMapView resets it.
        if (isFirstLatLng) {
            isFirstLatLng = false;

            if (googlemap == null) {
                return;
            }
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.anchor(0.5f, 0.5f);
            options.flat(true);
            // Flat with a centre anchor, so the start icon lies on the map surface centred on the
            // point.
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_start));
            googlemap.addMarker(options);
        }
    }

    private void checkShowDefaultPoint() {
        // 尚无定位时，主动获取一次
        if (mLastAMapLocation == null) {
            LocationUtil plocationUtil = new LocationUtil();
            plocationUtil.startGetLocation(this, new LocationUtil.ILocationListener() {

                @Override
                public void onReceiveLocation(Location aMapLocation) {
                    onLocationChanged(aMapLocation);
                }

                @Override
                public void onReceiveLocationFail() {

                }
            });
        }
    }



    private void setLastLatLng(LatLng latLng) {
        if (googlemap == null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.anchor(0.5f, 0.5f);
        // Unlike the start marker, the end marker is not flat.
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_end));
        googlemap.addMarker(options);
    }

    /**
     * 显示去过的地点的标记
     */
    private void displayMarkers() {
        if (googlemap == null) {
            return;
        }
        // Markers without a location are skipped and not recorded, so a later call draws them once
        // a location has been filled in. Each one is titled with its short creation time, with the
        // pet name, or an empty string, as the snippet.
        for (WalkMarker marker : mWalkData.getMarkers()) {
            if (!mDisplayMarkers.containsKey(marker.getTimeindex())
                    && marker.getLoc() != null) {
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(marker.getLoc().get(1), marker
                        .getLoc().get(0)));
                Pet pet = UserInforUtils.getPetById(marker.getPetId());
                options.title(DateUtil.getTimeShortString(this, marker.getCreatedAt())).snippet(pet != null ? pet.getName() : "");
                options.draggable(false);

                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_marker));
                googlemap.addMarker(options);
                mDisplayMarkers.put(marker.getTimeindex(), options);
            }
        }
    }

    private void displayMapMask(boolean store, double latitude, double longitude, int color) {
        if (store) {
            // The circle has a 100000 m radius, which is 100 km, at z-index 0, so it shades the
            // whole visible area beneath the track and markers. Each call with store true adds a
            // new circle and replaces the stored reference.
            mapMashCircle = googlemap.addCircle(new CircleOptions()
                    .center(new LatLng(latitude, longitude))
                    .radius(100000)
                    .zIndex(0)
                    .fillColor(color));
        } else {
            if (mapMashCircle != null) {
                mapMashCircle.remove();
            }
        }
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A walk that has been deleted closes the screen before any action is handled.
                // Otherwise the walk is reloaded so every branch sees stored data.
                if (mWalkData == null || WalkDataUtils.getWalkDataById(mWalkData.getId()) == null) {
                    finish();
                    return;
                }
                if (isFinishing()) {
                    return;
                }

                mWalkData = WalkDataUtils.getWalkDataById(mWalkData.getId());
                switch (intent.getAction()) {
                    case "com.tordavia.android.BROADCAST_WALK_LOCATION":
                        if (isActivate) {
                            Location location = intent
                                    .getParcelableExtra("com.tordavia.android.EXTRA_AMAP_LOCATION");
                            onLocationChanged(location);
                        }
                        break;
                    case "com.tordavia.android.BROADCAST_GO_WALKING_STATE_CHANGED":
                        // Type 2 ends the walk from outside this screen. A live walk too short for
                        // checkWalkDurationIsValid becomes state 5; a longer one without T2 gets
                        // the same end time, state, source and day totals as doWalkComplete, but
                        // with no UI update. In every case the screen closes.
                        int type = intent.getIntExtra("com.tordavia.android.EXTRA_GO_DATA", -1);
                        if (type == 2) {
                            if (mWalkData != null) {
                                if (mWalkData.getState() == 1) {
                                    if (mWalkData.getState() == 1) {
                                        if (!WalkDataUtils.checkWalkDurationIsValid(mWalkData)) {
                                            mWalkData.setState(5);
                                            mWalkData.save();
                                        } else {
                                            //这里，是正式结束
                                            if (isEmpty(mWalkData.getT2())) {
                                                //isEmpty(mWalkData.getT2()) 为空的话，就是正常的本地结束。
                                                Date d = new Date();
                                                d.setTime(System.currentTimeMillis() / 1000 * 1000);
                                                int day = Integer.valueOf(DateUtil.getFormatDate7FromString(mWalkData.getT1()));
                                                mWalkData.setDay(day);
                                                mWalkData.setLowPowerStateWhileWalking(0);
                                                mWalkData.setT2(DateUtil.date2Str(d, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));//结束时间
                                                mWalkData.setState(2);
                                                mWalkData.setSource(2); //记录Source数据
                                                mWalkData.save();

                                                WalkDayData mWalkDayData = WalkDataUtils.getOrCreateWalkDayDataForDay(day);
                                                mWalkDayData.setDistance(mWalkDayData.getDistance() + mWalkData.getDistance());
                                                mWalkDayData.setDuration(mWalkDayData.getDuration() + mWalkData.getDuration());
                                                mWalkDayData.setTimes(mWalkDayData.getTimes() + 1);
                                                mWalkDayData.save();
                                            }
                                            mWalkData = WalkDataUtils.getWalkDataById(mWalkData.getId());
                                        }
                                        finish();
                                    }
                                } else {
                                    finish();
                                }
                            }
                        }
                        break;
                    case "com.tordavia.android.BROADCAST_WALKING_STATE_CHANGED":
                        // Type 2 switches to another live walk once this one is no longer live.
                        // Type 3 completes a walk in state 2, or otherwise moves to the next live
                        // walk with a settings button. Type 5 draws new markers. Any other type is
                        // ignored.
                        type = intent.getIntExtra("com.tordavia.android.EXTRA_WALK_DATA", -1);
                        switch (type) {
                            case 2:
                                if (mWalkData.getState() != 1) {
                                    processWalkingComplete();
                                }
                                break;
                            case 3:
                                if (mWalkData.getState() == 2) {
                                    doWalkComplete();
                                } else {
                                    List<WalkData> mLastWalkingDatas = WalkDataUtils
                                            .getAllWalkDataByState(1);
                                    if (mLastWalkingDatas == null
                                            || mLastWalkingDatas.size() == 0) {
                                        finish();
                                    } else {
                                        mWalkData = mLastWalkingDatas.get(0);
                                        initMapView();
                                        initWalkCardView();
                                        setTitleRightImageView(R.drawable.btn_setting, WalkingActivity.this);
                                        setTitleRightImageViewVisiblity(View.VISIBLE);
                                    }
                                }
                                break;
                            case 5:
                                displayMarkers();
                                break;
                            default:
                                break;
                        }
                        break;
                    case "com.tordavia.android.BROADCAST_WALK_STATE_UPDATE":
                        break;
                    case "com.tordavia.android.BROADCAST_WALK_UPDATE":
                        // Redraws the share button after the walk changes, visible only in states
                        // 3 and 4.
                        setTitleRightImageView(R.drawable.posts_share, WalkingActivity.this);
                        if (mWalkData.getState() != 3 && mWalkData.getState() != 4) {
                            setTitleRightImageViewVisiblity(View.INVISIBLE);
                        } else {
                            setTitleRightImageViewVisiblity(View.VISIBLE);
                        }
                        break;
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        // Reopens the send menu only for a grant that was requested for this
                        // class.
                        String className = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        boolean isPersimmionEnable = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        if (isPersimmionEnable && WalkingActivity.class.getName().equals(className)) {
                            showPopMenu();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Must list every action the switch above handles. An action missing here never reaches
        // the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_WALK_LOCATION");
        filter.addAction("com.tordavia.android.BROADCAST_GO_WALKING_STATE_CHANGED");
        filter.addAction("com.tordavia.android.BROADCAST_WALKING_STATE_CHANGED");
        filter.addAction("com.tordavia.android.BROADCAST_WALK_STATE_UPDATE");
        filter.addAction("com.tordavia.android.BROADCAST_WALK_UPDATE");
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        // Pairs with registerBroadcastReceiver in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 展示当前宠物--》当前时间点状态列表
     */
    private void showPopListWindow() {
        // The count label is swapped for a white background and a close label while the popup is
        // open. The dismiss listener restores both.
        TextView count_textview = (TextView) findViewById(R.id.go_count);
        count_textview.setVisibility(View.GONE);
        View count_bg_view = findViewById(R.id.go_count_view);
        count_bg_view.setBackgroundColor(CommonUtils.getColorById(R.color.white));
        View close_textview = findViewById(R.id.go_close);
        close_textview.setVisibility(View.VISIBLE);

        LayoutInflater layoutInflater = LayoutInflater.from(WalkingActivity.this);
        View view = layoutInflater.inflate(R.layout.layout_pop_list, null);
        ListView listView = (ListView) view.findViewById(R.id.pop_list);

        // The list shows the records from GoDataUtils.getGoRecordListForWalking, one row per
        // record.
        WalkingListAdapter adapter = new WalkingListAdapter(WalkingActivity.this, GoDataUtils.getGoRecordListForWalking());
        listView.setAdapter(adapter);
        listView.setDividerHeight(1);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable, together with outside-touchable and focusable, lets taps outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(findViewById(R.id.go_count), 0, 0);
        popupWindow.setOnDismissListener(() -> {
            TextView count_textview1 = (TextView) findViewById(R.id.go_count);
            count_textview1.setVisibility(View.VISIBLE);
            View count_bg_view1 = findViewById(R.id.go_count_view);
            count_bg_view1.setBackgroundColor(CommonUtils.getColorById(R.color.go_map_count_color));
            View close_textview1 = findViewById(R.id.go_close);
            close_textview1.setVisibility(View.GONE);
        });
        listView.setOnItemClickListener((parent, v, position, id) -> {
                    // Any row loads the walk found by the state = 1 condition, whichever row was
                    // tapped, and rebuilds the map and card before closing the popup.
                    mWalkData = WalkDataUtils.getWalkDataByConditions((Condition.prop("state").eq(1)));
                    initMapView();
                    initWalkCardView();
                    popupWindow.dismiss();
                });
    }

    private boolean processWalkingComplete() {
        boolean ret = false;
        // Returns true when no walk in state 1 is left, so the caller may close the screen.
        // Otherwise it shows the first live walk, clears the back-press flag, restores the walking
        // title and returns false.
        List<WalkData> mLastWalkingDatas = WalkDataUtils
                .getAllWalkDataByState(1);
        if (mLastWalkingDatas == null
                || mLastWalkingDatas.size() == 0) {
            ret = true;
        } else {
            mWalkData = mLastWalkingDatas.get(0);
            initMapView();
            initWalkCardView();
            isInterceptCancel = false;
            setTitle(R.string.Go_walking);
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        // Example: with isInterceptCancel false the screen closes at once. With it true, the
        // screen closes only when no live walk remains, and otherwise it switches to that walk.
        if (!isInterceptCancel || processWalkingComplete()) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Leaving always passes through here, so HomeActivity is started when it has not been
        // initialized, and the screen never ends the task without a home screen.
        if (!HomeActivity.isMainInit()){
            startActivity(HomeActivity.class);
        }
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * Built with a null Handler, so onChange is not posted to the main thread, and showing the
     * dialog is therefore posted with runOnUiThread. Only the GPS provider is checked.
     */
    private final ContentObserver mGpsMonitor = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Objects.requireNonNull(locationManager);
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (enabled) {
                if (mGPSAlertDialog != null && mGPSAlertDialog.isShowing()) {
                    mGPSAlertDialog.dismiss();
                }
            } else {
                runOnUiThread(() -> showGPSOpenDialog());
            }
        }
    };

    public void startGPSMonitor() {
        // Watches the location-providers setting only, without its descendants. Must be paired
        // with stopGPSMonitor, which onDestroy calls.
        this.getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                false, mGpsMonitor);
    }

    public void stopGPSMonitor() {
        // Unregisters the same observer instance registered in startGPSMonitor.
        this.getContentResolver().unregisterContentObserver(mGpsMonitor);
    }
}
