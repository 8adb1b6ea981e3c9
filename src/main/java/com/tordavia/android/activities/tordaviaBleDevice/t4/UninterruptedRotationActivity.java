/*
 * Shows an explanatory screen for a setting with three pictures, styled help texts and a checkbox
 * that turns the setting on or off, sending changes through the injected presenter.
 * setupActivityComponent must have injected mPresenter before initData uses it. initData binds the
 * views, restores deviceId and deviceType, passes them to the presenter, sizes the pictures,
 * styles the texts and starts a spinner over each picture. The presenter answers through the
 * contract methods: setupViews sets the checkbox from a record's downpos value and refreshGifs
 * loads the pictures. Checking the box sends the update at once, while unchecking first asks for
 * confirmation in a popup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.tordavia.android.utils.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerUninterruptedRotationComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.UninterruptedRotationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.UninterruptedRotationModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.UninterruptedRotationPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the contract's View, called back by the presenter, and as the click listener, which
 * initViews registers only on the checkbox.
 */
public class UninterruptedRotationActivity extends BaseActivity<UninterruptedRotationPresenter> implements UninterruptedRotationContract.View, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    AutoToolbar toolbar;
    TextView tvTitleOne;
    TextView tvContentOneOne;
    ImageView ivPicOne;
    View viewLineOne;
    TextView tvContentOneTwo;
    TextView tvTitleTwo;
    TextView tvContentTwoOne;
    TextView tvContentTwoTwo;
    ImageView ivPicTwoOne;
    View viewLineTwo;
    TextView tvContentTwoThree;
    ImageView ivPicTwoTwo;
    TextView t4UninterruptedRotation;
    TextView t4UninterruptedRotationDes;
    CheckBox t4UninterruptedRotationCheckbox;
    LinearLayout llUninterruptedRotation;
    ImageView ivLoadingOne;
    RelativeLayout rlPicOne;
    ImageView ivLoadingTwoOne;
    RelativeLayout rlPicTwoOne;
    ImageView ivLoadingTwoTwo;
    RelativeLayout rlPicTwoTwo;
    TextView tvContentTwoFour;

    /**
     * Restored in initData from saved state or the launch intent, defaulting to 0 when the intent
     * lacks them; deviceType picks both a help text and the presenter update call, where only 15
     * and 21 are handled and any other value does neither.
     */
    private long deviceId;
    private int deviceType;

    /**
     * Holds every spinner started by startLoading so that onDestroy can cancel them all; it only
     * grows, once per startLoading call.
     */
    private List<RotateAnimation> animations = new ArrayList<>();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module receives this activity as its view, so the presenter built by the component
        // can call setupViews and refreshGifs back on it.
        DaggerUninterruptedRotationComponent
                .builder()
                .appComponent(appComponent)
                .uninterruptedRotationModule(new UninterruptedRotationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_uninterrupted_rotation;
    }

    /**
     * Fills every view field from the layout returned by initView; nothing else assigns them, so
     * this must run before any field is read.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvTitleOne = (TextView) findViewById(R.id.tv_title_one);
        tvContentOneOne = (TextView) findViewById(R.id.tv_content_one_one);
        ivPicOne = (ImageView) findViewById(R.id.iv_pic_one);
        viewLineOne = (View) findViewById(R.id.view_line_one);
        tvContentOneTwo = (TextView) findViewById(R.id.tv_content_one_two);
        tvTitleTwo = (TextView) findViewById(R.id.tv_title_two);
        tvContentTwoOne = (TextView) findViewById(R.id.tv_content_two_one);
        tvContentTwoTwo = (TextView) findViewById(R.id.tv_content_two_two);
        ivPicTwoOne = (ImageView) findViewById(R.id.iv_pic_two_one);
        viewLineTwo = (View) findViewById(R.id.view_line_two);
        tvContentTwoThree = (TextView) findViewById(R.id.tv_content_two_three);
        ivPicTwoTwo = (ImageView) findViewById(R.id.iv_pic_two_two);
        t4UninterruptedRotation = (TextView) findViewById(R.id.t4_uninterrupted_rotation);
        t4UninterruptedRotationDes = (TextView) findViewById(R.id.t4_uninterrupted_rotation_des);
        t4UninterruptedRotationCheckbox = (CheckBox) findViewById(R.id.t4_uninterrupted_rotation_checkbox);
        llUninterruptedRotation = (LinearLayout) findViewById(R.id.ll_uninterrupted_rotation);
        ivLoadingOne = (ImageView) findViewById(R.id.iv_loading_one);
        rlPicOne = (RelativeLayout) findViewById(R.id.rl_pic_one);
        ivLoadingTwoOne = (ImageView) findViewById(R.id.iv_loading_two_one);
        rlPicTwoOne = (RelativeLayout) findViewById(R.id.rl_pic_two_one);
        ivLoadingTwoTwo = (ImageView) findViewById(R.id.iv_loading_two_two);
        rlPicTwoTwo = (RelativeLayout) findViewById(R.id.rl_pic_two_two);
        tvContentTwoFour = (TextView) findViewById(R.id.tv_content_two_four);

        t4UninterruptedRotationCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first because all the code below touches the view fields.
        initViews();
        // Saved state wins over the intent, so a recreated activity keeps its values; the keys
        // must match those written by newIntent and onSaveInstanceState.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(R.string.Uninterrupted_rotation);

        // The presenter gets the id and type before any view callbacks, since it needs them to
        // load the record and pictures.
        mPresenter.initParam(deviceId, deviceType);

        // Each picture spans the screen width minus 64dp and keeps a 343:193 ratio; for example,
        // on a 1080px-wide screen where dip2px gives 192px, width is 888 and height is 888 * 193 /
        // 343 = 499.66, cut to 499 by the int cast.
        ViewGroup.LayoutParams params = ivPicOne.getLayoutParams();
        int width = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 64f);
        params.width = width;
        int height = (int) (width * 193.0F / 343.0F);
        params.height = height;
        ivPicOne.setLayoutParams(params);

        // Same sizing as the first picture, repeated for the second and third.
        ViewGroup.LayoutParams paramsTwoOne = ivPicTwoOne.getLayoutParams();
        int widthTwoOne = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 64f);
        paramsTwoOne.width = widthTwoOne;
        int heightTwoOne = (int) (widthTwoOne * 193.0F / 343.0F);
        paramsTwoOne.height = heightTwoOne;
        ivPicTwoOne.setLayoutParams(paramsTwoOne);

        ViewGroup.LayoutParams paramsTwoTwo = ivPicTwoTwo.getLayoutParams();
        int widthTwoTwo = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 64f);
        paramsTwoTwo.width = widthTwoTwo;
        int heightTwoTwo = (int) (widthTwoTwo * 193.0F / 343.0F);
        paramsTwoTwo.height = heightTwoTwo;
        ivPicTwoTwo.setLayoutParams(paramsTwoTwo);


        // The "01." prefix always starts at index 0, so both spans cover characters 0 to 3,
        // drawing the number 1.5 times larger and in blue while the title text stays plain.
        String oneStr = getResources().getString(R.string.T4_uninterrupted_rotation_introduce_one);
        String oneTitle = "01." + oneStr;

        SpannableString oneTitleSpan = new SpannableString(oneTitle);
        oneTitleSpan.setSpan(new RelativeSizeSpan(1.5f), oneTitleSpan.toString().indexOf("01."), oneTitleSpan.toString().indexOf("01.") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oneTitleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h2_ota_blue)), oneTitleSpan.toString().indexOf("01."), oneTitleSpan.toString().indexOf("01.") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitleOne.setText(oneTitleSpan);

        tvContentOneOne.setText(getResources().getString(R.string.T4_uninterrupted_rotation_introduce_two));

        // Type 15 and type 21 show different third paragraphs; any other type leaves this view
        // with whatever text the layout gives it.
        switch (deviceType) {
            case 15:
                tvContentOneTwo.setText(getResources().getString(R.string.T4_uninterrupted_rotation_introduce_three));

                break;
            case 21:
                tvContentOneTwo.setText(getResources().getString(R.string.T5_uninterrupted_rotation_introduce_three));
                break;
            default:
                break;
        }

        String twoStr = getResources().getString(R.string.T4_uninterrupted_rotation_introduce_four);
        String twoTitle = "02." + twoStr;

        // Same styling as the first title, applied to the "02." prefix.
        SpannableString twoTitleSpan = new SpannableString(twoTitle);
        twoTitleSpan.setSpan(new RelativeSizeSpan(1.5f), twoTitleSpan.toString().indexOf("02."), twoTitleSpan.toString().indexOf("02.") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        twoTitleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h2_ota_blue)), twoTitleSpan.toString().indexOf("02."), twoTitleSpan.toString().indexOf("02.") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitleTwo.setText(twoTitleSpan);


        // The open phrase is coloured green only where it appears in the paragraph; the -1 check
        // skips the span when a translation lacks it.
        String strOpen = getResources().getString(R.string.T4_uninterrupted_rotation_open);
        String contentTwoOne = getResources().getString(R.string.T4_uninterrupted_rotation_introduce_five);

        SpannableString contentTwoOneSpan = new SpannableString(contentTwoOne);

        if (contentTwoOneSpan.toString().indexOf(strOpen) != -1) {
            contentTwoOneSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.t4_green)), contentTwoOneSpan.toString().indexOf(strOpen), contentTwoOneSpan.toString().indexOf(strOpen) + strOpen.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContentTwoOne.setText(contentTwoOneSpan);


        // The key phrase from one string resource is coloured red inside the paragraph from
        // another, starting at its first occurrence.
        String contentTwoTwoKeyStr = getResources().getString(R.string.T4_uninterrupted_rotation_introduce_seven);
        String contentTwoTwo = getResources().getString(R.string.T4_uninterrupted_rotation_introduce_six);

        SpannableString contentTwoTwoSpan = new SpannableString(contentTwoTwo);
        contentTwoTwoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.weight_del_red)), contentTwoTwoSpan.toString().indexOf(contentTwoTwoKeyStr), contentTwoTwoSpan.toString().indexOf(contentTwoTwoKeyStr) + contentTwoTwoKeyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContentTwoTwo.setText(contentTwoTwoSpan);

        // Same guarded colouring as above, in red, for the disabled phrase inside this paragraph.
        String strCloselly = getResources().getString(R.string.Helpless_disabled);
        String contentTwoThreeOne = getResources().getString(R.string.T4_uninterrupted_rotation_introduce_eight);

        SpannableString contentTwoThreeOneSpan = new SpannableString(contentTwoThreeOne);

        if (contentTwoThreeOneSpan.toString().indexOf(strCloselly) != -1) {
            contentTwoThreeOneSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.weight_del_red)), contentTwoThreeOneSpan.toString().indexOf(strCloselly), contentTwoThreeOneSpan.toString().indexOf(strCloselly) + strCloselly.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContentTwoThree.setText(contentTwoThreeOneSpan);

        tvContentTwoFour.setText(getResources().getString(R.string.T4_uninterrupted_rotation_introduce_nine));

        // The three spinners run over the picture areas until onDestroy cancels them.
        startLoading(ivLoadingOne);
        startLoading(ivLoadingTwoOne);
        startLoading(ivLoadingTwoTwo);

    }

    /**
     * Builds the launch intent; the extra keys must match the ones initData reads, or the screen
     * starts with id and type 0.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType) {
        Intent intent = new Intent(packageContext, UninterruptedRotationActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current values so recreation reads them back in initData instead of the
        // original intent.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void setupViews(T4Record deviceRecord) {
        t4UninterruptedRotationCheckbox.setChecked(deviceRecord.getSettings().getDownpos() == 1);
    }

    @Override
    public void setupViews(T6Record deviceRecord) {
        t4UninterruptedRotationCheckbox.setChecked(deviceRecord.getSettings().getDownpos() == 1);
    }

    @Override
    public void refreshGifs(List<String> urls) {
        String url = urls.get(0);
        if (url.contains("http://sandbox.images.example")) {
            url = url.replace("http://sandbox.images.example", "https://sandbox-images.example");
        } else if (!url.contains("https")) {
            url = CommonUtils.getHttpsString(url);
        }

        String urlTwoOne = urls.get(1);
        if (urlTwoOne.contains("http://sandbox.images.example")) {
            urlTwoOne = urlTwoOne.replace("http://sandbox.images.example", "https://sandbox-images.example");
        } else if (!urlTwoOne.contains("https")) {
            urlTwoOne = CommonUtils.getHttpsString(urlTwoOne);
        }

        String urlTwoTwo = urls.get(2);
        if (urlTwoTwo.contains("http://sandbox.images.example")) {
            urlTwoTwo = urlTwoTwo.replace("http://sandbox.images.example", "https://sandbox-images.example");
        } else if (!urlTwoTwo.contains("https")) {
            urlTwoTwo = CommonUtils.getHttpsString(urlTwoTwo);
        }
        // Each picture gets corners rounded with radius 12, and Glide.with(this) ties the request
        // to this activity's lifecycle.
        Glide.with(this).load(url).transform(
                new GlideRoundTransform(this, 12))
                .into(ivPicOne);

        Glide.with(this).load(urlTwoOne).transform(
                new GlideRoundTransform(this, 12))
                .into(ivPicTwoOne);

        Glide.with(this).load(urlTwoTwo).transform(
                new GlideRoundTransform(this, 12))
                .into(ivPicTwoTwo);
    }

    /**
     * Spins the view one full turn every 2000 ms around its own centre (pivot relative to
     * self, at 0.5, 0.5), forever. setFillAfter keeps the last frame if it is stopped.
     */
    private void startLoading(View view) {
        view.setVisibility(View.VISIBLE);
        Animation animation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(animation);
        // The cast holds because the animation was created as a RotateAnimation just above.
        animations.add((RotateAnimation) animation);
    }

    /**
     * Reached only after the user has just unchecked the box, so the box is unchecked while this
     * popup shows.
     */
    private void showConfirmWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_prompt_layout, null);
        final EasyPopupWindow window = new EasyPopupWindow(this);
        // Touches outside do not dismiss the popup, so the user has to choose Cancel or Confirm.
        window.setOutsideTouchable(false);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setText(getResources().getString(R.string.Cancel));
        tvCancel.setOnClickListener(v -> {
            // The box is unchecked here, so toggling re-checks it and restores the state the
            // device still has; setChecked does not reach onClick, so this opens no second popup.
            t4UninterruptedRotationCheckbox.setChecked(!t4UninterruptedRotationCheckbox.isChecked());
            window.dismiss();
        });
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setText(getResources().getString(R.string.Confirm));
        tvConfirm.setOnClickListener(v -> {
            // isChecked is false at this point, so the presenter receives a request to turn the
            // setting off; other device types just close the popup.
            switch (deviceType) {
                case 15:
                    mPresenter.updateDeviceSettings(t4UninterruptedRotationCheckbox.isChecked());
                    break;
                case 21:
                    mPresenter.updateT5DeviceSettings(t4UninterruptedRotationCheckbox.isChecked());
                    break;
                default:
                    break;
            }

            window.dismiss();
        });
        ((TextView) view.findViewById(R.id.tv_content)).setText(getString(R.string.Close_prompt));

        window.setContentView(view);
        // Full-size popup centred over the activity's decor view.
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroy() {
        // Cancels every spinner before the base class tears the activity down.
        if (animations != null && animations.size() > 0) {
            for (int i = 0; i < animations.size(); i++) {
                animations.get(i).cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t4_uninterrupted_rotation_checkbox:
                // A CheckBox toggles itself before calling the click listener, so isChecked
                // already holds the new state: turning on sends true straight to the presenter,
                // which for type 15 or 21 means the matching update call.
                if (t4UninterruptedRotationCheckbox.isChecked()) {
                    switch (deviceType) {
                        case 15:
                            mPresenter.updateDeviceSettings(t4UninterruptedRotationCheckbox.isChecked());
                            break;
                        case 21:
                            mPresenter.updateT5DeviceSettings(t4UninterruptedRotationCheckbox.isChecked());
                            break;
                        default:
                            break;
                    }
                } else {
                    // turning off asks for confirmation first
                    showConfirmWindow();
                }

                break;
            default:
                break;
        }
    }
}
