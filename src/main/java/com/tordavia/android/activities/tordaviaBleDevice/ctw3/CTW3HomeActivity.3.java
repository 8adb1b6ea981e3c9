package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.ittiger.player.VideoPlayerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3BatteryModeWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import java.math.BigDecimal;

public class CTW3HomeActivity extends BaseActivity<CTW3HomePresenter> implements View.OnClickListener
        , CTW3HomeContract.View, CTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener,
        CTW3Histogram.OnPageChanged, IK3Context {

    TextView tvDeviceWaterState;
    VideoPlayerView videoPlayerView;
    TextView tvSyncData;
    View viewMask;
    LinearLayout llParentPanel;
    TextView tvPowerManagerSetting;
    LinearLayout llMenuCenter;
    private CTW3Record ctw3Record;

    private boolean isFirst = true;
    private boolean isOpenPowerManger;
    private CTW3BatteryModeWindow ctw3BatteryModeWindow;
    private CTW3PowerManagerWindow ctw3PowerManagerWindow;



    /**
     * Runs once per activity instance because the listener removes itself. The menu has no size
     * until its first layout pass.
     */
    private void initViewSize() {

        llMenuCenter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The global layout callback fires on every layout pass, so it is removed on the
                // first call. This keeps the sizes below from being reapplied.
                llMenuCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = viewMask.getLayoutParams();
                // The mask must cover the menu exactly, so it copies the menu's measured size.
                // Before layout that size would be zero.
                layoutParams.width = llMenuCenter.getWidth();
                layoutParams.height = llMenuCenter.getHeight();
                viewMask.setLayoutParams(layoutParams);

                // 16:9 player at 90% of the screen width
                ViewGroup.LayoutParams layoutParamsPlayer = videoPlayerView.getLayoutParams();
                int height = (int) (BaseApplication.displayMetrics.widthPixels * 0.9f);
                // Example: a 1080px-wide screen gives 972px, and 972 / 16 * 9 = 546.75, which
                // rounds up to 547px.
                layoutParamsPlayer.height = (int) Math.ceil((((float) height) / 16) * 9);
                videoPlayerView.setLayoutParams(layoutParamsPlayer);

                ViewGroup.LayoutParams layoutParamsPanel = llParentPanel.getLayoutParams();
                // Matches the panel's width to the width the player height was derived from.
                layoutParamsPanel.width = (int) (BaseApplication.displayMetrics.widthPixels * 0.9f);
                llParentPanel.setLayoutParams(layoutParamsPanel);
            }
        });

        // Any locale other than zh_CN, including an unset one, gets a fixed 26sp text size.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvDeviceWaterState.setTextSize(26);
        }
    }

    @Override
    public void refreshSyncProgress(float progress) {
        // Rounds half-up to one decimal place, so 45.67 shows as 45.7%.
        tvSyncData.setText(getResources().getString(R.string.BLEUI_synchronizing) + new BigDecimal(progress).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "%");
    }


    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        // Reloads the record on every resume so the views reflect stored changes. ctw3Record must
        // already be set before the first resume.
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(ctw3Record.getDeviceId());
        if(ctw3Record!=null) {
            setupViews(ctw3Record);
        }
        mPresenter.requestUpgradeCheck();
    }

    /**
     * Each popup is built once and then reused. Later calls only run the first-time checks and the
     * video window request.
     */
    private void initWindow() {
        if (ctw3BatteryModeWindow == null) {
            ctw3BatteryModeWindow = new CTW3BatteryModeWindow(this, 15,
                    300, 60, 3 * 60 * 60, new CTW3BatteryModeWindow.OnTemClickListener() {
                @Override
                public void onSleepProgressClick(SeekBar bar, int progress, boolean fromUser) {

                }

                @Override
                public void onWorkProgressClick(SeekBar bar, int progress, boolean fromUser) {

                }

                @Override
                public void onCompleteClick(float sleepTime, float workTime) {
                    // The flag is cleared on both complete and cancel, so either outcome ends the
                    // editing state.
                    isOpenPowerManger = false;
                    ((CTW3HomePresenter) mPresenter).changeBatteryModeTime((int) sleepTime, (int) workTime);
                }

                @Override
                public void onCancelClick() {
                    isOpenPowerManger = false;
                }
            });
            ctw3BatteryModeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The tip appears once per stored flag, and only when the record is in mode 2.
                    // A dismissal in any other mode leaves the tip pending.
                    boolean isShow = DataHelper.getBooleanSF(CTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST");
                    if (!isShow) {
                        if (ctw3Record != null && ctw3Record.getMode() == 2) {
                            showTopTipWindow(tvPowerManagerSetting, -300, -4 * tvPowerManagerSetting.getHeight());
                            DataHelper.setBooleanSF(CTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST", true);
                        }
                    }
                }
            });
        }

        if (ctw3PowerManagerWindow == null) {
            ctw3PowerManagerWindow = new CTW3PowerManagerWindow(this, 1,
                    60, 1, 60, new CTW3PowerManagerWindow.OnTemClickListener() {
                @Override
                public void onSleepProgressClick(SeekBar bar, int progress, boolean fromUser) {

                }

                @Override
                public void onWorkProgressClick(SeekBar bar, int progress, boolean fromUser) {

                }

                @Override
                public void onCompleteClick(float sleepTime, float workTime) {
                    isOpenPowerManger = false;
                    ((CTW3HomePresenter) mPresenter).changeSmartModeTime((int) sleepTime, (int) workTime);
                }

                @Override
                public void onCancelClick() {
                    isOpenPowerManger = false;
                }
            });
            ctw3PowerManagerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        boolean isShow = DataHelper.getBooleanSF(CTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST");
                        if (!isShow) {
                            if (ctw3Record != null && ctw3Record.getMode() == 2) {
                                showTopTipWindow(tvPowerManagerSetting, -300, -4 * tvPowerManagerSetting.getHeight());
                                DataHelper.setBooleanSF(CTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST", true);
                            }
                        }
                    }
                });

        }
        // This runs only on the first call in this instance. A breakdown warning or module status
        // 1 takes priority over the clean reminder.
        if (isFirst) {
            isFirst = false;
            if(ctw3Record.getBreakdownWarning() != 0 || ctw3Record.getModuleStatus()==1) {
                showErrorWindow(ctw3Record);
            }else {
                if(DataHelper.getBooleanSF(CTW3HomeActivity.this,"com.tordavia.android.CTW3_SHOW_CLEAN")) {
                    mPresenter.addCleanReminder(true);
                }
            }
        }
        mPresenter.bleVideoWindow();
    }



}
