/*
 * Runs a three-step post-binding guide. Each step shows an image, a tip bubble placed by margins,
 * and a button label, and the image animation starts whenever the drawable is an
 * AnimationDrawable. The device id and type come from the arguments set by newInstance or from
 * saved state, and type 26 swaps in a different image set. The Next button moves the step from 0
 * to 2 through setupView. On the last step it opens the home activity that matches the type, posts
 * BindResultEvent(1) on EventBus and closes. onResume always restarts at step 0.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shBindAttentionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shBindAttentionContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shBindAttentionModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shBindAttentionPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shOrangePopWindowView;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

public class D4shBindAttentionFragment extends BaseFragment<D4shBindAttentionPresenter> implements D4shBindAttentionContract.View, View.OnClickListener {


    TextView tvSetNext;
    ImageView ivBindAttention;
    D4shOrangePopWindowView popwindow;


    private long deviceId;
    private int deviceType;
    /**
     * Current guide step, 0 to 2, read by onClick to decide whether to advance or finish.
     */
    private int num = 0;

    /**
     * Mirrors num because setupView sets both, so getBindNum reports the step currently shown.
     */
    public int bindNum = 0;

    /**
     * Set only when the host context implements IFeederPromptListener, and cleared again in
     * onDetach.
     */
    private IFeederPromptListener mFeederPromptListener;

    public static D4shBindAttentionFragment newInstance(int type, long deviceId) {
        D4shBindAttentionFragment fragment = new D4shBindAttentionFragment();
        Bundle args = new Bundle();
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Defaults to type 25, which the final click maps to D4shHomeActivity with type code 0.
     */
    public static D4shBindAttentionFragment newInstance(long deviceId) {
        return newInstance(25, deviceId);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerD4shBindAttentionComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d4shBindAttentionModule(new D4shBindAttentionModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_d4sh_bind_attention, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        tvSetNext = (TextView) view.findViewById(R.id.tv_set_next);
        ivBindAttention = (ImageView) view.findViewById(R.id.iv_bind_attention);
        popwindow = (D4shOrangePopWindowView) view.findViewById(R.id.popwindow);
        tvSetNext.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state wins over the arguments; arguments missing either key fall back to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0l);
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        // setupView uses the views looked up in initViews, so they must already be set when this
        // runs.
        setupView(0);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * An index outside 0 to 2 only updates num and bindNum and leaves the images, bubble and
     * button text unchanged.
     */
    public void setupView(int index) {
        num = index;
        bindNum = index;
        if (num == 0) {
            ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4sh_bind_attention_anim_1));
            // For type 26 this replaces the drawable just set, and the AnimationDrawable check
            // below then decides whether anything animates, so a static image is simply shown.
            if (deviceType == 26) {
                ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4h_bind_attention_1));
            }
            if (ivBindAttention.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) ivBindAttention.getDrawable()).start(); //开始动画
            }
            popwindow.setTextView(getString(R.string.D4s_bind_attention_tip1));
            // Casts the bubble's layout params to RelativeLayout params. The dp margins differ per
            // step: 20/132 here, then 50/74 and 19/77. They are converted to pixels for the
            // current screen.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popwindow.getLayoutParams();
            params.rightMargin = (int) DeviceUtils.dpToPixel(getContext(), 20);
            params.bottomMargin = (int) DeviceUtils.dpToPixel(getContext(), 132);
            popwindow.setLayoutParams(params);
            tvSetNext.setText(getString(R.string.Next));
        } else if (num == 1) {
            ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4sh_bind_attention_anim_2));
            if (deviceType == 26) {
                ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4h_bind_attention_2));
            }
            if (ivBindAttention.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) ivBindAttention.getDrawable()).start(); //开始动画
            }
            popwindow.setTextView(getString(R.string.D4s_bind_attention_tip2));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popwindow.getLayoutParams();
            params.rightMargin = (int) DeviceUtils.dpToPixel(getContext(), 50);
            params.bottomMargin = (int) DeviceUtils.dpToPixel(getContext(), 74);
            popwindow.setLayoutParams(params);
            tvSetNext.setText(getString(R.string.Next));
        } else if (num == 2) {
            ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4sh_bind_attention_anim_3));
            if (deviceType == 26) {
                ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4h_bind_attention_3));
            }
            if (ivBindAttention.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) ivBindAttention.getDrawable()).start(); //开始动画
            }
            popwindow.setTextView(getString(R.string.D4s_bind_attention_tip3));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popwindow.getLayoutParams();
            params.rightMargin = (int) DeviceUtils.dpToPixel(getContext(), 19);
            params.bottomMargin = (int) DeviceUtils.dpToPixel(getContext(), 77);
            popwindow.setLayoutParams(params);
            // The last step switches the label from Next, matching onClick's finishing branch.
            tvSetNext.setText(getString(R.string.Mate_setting_start));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment resets the guide to the first step, and setupView also resets
        // bindNum to 0.
        num = 0;
        setupView(num);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFeederPromptListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_next:
                // On steps 0 and 1 the counters are incremented and then passed to setupView,
                // which assigns the same value again.
                if (num == 0) {
                    num++;
                    bindNum++;
                    setupView(num);
                } else if (num == 1) {
                    num++;
                    bindNum++;
                    setupView(num);
                } else {
                    // Type 20 opens D4sHomeActivity without a type code. A type other than 20, 25
                    // or 26 matches no branch, so a tap on the last step does nothing.
                    if (deviceType == 20) {
                        Intent intent = new Intent(getContext(), D4sHomeActivity.class);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        launchActivity(intent);
                        // The event is posted after the home activity is launched and before this
                        // screen closes, so listeners learn the bind result, 1, while the guide
                        // still exists.
                        EventBus.getDefault().post(new BindResultEvent(1));
                        killMyself();
                    } else if (deviceType == 25) {
                        Intent intent = new Intent(getContext(), D4shHomeActivity.class);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0); //d4sh 类型code为0
                        launchActivity(intent);
                        EventBus.getDefault().post(new BindResultEvent(1));
                        killMyself();
                    } else if(deviceType == 26) {
                        Intent intent = new Intent(getContext(), D4shHomeActivity.class);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 1); //d4h 类型code为1
                        launchActivity(intent);
                        EventBus.getDefault().post(new BindResultEvent(1));
                        killMyself();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Exposes the step counter to code outside the fragment, for example a host that needs to know
     * how far the guide has got.
     */
    public int getBindNum() {
        return bindNum;
    }
}
