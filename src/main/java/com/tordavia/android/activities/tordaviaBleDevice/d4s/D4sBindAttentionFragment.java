/*
 * Walks the user through a three-step device guide, advancing from step 0 to 1 to 2 on each tap of
 * the next button. setupView swaps the illustration, the pop-up tip text and the pop-up margins
 * for the current step. Device type 26 gets its own images and its own last tip, and the
 * one-argument factory defaults the type to 20. Tapping next on the last step, for types 20, 25 or
 * 26, posts BindResultEvent(1) on the EventBus and stores false under a per-device bind-complete
 * key. onResume calls setupView(0), so coming back to the fragment restarts the guide at the first
 * step.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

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

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.Preconditions;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sBindAttentionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sBindAttentionContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sBindAttentionModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sBindAttentionPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.widget.OrangePopWindowView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.EventBus;

public class D4sBindAttentionFragment extends BaseFragment<D4sBindAttentionPresenter> implements D4sBindAttentionContract.View,View.OnClickListener {

    ImageView ivBindAttention;
    TextView tvSetNext;
    OrangePopWindowView popwindow;

    private long deviceId;
    private int deviceType;

    /**
     * Current guide step, 0 to 2, which onClick reads to choose between advancing and finishing.
     */
    private int num = 0;
    /**
     * Mirrors num for callers through getBindNum; setupView overwrites it with its argument, so
     * after the increments in onClick it equals num.
     */
    public int bindNum=0;

    /**
     * Stores the type and id as arguments so initData can read them when there is no saved state.
     */
    public static D4sBindAttentionFragment newInstance(int deviceType,long deviceId) {
        D4sBindAttentionFragment fragment = new D4sBindAttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }
    public static D4sBindAttentionFragment newInstance(long deviceId) {
        return newInstance(20,deviceId);
    }


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerD4sBindAttentionComponent
                .builder()
                .appComponent(appComponent)
                .d4sBindAttentionModule(new D4sBindAttentionModule(this))
                .build()
                .inject(this);

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_d4s_bind_attention, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes precedence; otherwise the arguments set by newInstance are read, which
        // requires getArguments() to be non-null.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else{
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE",0);
        }
        // Starts at step 0 here, and onResume repeats this, so every path begins with the first
        // step.
        setupView(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    private void initViews(View rootView) {
        tvSetNext = rootView.findViewById(R.id.tv_set_next);
        ivBindAttention = rootView.findViewById(R.id.iv_bind_attention);
        popwindow = rootView.findViewById(R.id.popwindow);
        tvSetNext.setOnClickListener(this);
    }

    /**
     * A value outside 0 to 2 only updates num and bindNum and leaves the views as they were. Each
     * branch sets the default image, replaces it for type 26, starts it if it is an
     * AnimationDrawable, then moves the tip using dp margins converted to pixels.
     */
    public void setupView(int num){
        this.num = num;
        this.bindNum = num;
        if (num == 0){
            ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4s_bind_attention_anim_1));
            if (deviceType == 26){
                ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4h_bind_attention_1));
            }
            if (ivBindAttention.getDrawable() instanceof AnimationDrawable){
                ((AnimationDrawable) ivBindAttention.getDrawable()).start();
            }
            popwindow.setTextView(getString(R.string.D4s_bind_attention_tip1));
            // The cast requires the pop-up's parent to be a RelativeLayout; under any other parent
            // layout this line throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) popwindow.getLayoutParams();
            layoutParams.rightMargin = (int) DeviceUtils.dpToPixel(getContext(), 20);
            layoutParams.bottomMargin = (int) DeviceUtils.dpToPixel(getContext(), 132);
            popwindow.setLayoutParams(layoutParams);
            tvSetNext.setText(getString(R.string.Next));

        }else if (num == 1){
            ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4s_bind_attention_anim_2));
            if (deviceType == 26){
                ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4h_bind_attention_2));
            }
            if (ivBindAttention.getDrawable() instanceof AnimationDrawable){
                ((AnimationDrawable) ivBindAttention.getDrawable()).start();
            }
            popwindow.setTextView(getString(R.string.D4s_bind_attention_tip2));
            RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) popwindow.getLayoutParams();
            layoutParams.rightMargin = (int) DeviceUtils.dpToPixel(getContext(), 50);
            layoutParams.bottomMargin  = (int) DeviceUtils.dpToPixel(getContext(), 74);
            popwindow.setLayoutParams(layoutParams);
            tvSetNext.setText(getString(R.string.Next));

        }else if (num == 2){
            // Unlike steps 0 and 1, type 26 also replaces the tip text here: the default text is
            // set first and then overwritten.
            ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4s_bind_attention_anim_3));
            popwindow.setTextView(getString(R.string.D4s_bind_attention_tip3));
            if (deviceType == 26){
                ivBindAttention.setImageDrawable(getResources().getDrawable(R.drawable.d4h_bind_attention_3));
                popwindow.setTextView(getString(R.string.D4h_bind_attention_tip3));
            }
            if (ivBindAttention.getDrawable() instanceof AnimationDrawable){
                ((AnimationDrawable) ivBindAttention.getDrawable()).start();
            }
            RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) popwindow.getLayoutParams();
            layoutParams.rightMargin = (int) DeviceUtils.dpToPixel(getContext(), 19);
            layoutParams.bottomMargin = (int) DeviceUtils.dpToPixel(getContext(), 77);
            popwindow.setLayoutParams(layoutParams);
            // Relabels the button on the last step, since the next tap finishes the guide instead
            // of advancing it.
            tvSetNext.setText(getString(R.string.Mate_setting_start));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        num = 0;
        setupView(0);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only checks the message with checkNotNull; nothing is displayed.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setData(Object data) {

    }

    private IFeederPromptListener mFeederPromptListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host as a prompt listener only if it implements IFeederPromptListener;
        // onDetach drops the reference so the fragment does not hold a detached activity.
        if (context instanceof IFeederPromptListener){
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFeederPromptListener =null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_set_next){
            // Steps 0 and 1 advance by one and redraw; any other value of num, normally 2,
            // finishes the guide.
            if (num == 0){
                num ++;
                bindNum++;
                setupView(num);
            }else if (num == 1){
                num++;
                bindNum++;
                setupView(num);
            }else{
                // Device types not listed here fall through with no event and no preference write.
                // The key adds deviceId and the type as longs before joining the text, so id 1000
                // with type 20 gives "1020DEVICE_BIND_COMPLETE".
                if (deviceType == 20){
                    EventBus.getDefault().post(new BindResultEvent(1));
                    killMyself();
                    DataHelper.setBooleanSF(getActivity(),deviceId+ 20L+"DEVICE_BIND_COMPLETE",false);
                }else if (deviceType == 25){
                    EventBus.getDefault().post(new BindResultEvent(1));
                    killMyself();
                    DataHelper.setBooleanSF(getActivity(),deviceId+ 25L+"DEVICE_BIND_COMPLETE",false);
                }else if (deviceType == 26){
                    EventBus.getDefault().post(new BindResultEvent(1));
                    killMyself();
                    DataHelper.setBooleanSF(getActivity(),deviceId+ 26L+"DEVICE_BIND_COMPLETE",false);
                }
            }
        }
    }
    /**
     * Lets the host ask which guide step is showing.
     */
    public int getBindNum() {
        return bindNum;
    }

}
