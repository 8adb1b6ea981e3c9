/*
 * Shows the instruction step for the leftover-food control. initData reads the device id and type
 * code, looks up the matching record and calls setupView. setupView fills in a sentence with the
 * control's name highlighted and loads an animated image picked by type code. setupView writes to
 * views assigned in initViews, so initViews must have run first. The save button only forwards to
 * the host activity's onNext, and only when that host implements IFeederPromptListener; the
 * fragment itself stores nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerControlFoodGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.GifVideoData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.oversea.R;

/**
 * 剩余粮食控制指导
 *
 */
public class ControlFoodGuideFragment extends BaseFragment<ControlFoodGuidePresenter> implements ControlFoodGuideContract.View, View.OnClickListener {

    /**
     * View references assigned in initViews from fragment_control_food_guide; they are null until
     * that method runs.
     */
    LinearLayout llIntroduction;
    ImageView ivLoading;
    RoundImageview ivInstruction;
    RelativeLayout rlInstruction;
    TextView tvInstructionOne;
    TextView tvInstructionTwo;
    TextView tvSave;
    /**
     * Restored from saved state or arguments in initData; typeCode 0 selects the d4sh image in
     * setupView and any other value the d4h image.
     */
    private long deviceId;
    private int typeCode;

    /**
     * Record for deviceId and typeCode, looked up once in initData.
     */
    private D4shRecord d4shRecord;
    /**
     * Stays null when the host context does not implement IFeederPromptListener, and the save
     * click then does nothing.
     */
    private IFeederPromptListener mFeederPromptListener;


    /**
     * Stores both values under the same keys that initData and onSaveInstanceState read and write,
     * so the three must stay in sync.
     */
    public static ControlFoodGuideFragment newInstance(long deviceId, int typeCode) {
        ControlFoodGuideFragment fragment = new ControlFoodGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
       // Builds the component from the app-wide component plus this fragment as the view, then
       // injects this fragment, which sets its presenter.
       DaggerControlFoodGuideComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_control_food_guide, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        llIntroduction = (LinearLayout) view.findViewById(R.id.ll_introduction);
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        ivInstruction = (RoundImageview) view.findViewById(R.id.iv_instruction);
        rlInstruction = (RelativeLayout) view.findViewById(R.id.rl_instruction);
        tvInstructionOne = (TextView) view.findViewById(R.id.tv_instruction_one);
        tvInstructionTwo = (TextView) view.findViewById(R.id.tv_instruction_two);
        tvSave = (TextView) view.findViewById(R.id.tv_save);
        // Only the save button gets a click listener, so onClick has just that id to handle.
        tvSave.setOnClickListener(this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFeederPromptListener){
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state takes precedence. Otherwise the values come from the arguments, which exist
        // only when the fragment was made through newInstance; without them getArguments() returns
        // null.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else {
            // A missing key yields 0, which also selects the d4sh image path.
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);

        setupView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    /** 初始化页面 **/
    public void setupView() {
        // 说明
        String str1 = getContext().getString(R.string.Surplus_grain_control);
        // The control's name is substituted into the sentence so the next step can find that same
        // substring and highlight it.
        String str = getContext().getString(R.string.Please_Open_Leftfood_Control, str1);

        SpannableString oldSpannableString = new SpannableString(str);
        // Colors the str1 part of str with color_FB7C3D; the result replaces the whole text of the
        // second instruction line.
        SpannableString newSpannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(
                oldSpannableString, str, str1, getContext().getResources().getColor(R.color.color_FB7C3D), -1,false);
        tvInstructionTwo.setText(newSpannableString);

        GifVideoData  gifVideoData  = DeviceGifUtils.getInstance().getGifVideoData(getContext());
        // Stays empty when the entry for this type code is missing, and is still passed to Glide
        // in that case.
        String deviceGif = "";
        if (typeCode == 0) {
            if (gifVideoData.getD4sh() != null) {
                deviceGif = gifVideoData.getD4sh().getSurplusGrainControl();
            }
        } else {
            if (gifVideoData.getD4h() != null) {
                deviceGif = gifVideoData.getD4h().getSurplusGrainControl();
            }
        }
        // The drawable target lets Glide play an animated GIF inside the round image view.
        Glide.with(getContext()).load(deviceGif).into(new GlideDrawableImageViewTarget(ivInstruction));
    }


    /** 监听点击事件 **/
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            if (mFeederPromptListener != null)
                mFeederPromptListener.onNext();
        }
    }


    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
