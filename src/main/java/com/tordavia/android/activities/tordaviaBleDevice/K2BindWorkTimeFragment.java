/*
 * Shows and edits the work-time schedule for one device during binding. The device id comes from
 * the fragment arguments or saved state, and the presenter loads timing entries and returns them
 * through getFixTimeSettingSuccess, which sorts them, builds a fresh list adapter and unlocks the
 * next button. The checkbox turns scheduled work on or off through the presenter, asking for
 * confirmation in a popup before turning it off. The next button validates the entries, may warn
 * in a popup, then sends the setting and closes the screen through onNext. A RefreshTimingMsg on
 * the event bus reloads the list.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.K2WorkTimeSettingAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2BindWorkTimeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2BindWorkTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshTimingMsg;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2BindWorkTimePresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class K2BindWorkTimeFragment extends BaseFragment<K2BindWorkTimePresenter> implements K2BindWorkTimeContract.View,
        K2WorkTimeSettingAdapter.OnClickListener, View.OnClickListener {

    private TextView tvTimeSwitchTitle;
    private TextView tvTimeSwitchContent;
    private CheckBox k2TimeSwitchCheckbox;
    private RelativeLayout rlTimePanel;
    private InterceptRecyclerView rcvTimeSetting;
    private K2WorkTimeSettingAdapter k2WorkTimeSettingAdapter;
    private TextView tvSetNext;
    private long mDeviceId;
    /**
     * Kept only when the host activity implements the listener, and cleared in onDetach so no
     * reference to a detached activity remains.
     */
    private IFeederPromptListener mFeederPromptListener;
    /**
     * Starts true so the next button stays gray and unclickable until the first list arrives;
     * refreshView sets it back to true before each reload.
     */
    private boolean isLoading = true;
    /**
     * The same list object the adapter shows, sorted in place; checkWorkTime validates it when
     * next is tapped.
     */
    private List<K2TimingResult> results = new ArrayList<>();
    /**
     * Local copy of the switch state, pushed into the checkbox and adapter by setupView; flipped
     * by updateSettingsSuccess and by both paths that leave through onNext.
     */
    private boolean isCheck = true;
    /**
     * Set by setupView; the next-button branch reads its auto-work setting, so a tap there relies
     * on setupView having run first.
     */
    private K2Record k2Record;
    private RelativeLayout rlRoot;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the button look and listener on every resume, overriding the unconditional
        // click wiring done in initData while loading is still true.
        checkBtnState();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFeederPromptListener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as newInstance so initData can read the id from either bundle.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * 创建 Fragment
     */
    public static K2BindWorkTimeFragment newInstance(long deviceId) {
        K2BindWorkTimeFragment fragment = new K2BindWorkTimeFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerK2BindWorkTimeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_k2_bind_work_time, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state takes priority over the arguments, so the id survives the fragment being
        // recreated.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else if (getArguments() != null) {
            mDeviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }
        rcvTimeSetting.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPresenter.initParams(mDeviceId);
        k2TimeSwitchCheckbox.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);

        // Runs after a layout pass gives the root a measured height; the list is made exactly as
        // tall as the root, and the listener removes itself so later layouts do not resize it
        // again.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = rcvTimeSetting.getLayoutParams();
                layoutParams.height = rlRoot.getHeight();
                rcvTimeSetting.setLayoutParams(layoutParams);
                rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initViews(View view) {
        tvTimeSwitchTitle = (TextView) view.findViewById(R.id.tv_time_switch_title);
        tvTimeSwitchContent = (TextView) view.findViewById(R.id.tv_time_switch_content);
        k2TimeSwitchCheckbox = (CheckBox) view.findViewById(R.id.k2_time_switch_checkbox);
        rlTimePanel = (RelativeLayout) view.findViewById(R.id.rl_time_panel);
        rcvTimeSetting = (InterceptRecyclerView) view.findViewById(R.id.rcv_time_setting);
        tvSetNext = (TextView) view.findViewById(R.id.tv_set_next);
        rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData and the click handlers expect these fields to be bound by this point.
        initViews(view);
    }

    private void checkBtnState(){
        // While loading, the button gets a gray background and no listener, so taps do nothing;
        // otherwise it gets the main-color background and this fragment as listener.
        if (isLoading) {
            tvSetNext.setOnClickListener(null);
            tvSetNext.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_solid_gray_color));
        } else {
            tvSetNext.setOnClickListener(this);
            tvSetNext.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_solid_k2_main_color));
        }
    }

    public K2WorkTimeSettingAdapter getK2WorkTimeSettingAdapter() {
        return k2WorkTimeSettingAdapter;
    }

    public void setK2WorkTimeSettingAdapter(K2WorkTimeSettingAdapter k2WorkTimeSettingAdapter) {
        this.k2WorkTimeSettingAdapter = k2WorkTimeSettingAdapter;
    }

    @Override
    public void onViewClick(K2TimingResult result, int position) {
        // Passes the whole adapter list plus the tapped index, so position must be a valid index
        // into getData().
        launchActivity(K2EditTimerActivity.newIntent(getActivity(), mDeviceId, k2WorkTimeSettingAdapter.getData(), position));
    }

    @Override
    public void onResetClick() {
        mPresenter.resetFixTimeSetting(mDeviceId);
    }


    @Override
    public void getFixTimeSettingSuccess(List<K2TimingResult> result) {
        this.results = result;
        // Sorts in place by the element type's natural order; because results points at the same
        // list, validation on next also sees the sorted order.
        Collections.sort(result);
        isLoading = false;
        checkBtnState();
        // An empty list hides the whole timing panel, leaving only the switch and the next button
        // visible.
        if (result.size() == 0) {
            rlTimePanel.setVisibility(View.GONE);
        } else {
            rlTimePanel.setVisibility(View.VISIBLE);
        }
        if (isCheck) {
            tvTimeSwitchContent.setText(getString(R.string.K2_add_timing_notice));
        } else {
            tvTimeSwitchContent.setText(getString(R.string.K2_not_add_timing_notice));
        }
        // A new adapter is built on every load, so any adapter passed to the setter is replaced
        // here.
        k2WorkTimeSettingAdapter = new K2WorkTimeSettingAdapter(getActivity(), mDeviceId, this);
        k2WorkTimeSettingAdapter.setOpen(isCheck);
        k2WorkTimeSettingAdapter.setData(result);
        rcvTimeSetting.setAdapter(k2WorkTimeSettingAdapter);
    }

    @Override
    public void updateSettingsSuccess() {
        // Flips the local flag only after the presenter reports that the update succeeded.
        isCheck = !isCheck;
    }

    @Override
    public void setupView(K2Record record) {
        this.k2Record = record;
        k2TimeSwitchCheckbox.setChecked(isCheck);
        // The adapter is still null until the first list arrives, so only the checkbox is updated
        // before then.
        if (k2WorkTimeSettingAdapter != null) {
            k2WorkTimeSettingAdapter.setOpen(isCheck);
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshTimingMsg msg) {
        // The button does not turn gray at once; its look changes the next time checkBtnState
        // runs, on resume or when the reload succeeds.
        isLoading = true;
        mPresenter.getFixTimeSetting();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.k2_time_switch_checkbox) {
            // When onClick runs, the checkbox already shows its new state: a checked box sends 1
            // at once, while an unchecked box asks for confirmation first.
            if (k2TimeSwitchCheckbox.isChecked()) {
                mPresenter.updateSettings(k2TimeSwitchCheckbox.isChecked() ? 1 : 0);
            } else {
                showUpdateSettingsDialog();
            }
        } else if (v.getId() == R.id.tv_set_next) {
            String error = mPresenter.checkWorkTime(results);
            // Warns only when auto work is on (value 1), validation returned a message, and the
            // list has at least one entry; with an empty list the warning is skipped even if there
            // is an error.
            if (k2Record.getSettings().getAutoWork() == 1 && !TextUtils.isEmpty(error) && k2WorkTimeSettingAdapter != null && k2WorkTimeSettingAdapter.getData().size() > 0) {
                showBackDialog(error);
            } else {
                mPresenter.updateSettings(k2TimeSwitchCheckbox.isChecked() ? 1 : 0);
                isCheck = !isCheck;
                onNext();
            }
            // The key joins "8", the id and a suffix, so id 42 gives "842DEVICE_BIND_COMPLETE"; it
            // is reset to false on every next tap, including when the warning popup opens.
            DataHelper.setBooleanSF(getActivity(), "8" + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE", false);
        }
    }

    private void showUpdateSettingsDialog() {
        View mPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_confirm_layout, null);
        EasyPopupWindow mPop = new EasyPopupWindow(getActivity());
        mPop.setOutsideTouchable(false);
        TextView tvCancel = (TextView) mPopupView.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.k2_main_green));
        tvCancel.setOnClickListener(v -> {
            mPop.dismiss();
            // Cancel checks the box again because the click already unchecked it, so the switch
            // stays on.
            k2TimeSwitchCheckbox.setChecked(true);
        });
        TextView tvConfirm = (TextView) mPopupView.findViewById(R.id.tv_confirm);
        tvConfirm.setTextColor(getResources().getColor(R.color.k2_main_green));
        tvConfirm.setOnClickListener(v -> {
            mPop.dismiss();
            mPresenter.updateSettings(0);
        });
        TextView tvContent = (TextView) mPopupView.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.K2_close_work_time_tip));
        mPop.setContentView(mPopupView);
        mPop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showBackDialog(String content) {
        View mPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_confirm_layout, null);
        EasyPopupWindow mPop = new EasyPopupWindow(getActivity());
        mPop.setOutsideTouchable(false);
        TextView tvCancel = (TextView) mPopupView.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.k2_main_green));
        tvCancel.setOnClickListener(v -> {
            mPop.dismiss();
        });
        TextView tvConfirm = (TextView) mPopupView.findViewById(R.id.tv_confirm);
        tvConfirm.setTextColor(getResources().getColor(R.color.k2_main_green));
        tvConfirm.setOnClickListener(v -> {
            mPop.dismiss();
            // Confirm sends 1 no matter what the checkbox shows, then leaves the same way as the
            // path without a warning.
            mPresenter.updateSettings(1);
            isCheck = !isCheck;
            onNext();
        });
        TextView tvContent = (TextView) mPopupView.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.K2_work_time_back_tip, content));
        mPop.setContentView(mPopupView);
        mPop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onNext() {
        // Closes the screen through the framework's killMyself.
        killMyself();
    }
}
