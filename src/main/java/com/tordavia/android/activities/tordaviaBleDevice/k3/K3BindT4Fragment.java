/*
 * Shows the T4 devices that can be linked to the K3 device being bound, lets the user pick one or
 * a trailing "no choice" row, and then continues the bind flow. newInstance stores the device id,
 * and initData restores it, starts the bind animation and calls the presenter's initParams. The
 * presenter answers through setK3Record, setDevicesView and checkBtnState. Row taps, the
 * confirmation dialog and the Next button report back through updateSelectRecord, setUnselectNow
 * and onNext. The presenter finishes by calling either redictToT4HomeActivity or replaceFragment.
 * selectT4DeviceId and operT4Record are shared between the row listeners and the dialog buttons.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.component.DaggerK3BindT4Component;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindT4Contract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3BindT4Module;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3BindT4Presenter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.oversea.R;

import java.util.List;

public class K3BindT4Fragment extends BaseFragment<K3BindT4Presenter> implements K3BindT4Contract.View, View.OnClickListener {

    private View rootView;
    private Context mContext;

    ImageView ivT4Device;
    LinearLayout llT4Devices;
    TextView tvNext;
    /**
     * Holds the last value passed to checkBtnState; onClick ignores Next while it is false.
     */
    private boolean tvNextClickable;

    private IK3FragmentListener ik3FragmentListener;
    /**
     * Device id of the row the user last chose, or null when nothing is chosen or the "no choice"
     * row was tapped. Row taps compare against it to ignore repeat taps on the same row, and the
     * dialog's cancel button re-sends it.
     */
    private Long selectT4DeviceId;
    private long deviceId;
    /**
     * Boxed so it stays null until setDevicesView runs; the dialog's cancel button checks for null
     * before unboxing it.
     */
    private Boolean showUnselectedView;
    /**
     * The row that opened the already-bound dialog; the confirm button selects it.
     */
    private T4Record operT4Record;
    /**
     * The K3 being bound, set by the presenter. The dialog's confirm button reads its name, so it
     * must be set before the user can confirm.
     */
    private K3Record k3Record;


    /**
     * Writes the id under the same key that initData and onSaveInstanceState use.
     */
    public static K3BindT4Fragment newInstance(long deviceId) {
        K3BindT4Fragment fragment = new K3BindT4Fragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerK3BindT4Component
                .builder()
                .appComponent(appComponent)
                .k3BindT4Module(new K3BindT4Module(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_k3_bind_t4, container, false);
        return rootView;
    }

    private void initViews(View view) {
        llT4Devices = (LinearLayout) view.findViewById(R.id.ll_t4_devices);
        ivT4Device = (ImageView) view.findViewById(R.id.iv_t4_device);
        tvNext = (TextView) view.findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast throws ClassCastException unless the host implements IK3FragmentListener.
        // replaceFragment depends on this listener.
        ik3FragmentListener = ((IK3FragmentListener) context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state wins over arguments so the id survives recreation. If neither exists,
        // deviceId stays 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }
        // initBindAnimation uses ivT4Device, which initViews assigns in onViewCreated, so initData
        // has to run after onViewCreated.
        initBindAnimation();
        mPresenter.initParams(deviceId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void setK3Record(K3Record k3Record) {
        this.k3Record = k3Record;
    }

    public void initBindAnimation() {
        // Sizes the image to 68% of the screen width with a 0.86667 height ratio. For example, a
        // width of 1080 gives 734 and then 636. The params object is changed in place.
        int width = BaseApplication.displayMetrics.widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivT4Device.getLayoutParams();
        params.width = (int) (width * .68f);
        params.height = (int) (params.width * 0.86667f);
        Glide.with(this.getContext()).load(R.drawable.t4_bind_k3_animation).into(new GlideDrawableImageViewTarget(ivT4Device));
    }

    @Override
    public void setDevicesView(List<T4Record> t4Records, boolean showUnselectedView) {
        // Clears the old rows so repeated calls rebuild the list instead of appending to it; the
        // "no choice" row is always added last.
        llT4Devices.removeAllViews();
        for (T4Record t4Record : t4Records) {
            llT4Devices.addView(getItemView(t4Record));
        }
        this.showUnselectedView = showUnselectedView;
        llT4Devices.addView(getUnselectView(showUnselectedView));
    }

    @Override
    public void checkBtnState( boolean canClick) {
        tvNextClickable = canClick;
        if (canClick) {
            tvNext.setBackgroundResource(R.drawable.solid_login_blue_bg);
        } else {
            // Dropping the local selection makes the next tap on any row count as a new choice.
            selectT4DeviceId = null;
            tvNext.setBackgroundResource(R.drawable.solid_bind_gray_btn_with_radius);
        }
    }

    public View getItemView(T4Record t4Record) {
        View contentView = View.inflate(mContext, R.layout.layout_t4_device_item, null);
        TextView tvT4Name = (TextView) contentView.findViewById(R.id.tv_t4_name);
        TextView tvK3Name = (TextView) contentView.findViewById(R.id.tv_k3_name);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_select);
        tvT4Name.setText(t4Record.getName());
        // A non-zero K3 id means the T4 is already linked. A missing K3Record is looked up once
        // and saved on the T4 record. The label prefers getK3SelectedName, then the looked-up K3
        // name, and is hidden if neither exists.
        if (t4Record.getK3Id() != 0) {
            tvK3Name.setVisibility(View.VISIBLE);
            K3Record record1 = t4Record.getK3Record();
            if (record1 == null) {
                K3Record record = K3Utils.getK3RecordByDeviceId(t4Record.getK3Id());
                if (record != null) {
                    t4Record.setK3Record(record);
                    t4Record.save();
                    record1 = record;
                }
            }
            if (t4Record.getK3SelectedName() != null) {
                tvK3Name.setText(t4Record.getK3SelectedName());
            } else if (record1 != null) {
                tvK3Name.setText(record1.getName());
            } else {
                tvK3Name.setVisibility(View.GONE);
            }
        } else {
            tvK3Name.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the check-mark slot, so row layouts stay aligned.
        if (t4Record.isSelectWithK3()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the currently selected row do nothing. A T4 with a positive K3 id opens
                // a confirmation dialog first, and only if its K3 record is found. Any other T4 is
                // selected at once.
                if (selectT4DeviceId == null || selectT4DeviceId.longValue() != t4Record.getDeviceId()) {
                    if (t4Record.getK3Id() > 0) {
                        operT4Record = t4Record;
                        K3Record k3Record = K3Utils.getK3RecordByDeviceId(t4Record.getK3Id());
                        if (k3Record != null) {
                            showBindT4WhichBoundDialog(t4Record.getName(), k3Record.getName());
                        }
                    } else {
                        mPresenter.updateSelectRecord(t4Record.getDeviceId());
                        selectT4DeviceId = t4Record.getDeviceId();
                    }
                }
            }
        });

        return contentView;
    }

    /**
     * selected only controls the check mark on this "no choice" row.
     */
    public View getUnselectView(boolean selected) {

        View contentView = View.inflate(mContext, R.layout.layout_t4_device_item, null);
        TextView tvT4Name = (TextView) contentView.findViewById(R.id.tv_t4_name);
        TextView tvK3Name = (TextView) contentView.findViewById(R.id.tv_k3_name);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_select);
        tvT4Name.setText(mContext.getResources().getString(R.string.No_choice_for_the_moment));
        tvK3Name.setVisibility(View.GONE);
        if (selected) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the local selection first, so a later tap on any device row is treated as
                // new.
                selectT4DeviceId = null;
                mPresenter.setUnselectNow();
            }
        });

        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                if (tvNextClickable) {
                    mPresenter.onNext();
                }
                break;
        }
    }

    @Override
    public void redictToT4HomeActivity(long t4DeviceId) {
        launchActivity(T4HomeActivity.newIntent(getContext(), t4DeviceId));
        // Clears the per-device bind-complete flag. The key is built by concatenation, so device
        // 42 gives "1642DEVICE_BIND_COMPLETE".
        DataHelper.setBooleanSF(getActivity(), "16" + t4DeviceId + "DEVICE_BIND_COMPLETE", false);
        killMyself();
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void replaceFragment() {
        // The host replaces this fragment through the listener stored in onAttach.
        ik3FragmentListener.replace();
    }

    @Override
    public void showBindT4WhichBoundDialog(String t4Name, String k3Name) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_t3_clean_layout, null);
        EasyPopupWindow easyPopupWindow = new EasyPopupWindow(mContext);
        // Outside touches do not dismiss the popup, so the user must press cancel or confirm.
        easyPopupWindow.setOutsideTouchable(false);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.t3_main_blue));
        // Cancel re-sends the previous state to the presenter. That is the previously chosen row
        // if there is one, otherwise the "no choice" row if it is shown, otherwise
        // updateSelectRecord(0L).
        tvCancel.setOnClickListener(v -> {
            if (selectT4DeviceId != null) {
                mPresenter.updateSelectRecord(selectT4DeviceId.longValue());
            }else if(showUnselectedView != null && showUnselectedView) {
                mPresenter.setUnselectNow();
                selectT4DeviceId = null;
            }else {
                selectT4DeviceId = null;
                mPresenter.updateSelectRecord(0L);
            }
            easyPopupWindow.dismiss();
        });
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvConfirm.setTextColor(getResources().getColor(R.color.t3_main_blue));
        tvConfirm.setOnClickListener(v -> {
            // Confirm selects the pending T4 and passes this fragment's k3Record name, not the K3
            // found in the row listener.
            if (operT4Record != null) {
                selectT4DeviceId = operT4Record.getDeviceId();
                mPresenter.updateSelectRecord(operT4Record.getDeviceId(), k3Record.getName());
            }
            easyPopupWindow.dismiss();
        });
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.K3_bind_t4_which_bound, t4Name, k3Name));
        easyPopupWindow.setContentView(contentView);
        easyPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is 80% of the screen width, so 1080 gives 864, and it is centred on rootView.
        easyPopupWindow.setWidth((int) (0.8F*BaseApplication.displayMetrics.widthPixels));
        easyPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
