/*
 * Collects a daily light-on and light-off time for one device and hands both to the presenter,
 * either as a first-time setup step or as an edit of already saved settings. initData restores the
 * device id, type and first-set flag from saved state or arguments, loads the stored record, seeds
 * openTime and closeTime from its light range and paints the views. A tap on either time opens a
 * picker whose result comes back through onTimeSelect, which records the side chosen, warns when
 * both times read the same and updates the action button. Once the presenter finishes, onNext
 * either moves the setup flow forward or returns to the previous view, depending on isFirstSet.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.home.widget.TipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1LightTimeSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1LightTimeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1LightTimeSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1LightTimeSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.Aqh1TimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.oversea.R;

public class Aqh1LightTimeSettingFragment extends BaseFragment<Aqh1LightTimeSettingPresenter> implements Aqh1LightTimeSettingContract.View, Aqh1TimePickerWindow.onTimeSelectListener, TipWindow.TipClickListener, View.OnClickListener {
    /**
     * Stored state for the device, looked up in initData; index 0 of its light range is read as
     * the open time and index 1 as the close time.
     */
    Aqh1Record aqh1Record;
    /**
     * Id read on each initData; mDeviceId keeps the last non-zero one and is what the lookup and
     * the presenter receive.
     */
    private long deviceId;
    private long mDeviceId;
    private int deviceType;
    private boolean isBind;
    TextView tvLightTimeTip, tvOpenTime, tvCloseTime, tvNext;
    /**
     * Minute values; minutesToHour turns them into seconds for display.
     */
    private int openTime, closeTime;
    /**
     * Whether the user picked each time since the last initData; first-time setup submits only
     * when both are true.
     */
    private boolean isOpenChoosed, isCloseChoosed;
    /**
     * Boxed so initData can tell it is still unset; it is filled only while null, from saved state
     * or arguments.
     */
    private Boolean isFirstSet;
    /**
     * Host-activity callbacks captured in onAttach and cleared in onDetach; onNext picks one of
     * them by isFirstSet.
     */
    private IFeederPromptListener mFeederPromptListener;

    private Aqh1PromptListener aqh1PromptListener;

    /**
     * Tip shown when open and close read the same; kept so a second one is not opened while it
     * shows, and so the click callbacks can dismiss it.
     */
    private NormalCenterTipWindow tipWindow;

    public static Aqh1LightTimeSettingFragment newInstance() {
        return new Aqh1LightTimeSettingFragment();
    }

    /**
     * mode is stored under the device-type key, and all three keys are read back by initData.
     */
    public static Aqh1LightTimeSettingFragment newInstance(long deviceId, int mode, boolean isFirstSet) {
        Aqh1LightTimeSettingFragment fragment = new Aqh1LightTimeSettingFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", mode);
        args.putBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE", isFirstSet);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Binds the module to this view and injects the presenter; initData calls mPresenter, so
        // it depends on this having run.
        DaggerAqh1LightTimeSettingComponent.builder()
                .appComponent(appComponent)
                .aqh1LightTimeSettingModule(new Aqh1LightTimeSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater,
                         ViewGroup container,
                         Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aqh1_light_time_setting, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        tvLightTimeTip = view.findViewById(R.id.tv_light_time_tip);
        tvOpenTime = view.findViewById(R.id.tv_open_time);
        tvCloseTime = view.findViewById(R.id.tv_close_time);
        tvNext = view.findViewById(R.id.tv_next);

        // All three views route to onClick, which tells them apart by id.
        tvOpenTime.setOnClickListener(this);
        tvCloseTime.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the arguments, so initData reads either bundle in the same way.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE", isFirstSet);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state takes priority over arguments; with neither, the fields keep their current
        // values.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            if (isFirstSet == null) {
                isFirstSet = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE");
            }
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            if (isFirstSet == null) {
                isFirstSet = getArguments().getBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE", false);
            }
        }
        // keep the previous device id when none was passed
        if (deviceId != 0) {
            mDeviceId = deviceId;
        }
        // The record supplies both the starting picker values and the displayed times.
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(mDeviceId);


        // Without a light range, openTime and closeTime keep their previous values, 0 on a new
        // instance, and the pickers start there.
        if (aqh1Record.getSettings().getLightRange() != null) {
            openTime = aqh1Record.getSettings().getLightRange().get(0);
            closeTime = aqh1Record.getSettings().getLightRange().get(1);
        }
        mPresenter.initParams(mDeviceId, deviceType);

        // Resetting both flags on each initData means first-time setup needs two fresh picks
        // before Next turns blue.
        isOpenChoosed = false;
        isCloseChoosed = false;
        setupViews();
    }

    /**
     * In first-set mode both flags were just cleared by initData, so this shows Not set and a gray
     * Next; in edit mode it shows Save and either the stored range on a blue button or Not set on
     * a gray one.
     */
    private void setupViews() {
        if (isFirstSet) {
            tvNext.setText(getString(R.string.Next));
            if (isCloseChoosed && isOpenChoosed) {
                tvOpenTime.setText(minutesToHour(aqh1Record.getSettings().getLightRange().get(0)));
                tvCloseTime.setText(minutesToHour(aqh1Record.getSettings().getLightRange().get(1)));
                tvNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            } else {
                tvOpenTime.setText(getResources().getString(R.string.Not_set));
                tvCloseTime.setText(getResources().getString(R.string.Not_set));
                tvNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            }
        } else {
            tvNext.setText(getString(R.string.Save));
            if (aqh1Record.getSettings().getLightRange() != null) {
                tvOpenTime.setText(minutesToHour(aqh1Record.getSettings().getLightRange().get(0)));
                tvCloseTime.setText(minutesToHour(aqh1Record.getSettings().getLightRange().get(1)));
                tvNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            } else {
                tvOpenTime.setText(getResources().getString(R.string.Not_set));
                tvCloseTime.setText(getResources().getString(R.string.Not_set));
                tvNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            }
        }

    }

    /**
     * Tells onTimeSelect which time the picker result belongs to; set by onClick before the picker
     * opens.
     */
    boolean isClickStartTime = false;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_open_time) {
            isClickStartTime = true;
            showTimeWindow(openTime);
        } else if (id == R.id.tv_close_time) {
            isClickStartTime = false;
            showTimeWindow(closeTime);
        } else if (id == R.id.tv_next) {
            // First-time setup ignores the tap until both times are picked; edit mode always sends
            // the current values, even when nothing was changed.
            if (this.isFirstSet) {
                if (isCloseChoosed && isOpenChoosed) {
                    mPresenter.setLightTime(openTime, closeTime);
                }
            } else {
                mPresenter.updateLightTime(openTime, closeTime);
            }
        }
    }

    private void showTimeWindow(int time) {
        // The picker reports back to this fragment through onTimeSelect and receives the record's
        // time zone along with the start value.
        Aqh1TimePickerWindow win = new Aqh1TimePickerWindow(getActivity().getApplicationContext(), true, Aqh1LightTimeSettingFragment.this);
        win.setTextColor(R.color.text_content_color, R.color.w5_main_blue);
        win.setTime(time, aqh1Record.getActualTimeZone());
        win.show(getActivity().getWindow().getDecorView());
    }

    private String minutesToHour(int minutes) {
        // Multiplies by 60 so TimeUtils gets seconds, e.g. 480 minutes becomes 28800 seconds.
        return TimeUtils.getInstance().secondsToTimeStringWithUnit(requireActivity(), minutes * 60);
    }

    @Override
    public void onTimeSelect(int time) {

        if (isClickStartTime) {
            isOpenChoosed = true;
            tvOpenTime.setText(minutesToHour(time));
            openTime = time;
            // Compares the formatted text rather than the raw values; if the close time is already
            // picked and both read the same, the all-day tip opens unless one is already showing.
            if (isCloseChoosed && minutesToHour(time).equals(minutesToHour(closeTime))) {
                if (tipWindow == null || !tipWindow.isShowing()) {
                    tipWindow = new NormalCenterTipWindow(getActivity().getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                        @Override
                        public void onOkClick() {
                            tipWindow.dismiss();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }, null, getString(R.string.Aqh1_light_time_all_day));
                    tipWindow.show(getActivity().getWindow().getDecorView());
                }
            }
        } else {
            isCloseChoosed = true;
            tvCloseTime.setText(minutesToHour(time));
            closeTime = time;
            // Same check from the close side, made only once an open time has been picked.
            if (isOpenChoosed && minutesToHour(openTime).equals(minutesToHour(time))) {
                if (tipWindow == null || !tipWindow.isShowing()) {
                    tipWindow = new NormalCenterTipWindow(getActivity().getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                        @Override
                        public void onOkClick() {
                            tipWindow.dismiss();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }, null, getString(R.string.Aqh1_light_time_all_day));
                    tipWindow.show(getActivity().getWindow().getDecorView());
                }
            }
        }
        // In first-set mode the button turns blue only after both picks; in edit mode any pick
        // turns it blue.
        if (isFirstSet) {
            if (isCloseChoosed && isOpenChoosed) {
                tvNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            } else {
                tvNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            }
        } else {
            tvNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host may implement either listener, both or neither; each is kept only if
        // implemented.
        if (context instanceof IFeederPromptListener) {
            this.mFeederPromptListener = (IFeederPromptListener) context;
        }
        if (context instanceof Aqh1PromptListener) {
            this.aqh1PromptListener = (Aqh1PromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment holds no reference to the old activity.
        mFeederPromptListener = null;
        aqh1PromptListener = null;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onNext() {
        if (this.isFirstSet) {
            if (mFeederPromptListener != null) {
                mFeederPromptListener.onNext();
            }
        } else {
            if (aqh1PromptListener != null) {
                aqh1PromptListener.backLastView();
            }
        }
    }

    @Override
    public void showLoading() {
        LoadDialog.show(getContext());
    }

    @Override
    public void hideLoading() {
        LoadDialog.dismissDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Toasts always carry the warning icon here.
        TordaviaToast.showTopToast(getContext(), message, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Only checks the intent for null; nothing is started.
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both TipWindow callbacks simply dismiss the current tip.
     */
    @Override
    public void onCancelClick() {
        tipWindow.dismiss();
    }

    @Override
    public void onConfirmClick() {
        tipWindow.dismiss();
    }
}
