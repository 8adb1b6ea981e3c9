/*
 * Lets the user pick one of three level rows and one of two frequency radio buttons for a P3
 * device, and merges both choices into one sound id. The id is 0, 1 or 2 when the high-frequency
 * radio is checked and 10, 11 or 12 when the low one is. initData reads the device id and bind
 * flag, passes them to the presenter and styles the screen for bind or non-bind mode. setupViews
 * draws a P3Record's sound id as checked radios and a single visible tick. Each click works out a
 * new id and sends it through the presenter. On success, updateSoundIdSuccess reloads the record
 * and redraws it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.p3.component.DaggerP3SetFrequencyComponent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SetFrequencyContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3SetFrequencyModule;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3SetFrequencyPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.oversea.R;

/**
 * The fragment is its own click listener, so one onClick serves all eight views registered in
 * initViews.
 */
public class P3SetFrequencyFragment extends BaseFragment<P3SetFrequencyPresenter> implements P3SetFrequencyContract.View, View.OnClickListener {
    TextView tvSetFrequencyPrompt;
    TextView tvLow;
    ImageView ivLowSelectState;
    RelativeLayout rlLow;
    TextView tvMiddle;
    ImageView ivMiddleSelectState;
    RelativeLayout rlMiddle;
    TextView tvSupreme;
    ImageView ivHighSelectState;
    /**
     * Despite its name, this field holds the high-level row, R.id.rl_high.
     */
    RelativeLayout supremeLow;
    TextView tvClickTip;
    TextView tvNextStep;
    TextView tvSetVolume;
    RadioButton rbHighFrequency;
    TextView tvHighFrequency;
    RadioButton rbLowFrequency;
    TextView tvLowFrequency;
    RelativeLayout rlSetVolume;
    TextView tvSetSound;

    /**
     * Stays 0 when neither saved state nor arguments supply a device id.
     */
    private long mDeviceId;
    private boolean isBind;

    /**
     * Set only when the host context implements IFeederPromptListener, and cleared on detach.
     */
    private IFeederPromptListener mFeederPromptListener;

    /**
     * The record last drawn by setupViews. updateSoundIdSuccess reads its device id, so setupViews
     * must have run before a successful update comes back.
     */
    private P3Record p3Record;
    /**
     * The current sound id. setupViews stores only 0, 1 or 2 here, while a low-frequency click can
     * leave 10, 11 or 12 until the next redraw.
     */
    private int soundId = 0;

    public P3SetFrequencyFragment() {
    }

    /**
     * The argument keys here are the same ones initData reads back, so a change to either side
     * must match the other.
     */
    public static P3SetFrequencyFragment newInstance(long deviceId, boolean isBind) {
        P3SetFrequencyFragment fragment = new P3SetFrequencyFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component with a module that holds this view, then injects it, which is how
        // mPresenter gets set.
        DaggerP3SetFrequencyComponent
                .builder()
                .appComponent(appComponent)
                .p3SetFrequencyModule(new P3SetFrequencyModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_p3_set_frequency, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        tvSetFrequencyPrompt = (TextView) view.findViewById(R.id.tv_set_frequency_prompt);
        tvLow = (TextView) view.findViewById(R.id.tv_low);
        ivLowSelectState = (ImageView) view.findViewById(R.id.iv_low_select_state);
        rlLow = (RelativeLayout) view.findViewById(R.id.rl_low);
        tvMiddle = (TextView) view.findViewById(R.id.tv_middle);
        ivMiddleSelectState = (ImageView) view.findViewById(R.id.iv_middle_select_state);
        rlMiddle = (RelativeLayout) view.findViewById(R.id.rl_middle);
        tvSupreme = (TextView) view.findViewById(R.id.tv_high);
        ivHighSelectState = (ImageView) view.findViewById(R.id.iv_high_select_state);
        supremeLow = (RelativeLayout) view.findViewById(R.id.rl_high);
        tvClickTip = (TextView) view.findViewById(R.id.tv_click_tip);
        tvNextStep = (TextView) view.findViewById(R.id.tv_next_step);
        tvSetVolume = (TextView) view.findViewById(R.id.tv_set_volume);
        rbHighFrequency = (RadioButton) view.findViewById(R.id.rb_high_frequency);
        tvHighFrequency = (TextView) view.findViewById(R.id.tv_high_frequency);
        rbLowFrequency = (RadioButton) view.findViewById(R.id.rb_low_frequency);
        tvLowFrequency = (TextView) view.findViewById(R.id.tv_low_frequency);
        rlSetVolume = (RelativeLayout) view.findViewById(R.id.rl_set_volume);
        tvSetSound = (TextView) view.findViewById(R.id.tv_set_sound);

        // Each view registered here must have its id handled in onClick, or its clicks do nothing.
        rbHighFrequency.setOnClickListener(this);
        tvHighFrequency.setOnClickListener(this);
        rbLowFrequency.setOnClickListener(this);
        tvLowFrequency.setOnClickListener(this);
        rlLow.setOnClickListener(this);
        rlMiddle.setOnClickListener(this);
        supremeLow.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switching to high frequency keeps the level and drops the offset of 10. For example, 11
        // becomes 1. Values already in 0 to 2 match no case and pass through unchanged.
        if (v.getId() == R.id.rb_high_frequency || v.getId() == R.id.tv_high_frequency){
            rbHighFrequency.setChecked(true);
            switch (soundId) {
                case 10:
                    soundId = 0;
                    break;
                case 11:
                    soundId = 1;
                    break;
                case 12:
                    soundId = 2;
                    break;
            }
            // Only the radio changes here. The level ticks are redrawn once the presenter reports
            // success through updateSoundIdSuccess.
            mPresenter.updateSoundId(soundId);
        } else if (v.getId() == R.id.rb_low_frequency || v.getId() == R.id.tv_low_frequency){
            // Switching to low frequency adds 10 to the level. For example, a stored 1 becomes 11,
            // while a value already in 10 to 12 stays as it is.
            rbLowFrequency.setChecked(true);
            switch (soundId) {
                case 0:
                    soundId = 10;
                    break;
                case 1:
                    soundId = 11;
                    break;
                case 2:
                    soundId = 12;
                    break;
            }
            mPresenter.updateSoundId(soundId);
        } else if (v.getId() == R.id.rl_low) {
            // A row's level comes from the row itself, and the frequency from whichever radio is
            // checked. Tapping the low row with low frequency checked gives 10.
            if (rbHighFrequency.isChecked()) {
                soundId = 0;
            } else {
                soundId = 10;
            }
            mPresenter.updateSoundId(soundId);
        } else if (v.getId() == R.id.rl_middle) {
            if (rbHighFrequency.isChecked()) {
                soundId = 1;
            } else {
                soundId = 11;
            }
            mPresenter.updateSoundId(soundId);
        } else if (v.getId() == R.id.rl_high) {
            if (rbHighFrequency.isChecked()) {
                soundId = 2;
            } else {
                soundId = 12;
            }
            mPresenter.updateSoundId(soundId);
        } else if (v.getId() == R.id.tv_next_step) {
            // The preference key is "12", then the device id, then the suffix. For device 345 that
            // is "12345DEVICE_BIND_COMPLETE".
            DataHelper.setBooleanSF(getActivity(), "12" + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE", false);
            launchActivity(P3MainActivity.newIntent(getActivity(), mDeviceId));
            // The button that leads here is visible only when isBind is true. killMyself then
            // closes this screen after P3MainActivity is launched.
            killMyself();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state holding the device id takes precedence over the arguments. With neither, the
        // device id stays 0 and isBind stays false.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else {
            if (getArguments() != null) {
                mDeviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
                isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
            }
        }

        // Hands the presenter the device id, this fragment's own toString value and the host
        // activity cast to BaseActivity. The cast fails if the host is not a BaseActivity.
        mPresenter.initParams(mDeviceId,toString(),(BaseActivity) getActivity());
        // Bind mode uses blue styling and a visible start button. Non-bind mode uses orange
        // styling and hides the button.
        if (isBind) {
            tvNextStep.setText(this.getResources().getString(R.string.Mate_setting_start));
            tvNextStep.setBackgroundResource(R.drawable.selector_solid_new_blue);
            ivLowSelectState.setImageResource(R.drawable.pet_create_dog_selected);
            ivHighSelectState.setImageResource(R.drawable.pet_create_dog_selected);
            ivMiddleSelectState.setImageResource(R.drawable.pet_create_dog_selected);
            tvClickTip.setTextColor(getResources().getColor(R.color.login_new_blue));
            tvNextStep.setVisibility(View.VISIBLE);
            rbLowFrequency.setBackgroundResource(R.drawable.p3_blue_rb_selector);
            rbHighFrequency.setBackgroundResource(R.drawable.p3_blue_rb_selector);
        } else {
            tvNextStep.setText(this.getResources().getString(R.string.Save));
            tvNextStep.setBackgroundResource(R.drawable.solid_p3_orange_btn_with_radius);
            ivLowSelectState.setImageResource(R.drawable.p3_check_box_selected);
            ivHighSelectState.setImageResource(R.drawable.p3_check_box_selected);
            ivMiddleSelectState.setImageResource(R.drawable.p3_check_box_selected);
            tvClickTip.setTextColor(getResources().getColor(R.color.p3_main_orange));
            // INVISIBLE rather than GONE, so the button still takes up its space in the layout.
            tvNextStep.setVisibility(View.INVISIBLE);
            rbLowFrequency.setBackgroundResource(R.drawable.p3_rb_selector);
            rbHighFrequency.setBackgroundResource(R.drawable.p3_rb_selector);
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null, and onNext then
        // does nothing.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener keeps the fragment from holding on to a detached host.
        mFeederPromptListener = null;
    }

    public void onNext() {
        if (mFeederPromptListener != null) {
            mFeederPromptListener.onNext();
        }
    }

    @Override
    public void setupViews(P3Record p3Record) {
        this.p3Record = p3Record;
        int soundId = p3Record.getSoundId();
        // Ids outside 0 to 2 and 10 to 12 leave both radios as they were, and they match no case
        // in the switch below.
        if (soundId == 0 || soundId == 1 || soundId == 2) {
            rbHighFrequency.setChecked(true);
            rbLowFrequency.setChecked(false);
        } else if (soundId == 10 || soundId == 11 || soundId == 12) {
            rbHighFrequency.setChecked(false);
            rbLowFrequency.setChecked(true);
        }

        // Both frequencies of a level share one tick. The field keeps only the level, so 10 and 0
        // both show the low tick and store 0.
        switch (soundId) {
            case 0:
            case 10:
                ivLowSelectState.setVisibility(View.VISIBLE);
                ivMiddleSelectState.setVisibility(View.INVISIBLE);
                ivHighSelectState.setVisibility(View.INVISIBLE);
                this.soundId = 0;
                break;

            case 1:
            case 11:
                ivLowSelectState.setVisibility(View.INVISIBLE);
                ivMiddleSelectState.setVisibility(View.VISIBLE);
                ivHighSelectState.setVisibility(View.INVISIBLE);
                this.soundId = 1;
                break;
            case 2:
            case 12:
                //HIGH
                ivLowSelectState.setVisibility(View.INVISIBLE);
                ivMiddleSelectState.setVisibility(View.INVISIBLE);
                ivHighSelectState.setVisibility(View.VISIBLE);
                this.soundId = 2;
                break;
        }
    }

    @Override
    public void updateSoundIdSuccess() {
        // Reloads the record through P3Utils by device id rather than reusing the old object, so
        // the redraw shows the saved sound id.
        p3Record = P3Utils.getP3RecordByDeviceId(p3Record.getDeviceId());
        setupViews(p3Record);
    }
}
