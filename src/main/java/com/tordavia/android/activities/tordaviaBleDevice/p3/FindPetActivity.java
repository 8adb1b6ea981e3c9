/*
 * Runs a pet-finding screen for a Bluetooth device. It opens with a circular reveal from a point
 * and radius passed in by the caller, shows a scanning view, and lists found pets in a sliding-up
 * panel. Startup reads its parameters from the saved state or the launching intent, sizes the
 * views, and hands the MAC address to the presenter. From then on the presenter drives the screen
 * through contract callbacks such as addSearchDevices, startSearchAni and refreshDesView. Sliding
 * the panel shrinks the scanning view and its parent in step with the slide offset, and once pets
 * are listed, dragging the top panel moves the panel by hand. Back, or cancelling a prompt, plays
 * the reveal in reverse and then closes the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import android.animation.Animator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.p3.adapter.P3FindPetAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.p3.component.DaggerFindPetComponent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.FindPetContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3FindPetRingMsg;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ScanPetData;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.FindPetModule;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.FindPetPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.ScanPetView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.NestedScrollableViewHelper;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TordaviaSlidingUpPanelLayout;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as its own listener for panel slides, list row taps, the Bluetooth prompt's buttons and
 * taps on the scanning view. The location prompt uses the separate gpsListener instead.
 */
public class FindPetActivity extends BaseActivity<FindPetPresenter> implements FindPetContract.View, TordaviaSlidingUpPanelLayout.PanelSlideListener, P3FindPetAdapter.OnClickListener, DevicePromptWindow.OnClickListener, View.OnClickListener {

    /**
     * Request codes for the Bluetooth-enable and location-settings screens; onActivityResult does
     * not branch on them.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * Reveal center, used both to open and to close the screen.
     */
    private int centerX, centerY;
    /**
     * Full height of rlParentPanel, measured at first layout. refreshSize subtracts from it, so it
     * must be set before the panel slides.
     */
    private int centerViewHeight;

    /**
     * Counts back presses so the closing animation starts only on the first one; later presses
     * during the animation do nothing.
     */
    private int clickCloseNum;
    /**
     * Start radius of the opening reveal and end radius of the closing one, in pixels.
     */
    private float radius;
    private int deviceType;
    private long deviceId;
    private String mac;
    /**
     * Side of the square scanning view at slide offset 0: 80% of screen width, e.g. 1080 px gives
     * 864.
     */
    private int originalLength;
    /**
     * Last list handed in by the presenter; the top-panel drag handler ignores touches while it is
     * empty.
     */
    private List<ScanPetData> scanPetList = new ArrayList<>();
    private P3FindPetAdapter p3FindPetAdapter;

    LinearLayout llRootPanel;
    LinearLayout llBottomPanel;
    RelativeLayout rlParentPanel;
    RelativeLayout rlTopPanel;
    NestedScrollView viewLayout;
    ScanPetView spvView;
    InterceptRecyclerView rvFindPets;
    TextView tvPetCount;
    TextView tvDesOne, tvDesTwo;

    /**
     * Y of the previous touch event, so each move passes on only the change since the last event.
     */
    private float tempY;
    /**
     * Obtained in initData and recycled in onDestroy; collects drag events to compute the fling
     * velocity.
     */
    private VelocityTracker mVelocityTracker;

    TordaviaSlidingUpPanelLayout viewSlidingPanel;

    /**
     * Lets onResume skip the first resume, which follows initData, where the presenter was already
     * set up.
     */
    private boolean isFirst = true;
    /**
     * Passed to the presenter and kept across recreation.
     */
    private boolean isCheckConnected;

    /**
     * Bluetooth prompt; it is rebuilt only when not showing, so repeated requests do not stack
     * windows.
     */
    private DevicePromptWindow devicePromptWindow;

    private DevicePromptWindow gpsPromptWindow;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module that wraps this view. inject fills mPresenter,
        // which initData and the click handlers rely on.
        DaggerFindPetComponent
                .builder()
                .appComponent(appComponent)
                .findPetModule(new FindPetModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_find_pet;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be looked up before anything below touches them.
        initViews();
        Intent intent = getIntent();
        setTitle(getResources().getString(R.string.Call_pet));
        // Resets the back-press counter so the close animation can run again.
        clickCloseNum = 0;
        // After recreation the saved bundle wins over the intent. Its keys match those written by
        // onSaveInstanceState and newIntent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            radius = savedInstanceState.getFloat("com.tordavia.android.EXTRA_RADIUS");
            centerX = savedInstanceState.getInt("com.tordavia.android.EXTRA_CENTER_X");
            centerY = savedInstanceState.getInt("com.tordavia.android.EXTRA_CENTER_Y");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
            isCheckConnected = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
        } else {
            // Defaults when an extra is absent: center 0,0, radius 300 px, device type 12, id 0,
            // no MAC and no connection check.
            centerX = intent.getIntExtra("com.tordavia.android.EXTRA_CENTER_X", 0);
            centerY = intent.getIntExtra("com.tordavia.android.EXTRA_CENTER_Y", 0);
            radius = intent.getFloatExtra("com.tordavia.android.EXTRA_RADIUS", 300);
            deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 12);
            mac = intent.getStringExtra("com.tordavia.android.EXTRA_MAC");
            isCheckConnected = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
        }
        mVelocityTracker = VelocityTracker.obtain();
        // Posts a StopDeviceScanMsg on the default EventBus before the presenter is set up.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        initViewAndSize();
        // Hands control to the presenter, which answers through the contract callbacks below.
        mPresenter.initParams(mac, this, isCheckConnected);
    }

    private void initViews() {
        spvView = findViewById(R.id.spv_view);
        rlTopPanel = findViewById(R.id.rl_top_panel);
        viewSlidingPanel = findViewById(R.id.view_slidingPanel);
        llRootPanel = findViewById(R.id.ll_root_panel);
        rlParentPanel = findViewById(R.id.rl_parent_panel);
        llBottomPanel = findViewById(R.id.ll_bottom_panel);
        viewLayout = findViewById(R.id.view_layout);
        tvDesOne = findViewById(R.id.tv_des_one);
        tvDesTwo = findViewById(R.id.tv_des_two);
        rvFindPets = findViewById(R.id.rv_find_pets);
        tvPetCount = findViewById(R.id.tv_pet_count);
        spvView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the scanning view asks the presenter to search again.
        if (v.getId() == R.id.spv_view) {
            mPresenter.startSearchDevices();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, e.g. after returning from the Bluetooth request or the location settings,
        // re-check both.
        if (!isFirst) {
            mPresenter.checkGpsAndBluetooth(mac, this);
        }
        isFirst = false;
    }

    private void initViewAndSize() {

        // Hidden until the first layout, because the reveal needs the panel's real width and
        // height, which are 0 before layout.
        llRootPanel.setVisibility(View.INVISIBLE);
        ViewTreeObserver vto = llRootPanel.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once and then removes itself, so later layouts do not replay the
                    // reveal.
                    revealActivity(centerX, centerY);
                    llRootPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        viewSlidingPanel.addPanelSlideListener(this);
        viewSlidingPanel.setScrollableViewHelper(new NestedScrollableViewHelper());
        rvFindPets.setLayoutManager(new LinearLayoutManager(this));

        rlTopPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Installed on first layout. It returns true for every event, so the top panel
                // consumes all touches even when no pets are listed.
                rlTopPanel.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (scanPetList != null && scanPetList.size() > 0) {
                            mVelocityTracker.addMovement(event);
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    // Remembers where the finger went down so the first move has a
                                    // base.
                                    tempY = event.getY();
                                    TordaviaLog.d("resOffset", "ACTION_DOWN:tempY:" + tempY);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    float yMove = event.getY();
                                    // Delta since the previous event, e.g. a move from y 400 to
                                    // 370 gives -30 px.
                                    float resOffset = yMove - tempY;
                                    viewSlidingPanel.smoothPanelView(resOffset);
                                    tempY = yMove;
                                    break;
                                case MotionEvent.ACTION_UP:
                                    TordaviaLog.d("resOffset", "ACTION_UP");
                                    // Units of 1000 ms give velocities in pixels per second; the y
                                    // value is negated before it is passed to fling.
                                    mVelocityTracker.computeCurrentVelocity(1000);
                                    float xVelocity = mVelocityTracker.getXVelocity();
                                    float yVelocity = mVelocityTracker.getYVelocity();
                                    TordaviaLog.d("resOffset", "xVelocity:" + xVelocity + " yVelocity:" + yVelocity);
                                    viewSlidingPanel.fling(mVelocityTracker, xVelocity, yVelocity * -1.0f);
                                    break;
                                default:
                                    break;
                            }
                        }
                        return true;
                    }
                });
                rlTopPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        rlParentPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Height of the parent panel before any slide, the base that refreshSize subtracts
                // from.
                centerViewHeight = rlParentPanel.getHeight();
                rlParentPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        ViewGroup.LayoutParams params = viewLayout.getLayoutParams();
        // Half the screen height left after the title bar. The float is cast to int before
        // dividing by 2, e.g. a 2000 px screen with a 100 px title gives 950.
        params.height = (int) (BaseApplication.displayMetrics.heightPixels - getResources().getDimension(R.dimen.base_titleheight)) / 2;
        viewLayout.setLayoutParams(params);

        // The scanning view is made square with this side.
        originalLength = (int) (BaseApplication.displayMetrics.widthPixels * 0.8);
        ViewGroup.LayoutParams lp = spvView.getLayoutParams();
        lp.height = lp.width = originalLength;
        spvView.setLayoutParams(lp);

    }

    public void revealActivity(int centerX, int centerY) {
        // 1.1 times the panel's larger side, e.g. a 1080 by 1920 panel gives 2112 px.
        float finalRadius = (float) (Math.max(llRootPanel.getWidth(), llRootPanel.getHeight()) * 1.1);
        // Circular reveal growing from the start radius to cover the whole panel
        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(
                llRootPanel, centerX, centerY, radius, finalRadius);
        // 800 ms at constant speed.
        revealAnimator.setDuration(800);
        revealAnimator.setInterpolator(new LinearInterpolator());
        // The panel has been INVISIBLE since initViewAndSize and must be visible for the reveal to
        // show.
        llRootPanel.setVisibility(View.VISIBLE);
        revealAnimator.start();
    }

    public void closeActivity(int centerX, int centerY) {
        // Equals the opening reveal's end radius, so the close starts where the open finished.
        float initialRadius = (float) (Math.max(llRootPanel.getWidth(), llRootPanel.getHeight()) * 1.1);
        // Circular reveal shrinking back to the start radius, then the activity is closed
        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(
                llRootPanel, centerX, centerY, initialRadius, radius);
        revealAnimator.setDuration(700);
        revealAnimator.setInterpolator(new LinearInterpolator());
        revealAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden before killMyself so the full panel is not drawn again once the reveal's
                // clip ends.
                llRootPanel.setVisibility(View.GONE);
                killMyself();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        llRootPanel.setVisibility(View.VISIBLE);

        revealAnimator.start();
    }


    @Override
    public void onBackPressed() {
        // Does not call super, so back only starts the closing animation, and only on the first
        // press.
        this.clickCloseNum++;
        if (this.clickCloseNum == 1) {
            // Clears any pending transition so the circular shrink is the only visible exit.
            this.overridePendingTransition(0, 0);
            closeActivity(centerX, centerY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that initData reads on recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putFloat("com.tordavia.android.EXTRA_RADIUS", radius);
        outState.putInt("com.tordavia.android.EXTRA_CENTER_X", centerX);
        outState.putInt("com.tordavia.android.EXTRA_CENTER_Y", centerY);
        outState.putString("com.tordavia.android.EXTRA_MAC", mac);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isCheckConnected);
    }

    @Override
    public void finish() {
        // Zero transitions after finish suppress the default exit animation that would otherwise
        // follow the circular close.
        super.finish();
        this.overridePendingTransition(0, 0);
    }

    /**
     * Builds the launch intent with the keys initData reads. radius is the start circle of the
     * reveal, in pixels.
     */
    public static Intent newIntent(Context context, int centerX, int centerY, float radius, int deviceType, long deviceId, String mac, boolean isCheckConnected) {
        Intent intent = new Intent(context, FindPetActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_CENTER_X", centerX);
        intent.putExtra("com.tordavia.android.EXTRA_CENTER_Y", centerY);
        intent.putExtra("com.tordavia.android.EXTRA_RADIUS", radius);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isCheckConnected);
        return intent;
    }


    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Resizes on every slide step so the scanning view tracks the panel.
        refreshSize(slideOffset);
    }

    @Override
    public void onPanelStateChanged(View panel, TordaviaSlidingUpPanelLayout.PanelState previousState, TordaviaSlidingUpPanelLayout.PanelState newState) {

    }

    private void refreshSize(float slideOffset) {
        // Slide distance for this offset: half the usable height times slideOffset, e.g. 950 px at
        // offset 0.5 gives 475.
        float tempHeight = (int) (BaseApplication.displayMetrics.heightPixels - getResources().getDimension(R.dimen.base_titleheight)) / 2 * slideOffset;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlParentPanel.getLayoutParams();
        // The parent panel shrinks by that distance from its measured height.
        params.height = (int) (centerViewHeight - tempHeight);
        rlParentPanel.setLayoutParams(params);

        ViewGroup.LayoutParams lp = spvView.getLayoutParams();
        // The scanning view shrinks linearly to 70% at offset 1, e.g. 864 px becomes 604.
        lp.width = (int) (originalLength - originalLength * 0.3 * slideOffset);
        lp.height = (int) (originalLength - originalLength * 0.3 * slideOffset);
        spvView.setLayoutParams(lp);
        spvView.refreshPoints();
    }

    @Override
    public void addSearchDevices(List<ScanPetData> scanPetDataList) {
        TordaviaLog.d("addSearchDevices :" + scanPetDataList.size());
        // The work waits for the scanning view's next layout pass and runs once there.
        spvView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                for (ScanPetData data : scanPetDataList) {
                    // Skips entries the view already holds, as judged by contains.
                    if (!spvView.getDeviceList().contains(data)) {
                        spvView.addDevice(data);
                        TordaviaLog.d("addSearchDevices  spvView.addDevice:" + data.toString());
                    }
                    // Replaces the kept list so the touch handler and the count text see the new
                    // size.
                    scanPetList = scanPetDataList;
                    // The adapter is created once; later calls leave it in place.
                    if (p3FindPetAdapter == null) {
                        p3FindPetAdapter = new P3FindPetAdapter(FindPetActivity.this, scanPetDataList, FindPetActivity.this);
                        rvFindPets.setAdapter(p3FindPetAdapter);
                    }
                    if (scanPetList.size() > 0) {
                        // Opens the panel fully and at once applies the sizes for offset 1.
                        viewSlidingPanel.setPanelState(TordaviaSlidingUpPanelLayout.PanelState.EXPANDED);
                        refreshSize(1);
                        tvPetCount.setText(getResources().getString(R.string.Pet_count, String.valueOf(scanPetList.size())));
                    } else {
                        tvPetCount.setText(getResources().getString(R.string.Pet_found));
                    }
                }
                spvView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void refreshSearchDevices(List<ScanPetData> scanPetDataList) {
        // Unlike addSearchDevices, this always replaces the adapter with one over the new list.
        scanPetList = scanPetDataList;
        p3FindPetAdapter = new P3FindPetAdapter(this, scanPetDataList, this);
        rvFindPets.setAdapter(p3FindPetAdapter);
    }

    @Override
    public void startSearchAni() {
        spvView.startScanAni();
        tvDesOne.setVisibility(View.VISIBLE);
        tvDesTwo.setVisibility(View.INVISIBLE);
    }

    @Override
    public void refreshDesView(int clickFindTimes) {
        // After at least one find attempt only the second hint shows; otherwise both show.
        if (clickFindTimes > 0) {
            tvDesOne.setVisibility(View.INVISIBLE);
            tvDesTwo.setVisibility(View.VISIBLE);
        } else {
            tvDesOne.setVisibility(View.VISIBLE);
            tvDesTwo.setVisibility(View.VISIBLE);
        }
        // The scan animation stops in either case.
        spvView.stopScanAni();
    }

    @Override
    public void onViewClick(ScanPetData data, int position) {
        // Tapping a pet row asks the presenter to find that pet.
        mPresenter.findPet(data);
    }

    @Override
    public void showGpsPermissionDialog() {
        // A new window is built only when none is showing, so repeated calls do not stack prompts.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this,
                    getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel),
                    gpsListener,
                    false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void showOpenBluetoothWindow() {
        // Shown after 500 ms on the main thread, whatever thread the call came from.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delayed task runs, not when it was posted.
                if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
                    devicePromptWindow = new DevicePromptWindow(FindPetActivity.this,
                            getResources().getString(R.string.Open_bluetooth_prompt),
                            getResources().getString(R.string.Open),
                            getResources().getString(R.string.Cancel),
                            FindPetActivity.this, false);
                    devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                    devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                    devicePromptWindow.show(getWindow().getDecorView());
                }
            }
        }, 500);
    }

    @Override
    public void onCancel() {
        // Cancelling the Bluetooth prompt leaves the screen through the closing animation.
        onBackPressed();
    }

    @Override
    public void onConfirm() {
        // Ask the system to turn Bluetooth on
        Intent toBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The result reaches onActivityResult, which only calls super; the state is re-checked in
        // onResume instead.
        startActivityForResult(toBT, REQUEST_ENABLE_BT);
    }

    /**
     * A separate listener for the location prompt, because the activity itself already answers the
     * Bluetooth prompt's buttons.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {

        @Override
        public void onCancel() {
            // Cancel closes the screen the same way as back.
            onBackPressed();
        }

        @Override
        public void onConfirm() {
            // Opens the system location settings; returning to the screen triggers the check in
            // onResume.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }
    };

    /**
     * Marks the first listed pet whose Bluetooth address matches the message's MAC for animation,
     * refreshes the list and stops. With no match or no adapter it does nothing.
     */
    @Subscriber
    public void receiveRingMsg(P3FindPetRingMsg msg) {
        if (p3FindPetAdapter != null && p3FindPetAdapter.getScanPetDataList() != null) {
            List<ScanPetData> scanPetDataList = p3FindPetAdapter.getScanPetDataList();
            for (int i = 0; i < scanPetDataList.size(); i++) {
                if (BleDeviceUtils.equalsMac(msg.getMac(), scanPetDataList.get(i).getDeviceScanResult().getDevice().getAddress())) {
                    scanPetDataList.get(i).setNeedStartAni(true);
                    p3FindPetAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirst = true;
        if (mVelocityTracker != null) {
            // Releases the tracker obtained in initData; setting it to null prevents a second
            // release.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
