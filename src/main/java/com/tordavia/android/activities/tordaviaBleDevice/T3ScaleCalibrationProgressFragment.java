/*
 * Shows the progress ring for a running scale calibration and ends the screen with a result popup.
 * The fragment reads the device id and start time from its arguments, styles the ring, and passes
 * both values to the injected presenter. The presenter then drives the fragment through
 * updateProgress, calibrationSuccess and calibrationFail. Either popup calls the activity's
 * killMyself when dismissed. The host must be a T3ScaleCalibrationActivity, since onAttach casts
 * the context to that type.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3ScaleCalibrationProgressComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3ScaleCalibrationProgressModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3ScaleCalibrationProgressPresenter;
import com.tordavia.android.widget.RoundProgressBar;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

public class T3ScaleCalibrationProgressFragment extends BaseFragment<T3ScaleCalibrationProgressPresenter> implements T3ScaleCalibrationProgressContract.View {
    private Context mContext;

    RoundProgressBar pbConnect;
    private long deviceId;
    private long startTime;
    /**
     * Top edge of the ring in pixels, read after layout and used to place the success popup; it
     * stays 0 until that read has run.
     */
    private int pbConnectTop;
    private T3ScaleCalibrationActivity activity;

    public static final String T3_START_CORRECT_TIME = "T3_START_CORRECT_TIME";

    /**
     * Values go into the arguments bundle, which the framework restores with the fragment;
     * initData reads them back under the same keys.
     */
    public static T3ScaleCalibrationProgressFragment newInstance(long deviceId, long startCorrectTime) {
        T3ScaleCalibrationProgressFragment fragment = new T3ScaleCalibrationProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putLong(T3_START_CORRECT_TIME, startCorrectTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Throws ClassCastException if the host is any other activity; both popups and killMyself
        // use this reference.
        activity = (T3ScaleCalibrationActivity)context;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this view passed to the module; inject sets mPresenter,
        // which initData then calls.
        DaggerT3ScaleCalibrationProgressComponent
                .builder()
                .appComponent(appComponent)
                .t3ScaleCalibrationProgressModule(new T3ScaleCalibrationProgressModule(this))
                .build()
                .inject(this);
    }

    private void initViews(View view) {
        pbConnect = view.findViewById(R.id.pb_connect);
    }
    

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_t3_scale_calibration_progress, container, false);

        initViews(view);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no arguments both values stay 0; Bundle.getLong also returns 0 for a missing key.
        if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            startTime = getArguments().getLong(T3_START_CORRECT_TIME);
        }

        // pbConnect comes from initViews, so initView must have run before this.
        pbConnect.setTextColor(mContext.getResources().getColor(R.color.t4_text_gray));
        pbConnect.setCricleProgressColor(mContext.getResources().getColor(R.color.new_bind_blue)); // 设置进度颜色
        pbConnect.setCricleColor(mContext.getResources().getColor(R.color.new_scan_progress_bg)); // 设置圆环颜色

        mPresenter.initParams(deviceId, startTime);

        // getTop is 0 before layout; post defers the read to a later pass of the UI thread, after
        // the ring has been laid out.
        pbConnect.post(new Runnable() {
            @Override
            public void run() {
                pbConnectTop = pbConnect.getTop();
            }
        });
    }

    @Override
    public void setData(Object data) {

    }

    /**************************************************** View Interface ********************************************************/
    @Override
    public void updateProgress(int maxProgress) {
        // Sets the ring's current progress to the value the presenter passes.
        pbConnect.setProgress(maxProgress);
    }

    @Override
    public void calibrationSuccess() {
        T3CalibrationSuccessWindow t3CalibrationSuccessWindow = new T3CalibrationSuccessWindow((T3ScaleCalibrationActivity) activity, true);
        t3CalibrationSuccessWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the popup, however that happens, calls killMyself on the calibration
                // activity.
                activity.killMyself();
            }
        });
        // Anchors the popup to the top of the window, moved down by the ring's top plus 50dp; with
        // a ring top of 300px at density 3 that is 300 + 150 = 450px.
        t3CalibrationSuccessWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.TOP, 0, pbConnectTop + ArmsUtils.dip2px(mContext, 50));
        // 箱砂校准结束 成功时
        Map<String, String> metaData = new HashMap<>();
        metaData.put("type", "finish");
        metaData.put("result", "success");
    }

    @Override
    public void calibrationFail() {
        T3CalibrationFailWindow t3CalibrationFailWindow = new T3CalibrationFailWindow((T3ScaleCalibrationActivity) activity, true);
        t3CalibrationFailWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.killMyself();
            }
        });
        // The failure popup is centred and does not use pbConnectTop.
        t3CalibrationFailWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        // 箱砂校准结束 失败时
        Map<String, String> metaData = new HashMap<>();
        metaData.put("type", "finish");
        metaData.put("result", "fail");
    }
}
