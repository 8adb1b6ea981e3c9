/*
 * Shows a guide for replacing a device's filter element. initData reads a device id and product
 * info from the saved state or the launching intent, passes the id to the presenter and starts a
 * spinning loading icon. When the product info carries guide data, it loads the guide image as a
 * GIF and builds a description in which the button text becomes a blue, non-underlined link.
 * Tapping that link opens a confirmation dialog, and its OK asks the presenter to reset the filter
 * element. newIntent, initData and onSaveInstanceState all use the same two extras keys, so they
 * must stay in step.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.mall.mode.W5ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerW5ReplacementGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5ReplacementGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5ReplacementGuideModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5ReplacementGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.oversea.R;

public class W5ReplacementGuideActivity extends BaseActivity<W5ReplacementGuidePresenter> implements W5ReplacementGuideContract.View {

    /**
     * Device id from the saved bundle or the intent; 0 when the intent carries no such extra.
     */
    private long              deviceId;
    private W5Record          w5Record;
    /**
     * Product info read with the device id; may be null, and then neither the guide image nor the
     * guide text is set.
     */
    private W5ProductsInfor w5ProductsInfor;

    private ImageButton            ibBack;
    private RoundImageview ivReplace;
    private TextView               tvReplace;
    private ImageView              ivLoading;

    /**
     * Rotation created on the first startLoading call and reused on later calls.
     */
    private              Animation         animation;
    private              DevicePromptWindow gpsPromptWindow;
    /**
     * onActivityResult reacts only to this request code, and only with RESULT_OK.
     */
    private static final int                REQUEST_ENABLE_BT  = 1;
    /**
     * 打开GPS设置的请求码
     */
    private static final int                REQUEST_ENABLE_GPS = 2;
    /**
     * Holds this instance's toString(), assigned in initData.
     */
    private String                    tag;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Binds this activity as the module's view and injects the presenter; initData
        // dereferences mPresenter, so this injection must already have run.
        DaggerW5ReplacementGuideComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .w5ReplacementGuideModule(new W5ReplacementGuideModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_w5_replacement_guide;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views must be bound before startLoading touches ivLoading and before the guide image and
        // text are set.
        initViews();
        // A recreated instance takes both values from its own saved bundle; a fresh launch reads
        // the extras written by newIntent.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            w5ProductsInfor = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_INFO");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            w5ProductsInfor = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_INFO");
        }

        setTitle(getString(R.string.Replace_guide));
        startLoading();
        tag = toString();
        mPresenter.initParams(deviceId, this);

        // All three levels must be non-null, or the image and the description are left as the
        // layout defines them.
        if (w5ProductsInfor != null && w5ProductsInfor.getFilterElement() != null && w5ProductsInfor.getFilterElement().getGuide() != null) {
            ((BaseApplication)getApplication()).getAppComponent().imageLoader().
                    loadImage(this, GlideImageConfig.builder()
                    .isGif(true)
                    .url(w5ProductsInfor.getFilterElement().getGuide().getGuideUrl())
                    .imageView(ivReplace)
                    .build());
            new SpannableString("");
            new SpannableString("");
            String replace = w5ProductsInfor.getFilterElement().getGuide().getButton();
            // The guide description goes through handleString before formatting, so "%@" becomes
            // the slot that receives the button text.
            String replaceDesc = String.format(handleString(w5ProductsInfor.getFilterElement().getGuide().getGuideDesc()), replace);
            SpannableString replacteSpannable = new SpannableString(replaceDesc);
            // The span runs from the first occurrence of the button text to its end; for "Tap
            // Reset now" with button "Reset", that is 4 to 9.
            replacteSpannable.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Draws the link in blue with no underline, in place of the default link
                    // style.
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(R.color.t4_main_blue));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    showResetFilterElementDialog();
                }
            }, replaceDesc.indexOf(replace), replaceDesc.indexOf(replace)+replace.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvReplace.setText(replacteSpannable);
            // Without LinkMovementMethod, taps on the TextView never reach the span's onClick.
            tvReplace.setMovementMethod(LinkMovementMethod.getInstance());
        }

        ibBack.setOnClickListener(view -> onBackPressed());
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that initData reads back when the activity is recreated.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_INFO", w5ProductsInfor);
    }

    private void initViews() {
        ivReplace = (RoundImageview) findViewById(R.id.iv_replace);
        tvReplace = (TextView) findViewById(R.id.tv_replace);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ivLoading = (ImageView)findViewById(R.id.iv_loading);
    }

    /**
     * Builds the launch intent; its extras keys must match those read in initData and
     * onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId, W5ProductsInfor w5ProductsInfor){
        Intent intent = new Intent(context, W5ReplacementGuideActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_INFO", w5ProductsInfor);
        return intent;
    }

    private void showResetFilterElementDialog(){
        // The dialog is not cancelable, so the user must press a button; only OK calls
        // resetFilterElement, and Cancel just closes it.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_filter_element)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    mPresenter.resetFilterElement();
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {

                })
                .create();
        alertDialog.show();
        // The buttons are recolored only after show(), because that is when the dialog's buttons
        // have been built.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
    }

    /**
     * Confirm opens the system location settings for a result tagged REQUEST_ENABLE_GPS; cancel
     * does nothing.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener(){
        @Override
        public void onConfirm() {
            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(gpsIntent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * A new prompt is built only when none exists or the last one is no longer showing, so
     * repeated calls do not stack windows; it is anchored to the window's decor view.
     */
    public void showGpsPermissionDialog(){
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()){
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel),
                    gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other request codes, including REQUEST_ENABLE_GPS, and any result other than RESULT_OK
        // pass through without action.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENABLE_BT){
            mPresenter.resetFilterElement();
        }
    }

    /**
     * Makes the loading icon visible and spins it about its own centre: one 0 to 360 degree turn
     * every 2000 ms, easing in and out, repeating without end.
     */
    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null) {
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // These settings are applied on every call, including when the animation object is reused.
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
    }

    @Override
    public void setupViews(W5Record newRecord) {
        this.w5Record = newRecord;

    }

    /**
     * 处理文案中的换行符和 %@ 占位符,以便用于 String.format
     * @param input
     * @return
     */
    private String handleString(String input){
        // Turns each literal backslash-n into a newline, escapes only the first '%' not followed
        // by '@' as "%%", then turns every "%@" into "%s". For example, "Tap %@\\n100% done"
        // becomes "Tap %s\n100%% done", and String.format with "Reset" then gives "Tap Reset" and
        // "100% done" on two lines.
        String output =  input.replace("\\n", "\n").replaceFirst("%(?!@)", "%%").replace("%@", "%s");
        return output;
    }

}
