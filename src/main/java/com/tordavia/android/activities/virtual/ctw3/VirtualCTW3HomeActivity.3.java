package com.tordavia.android.activities.virtual.ctw3;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import cn.ittiger.player.VideoPlayerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.home.utils.GuideToiletBtnAndLineComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3BatteryModeWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.widget.ScrollViewWithListener2;
import com.tordavia.android.activities.virtual.ctw3.adapter.VirtualCTW3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import org.simple.eventbus.EventBus;

public class VirtualCTW3HomeActivity extends BaseActivity<VirtualCTW3HomePresenter> implements View.OnClickListener, VirtualCTW3HomeContract.View, VirtualCTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {

    private long deviceId;


    private VirtualCTW3HomeRecordAdapter ctw3HomeRecordAdapter;

    private InterceptRecyclerView rvCtw3RecordView;
    private ScrollViewWithListener2 svView;
    private FrameLayout llMenu;
    private FrameLayout flRoot;

    private String tag;

    private RelativeLayout rlBleVideo;

    private VideoPlayerView videoPlayerView;
    private TextView tvBleConnectStatus;

    private CTW3Histogram ctw3Histogram;
    private MainHandler mainHandler;
    private View viewMask;
    private LinearLayout llMenuCenter;
    private LinearLayout llParentPanel;
    private CTW3Record ctw3Record;
    private TextView tvPowerManagerSetting;
    private CTW3BatteryModeWindow ctw3BatteryModeWindow;
    private CTW3PowerManagerWindow ctw3PowerManagerWindow;
    private boolean isOpenPowerManger;
    private TextView tvSyncData;
    private String widgetInfoStr;

    private TextView tvDeviceWaterState;

    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Prefer the saved state so a recreated screen keeps the same device and widget text;
        // otherwise read the launching intent, where a missing id falls back to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            widgetInfoStr = savedInstanceState.getString("APP_WIDGET_EXTRA_DATA");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            widgetInfoStr = getIntent().getStringExtra("APP_WIDGET_EXTRA_DATA");
        }

        initViews();
        if (widgetInfoStr != null) {
            TordaviaToast.showToast(widgetInfoStr);
        }
        // Always yields a record, so the null checks on ctw3Record later only guard against a
        // later reassignment.
        ctw3Record = CTW3Utils.getOrCreateCTW3RecordByDeviceId(deviceId);
        rvCtw3RecordView.setLayoutManager(new LinearLayoutManager(this));
        // Bound to the main looper; the context is held weakly so a pending message does not keep
        // a finished activity alive.
        mainHandler = new MainHandler(this);


        EventBus.getDefault().post(new StopDeviceScanMsg());

        // Unique per activity instance, so the presenter can tell this screen apart from another
        // open copy.
        tag = this.toString();

        initViewSize();
        mPresenter.initParams(deviceId, tag);

        // Returning true consumes every touch, so nothing under the video area reacts to it.
        rlBleVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ctw3Histogram.setOnPageChanged(this);

        tvBleConnectStatus.setVisibility(View.GONE);


        svView.setScrollviewOnTouchListener(new ScrollViewWithListener2.ScrollviewOnTouchListener() {
            @Override
            public void onScrolling(int moveX, int moveY, int oldX, int oldY) {
                // With no records there is no first row to anchor the guide to.
                if (ctw3HomeRecordAdapter == null || ctw3HomeRecordAdapter.getDateDataList() == null
                        || ctw3HomeRecordAdapter.getDateDataList().size() == 0) {
                    return;
                }
                int size = ctw3HomeRecordAdapter.getDateDataList().size();
                View view = rvCtw3RecordView.getChildAt(0);
                if (view != null) {
                    boolean isZHLanguage = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(VirtualCTW3HomeActivity.this));
                    int top = view.getTop();
                    int height = view.getHeight();
                    // Fires once the bottom of the first record row, shifted by the menu height
                    // and an extra 150 px for non-Chinese layouts, has scrolled up past the root's
                    // top, and only while the guide-done flag is still unset.
                    if (top + height + rvCtw3RecordView.getTop() - svView.getScrollY() + llMenu.getHeight() + (isZHLanguage ? 0 : 150) - flRoot.getTop() <= 0 && !(DataHelper.getBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_RECORD_IS_FIRST"))) {
                        // Guards against the scroll callback firing repeatedly and starting the
                        // guide more than once in this screen.
                        if (!isShowGuide) {
                            //未显示过引导页
                            svView.fling(0);
                            // Swallows all scroll touches while the guide is up; onDismiss
                            // installs a pass-through listener to undo this.
                            svView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });
                            isShowGuide = true;
                            //展开第0个view
                            ctw3HomeRecordAdapter.setSwipeLayoutExpand();
                            if (ctw3HomeRecordAdapter != null && ctw3HomeRecordAdapter.getDateDataList().size() > 0) {
                                showGuideView(view);
                            }
                        }
                    }
                }
            }

            @Override
            public void finishScroll(boolean isScroll) {
            }
        });
        startProductAni();
    }

    private Guide guide1;
    private boolean isFirst = true;
    private boolean isShowGuide = false;

    /**
     * Only one guide per activity; later calls are ignored even after it is dismissed.
     */
    public void showGuideView(View targetView) {
        if (guide1 != null) {
            return;
        }
        final GuideBuilder pump = new GuideBuilder();
        pump.setTargetView(targetView)
                .setAlpha(180)
                .setHighTargetCorner(50)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 0))
                .setOutsideTouchable(false)
                .setAutoDismiss(false);
        pump.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Persisting the flag stops the guide from ever being offered again, across
                // launches.
                DataHelper.setBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_RECORD_IS_FIRST", true);
                // Re-enables scrolling that was frozen when the guide opened.
                svView.fling(1);
                svView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        });

        pump.addComponent(new GuideToiletBtnAndLineComponent(new GuideParam(getResources().getString(com.tordavia.oversea.R.string.Drink_record_delete_prompt),
                2, 32, 0, 10, getResources().getString(com.tordavia.oversea.R.string.I_know), 0, com.tordavia.oversea.R.layout.layout_ctw3_guide), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                // Auto-dismiss is off, so this confirm button is the only way the guide closes.
                if (guide1 != null) {
                    guide1.dismiss();
                }
            }
        }));
        guide1 = pump.createGuide();
        // Posted so the guide is shown after the current layout pass, once the target view has its
        // final position.
        flRoot.post(new Runnable() {
            @Override
            public void run() {
                guide1.show(VirtualCTW3HomeActivity.this);
            }
        });
    }


    private void initViewSize() {
        llMenuCenter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing below runs on the first layout only and resizing
                // does not trigger a loop.
                llMenuCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = viewMask.getLayoutParams();
                // The mask is sized to cover exactly the centre menu.
                layoutParams.width = llMenuCenter.getWidth();
                layoutParams.height = llMenuCenter.getHeight();
                viewMask.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = videoPlayerView.getLayoutParams();
                // A 16:9 box at 90% of screen width; e.g. 1080 px wide gives 972 px, and 972 / 16
                // * 9 = 546.75, rounded up to 547.
                layoutParams2.height = (int) Math.ceil(((int) (BaseApplication.displayMetrics.widthPixels * 0.9f)) / (16f) * 9f);
                videoPlayerView.setLayoutParams(layoutParams2);


                ViewGroup.LayoutParams layoutParams3 = llParentPanel.getLayoutParams();
                // Same 90% width as the video, so panel and player line up.
                layoutParams3.width = (int) (BaseApplication.displayMetrics.widthPixels * 0.9f);
                llParentPanel.setLayoutParams(layoutParams3);
            }
        });


        // Non-Chinese locales get a fixed 26sp water-state text.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvDeviceWaterState.setTextSize(26f);
        }

        int heightPixels = BaseApplication.displayMetrics.heightPixels;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the windows are built only once and the startup check is
        // limited by isFirst.
        initWindow();
    }

    @Override
    public void refreshSyncProgress(float progress) {
        // Rounds half-up to one decimal place, e.g. 45.25 shows as "45.3%".
        tvSyncData.setText(getResources().getString(com.tordavia.oversea.R.string.BLEUI_synchronizing) + new BigDecimal(progress).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "%");
    }

    private void initWindow() {

        if (ctw3BatteryModeWindow == null) {
            ctw3BatteryModeWindow = new CTW3BatteryModeWindow(this, 15, 300, 60, 10800,
                    new CTW3BatteryModeWindow.OnTemClickListener() {
                        @Override
                        public void onWorkProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onSleepProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onCompleteClick(float far, float near) {
                            showMoreWindow();
                        }

                        @Override
                        public void onCancelClick() {
                            // Cancelling either settings window clears the power-manager flag.
                            isOpenPowerManger = false;
                        }
                    });
            ctw3BatteryModeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {


                    // After the window closes, the tip is shown only once ever, and only when the
                    // record is in mode 2; the flag is set right after showing it.
                    if (!(DataHelper.getBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST")) && ctw3Record != null && ctw3Record.getMode() == 2) {
                        // Offsets place the tip 300 px left of and four view-heights above the
                        // power-manager label.
                        showTopTipWindow(tvPowerManagerSetting, -300, -4 * tvPowerManagerSetting.getHeight());
                        DataHelper.setBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST", true);
                    }

                }
            });
        }

        if (ctw3PowerManagerWindow == null) {
            ctw3PowerManagerWindow = new CTW3PowerManagerWindow(this, 1, 60, 1, 60,
                    new CTW3PowerManagerWindow.OnTemClickListener() {
                        @Override
                        public void onWorkProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onSleepProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onCompleteClick(float far, float near) {
                            showMoreWindow();
                        }

                        @Override
                        public void onCancelClick() {
                            isOpenPowerManger = false;
                        }
                    });


            ctw3PowerManagerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!(DataHelper.getBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST")) && ctw3Record != null && ctw3Record.getMode() == 2) {
                        showTopTipWindow(tvPowerManagerSetting, -300, -4 * tvPowerManagerSetting.getHeight());
                        DataHelper.setBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST", true);
                    }
                }
            });
        }

        // The startup check runs on the first resume only, not on each return to the screen.
        if (isFirst) {
            isFirst = false;
            // A nonzero breakdown warning or module status 1 takes priority; the clean reminder is
            // only considered when neither is present.
            if (ctw3Record.getBreakdownWarning() != 0 || ctw3Record.getModuleStatus() == 1) {
                showErrorWindow(ctw3Record);
            } else {
                if (DataHelper.getBooleanSF(this, "com.tordavia.android.CTW3_SHOW_CLEAN")) {
                    mPresenter.addCleanReminder(true);
                }
            }
        }
    }


}
