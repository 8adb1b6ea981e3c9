/*
 * Shows a replacement guide for a CTW3 device's filter element: a guide image loaded from a URL,
 * and a description in which the button label is a tappable link. The device id and product info
 * arrive as intent extras from newIntent. They are saved in onSaveInstanceState under the same
 * keys, so initData reads whichever source is present. Tapping the link opens a confirmation
 * dialog whose OK asks the presenter to reset the filter element, and a RESULT_OK return for
 * REQUEST_ENABLE_BT triggers the same reset. A rotating spinner runs while the image loads and
 * stops on success or failure.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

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
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3ReplacementGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3ReplacementGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3ReplacementGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class CTW3ReplacementGuideActivity extends BaseActivity<CTW3ReplacementGuidePresenter> implements CTW3ReplacementGuideContract.View {

    private RoundImageview ivReplace;
    private TextView tvReplace;
    private ImageButton ibBack;
    private ImageView ivLoading;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; gpsListener uses
     * REQUEST_ENABLE_GPS when it opens the location settings.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    private CTW3ProductsInfor ctw3ProductsInfor;
    private CTW3Record ctw3Record;
    /**
     * Spinner rotation, created lazily in startLoading and set back to null in stopLoading, so
     * each load builds a fresh one.
     */
    private Animation animation;
    private long deviceId;
    private String tag;
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Callbacks for the GPS prompt: confirming opens the system location settings screen for a
     * result, and cancelling does nothing.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Builds the Dagger component for this screen and injects it, which sets mPresenter; this must
     * happen before initData, which calls the presenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCTW3ReplacementGuideComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_replacement_guide;
    }

    private void initViews() {
        ivReplace = (RoundImageview) findViewById(R.id.iv_replace);
        tvReplace = (TextView) findViewById(R.id.tv_replace);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be looked up before anything below touches ivReplace, tvReplace or ibBack.
        initViews();
        // Saved state wins over the launch intent, so a recreated activity keeps the device it was
        // showing; a missing id falls back to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID",0);
            ctw3ProductsInfor = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_INFO");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            ctw3ProductsInfor = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_INFO");
        }
        setTitle(getString(R.string.Replace_guide));
        tag = toString();
        mPresenter.initParams(deviceId,this);
        // Without filter element info the image and description stay empty, and only the back
        // button is wired.
        if (ctw3ProductsInfor != null && ctw3ProductsInfor.getFilterElement() != null) {
            // The spinner starts before the request so it shows while the image loads; both
            // listener callbacks stop it.
            startLoading();
            ((BaseApplication) getApplication()).getAppComponent().imageLoader().autoLoadImage(this, GlideImageConfig
                    .builder()
                    .newListener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            stopLoading();
                            // Returning false lets Glide apply its default failure handling after
                            // the spinner is hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            stopLoading();
                            // Returning false keeps Glide's default handling, so the loaded
                            // drawable is still set on ivReplace.
                            return false;
                        }
                    })
                    .url(ctw3ProductsInfor.getFilterElement().getGuide().getGuideUrl())
                    .imageView(ivReplace)
                    .build());
            SpannableString spannableStringCommon = new SpannableString("");
            SpannableString spannableString = new SpannableString("");
            String btnString = ctw3ProductsInfor.getFilterElement().getGuide().getButton();
            // The server description uses %@ as the slot for the button label; handleString turns
            // it into a Java format string.
            String formatString = handleString(ctw3ProductsInfor.getFilterElement().getGuide().getGuideDesc());

            // Example: the description "Tap %@ at 90% wear" becomes "Tap %s at 90%% wear", and
            // with the button "Reset" this gives "Tap Reset at 90% wear".
            String str = String.format(formatString, btnString);
            spannableStringCommon = new SpannableString(str);
            // The span covers only the first occurrence of the label; if the label does not
            // appear, the text is shown without a link.
            if (str.indexOf(btnString) != -1) {
                spannableStringCommon.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                        ds.setUnderlineText(false);//去掉下划线
                        ds.setColor(getResources().getColor(R.color.t4_main_blue));
                    }
                    @Override
                    public void onClick(@androidx.annotation.NonNull View widget) {
                        showResetFilterElementDialog();
                    }
                }, str.indexOf(btnString), str.indexOf(btnString) + btnString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvReplace.setText(spannableStringCommon);
            // LinkMovementMethod routes touches on tvReplace to the ClickableSpan; without it the
            // label would not respond to taps.
            tvReplace.setMovementMethod(LinkMovementMethod.getInstance());
        }
        ibBack.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys that newIntent writes and initData reads, so a restore gets back
        // exactly what was stored here.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_INFO", ctw3ProductsInfor);
    }

    /**
     * Builds the launch intent; the product info travels as an extra and is read back with
     * getParcelableExtra.
     */
    public static Intent newIntent(Context packageContext, long deviceId, CTW3ProductsInfor ctw3ProductsInfor) {
        Intent intent = new Intent(packageContext, CTW3ReplacementGuideActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_INFO",ctw3ProductsInfor);
        return intent;
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the user must pick OK, which
     * asks the presenter to reset the filter element, or Cancel, which only closes it.
     */
    private void showResetFilterElementDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt).
                setMessage(R.string.Hint_reset_filter_element).setPositiveButton(R.string.OK, (dialog1, which) -> {
                    mPresenter.resetFilterElement();
                }).setNegativeButton(R.string.Cancel, (dialog1, which) -> {
                }).create();
        dialog.show();
        // Buttons are fetched after show() because AlertDialog creates them only when it is shown;
        // an earlier getButton would return null.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(getResources().getColor(R.color.w5_main_blue));
        Button button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button2.setTextColor(getResources().getColor(R.color.w5_main_blue));
    }
    public void showGpsPermissionDialog() {
        // A new window is built only when none exists or the previous one is closed, so repeated
        // calls do not stack prompts.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this,
                    getResources().getString(R.string.Hint_open_gps),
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
        // Results other than RESULT_OK, and request codes other than REQUEST_ENABLE_BT, are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ENABLE_BT:
                    mPresenter.resetFilterElement();
                    break;
            }
        }
    }

    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        // An animation that still exists is reused, but its settings are applied again on every
        // call.
        if (animation == null) {
            // Rotates a full turn around the view's centre (pivots at 0.5 of its own width and
            // height), one turn per 2000 ms, repeating until cancelled.
            animation = new RotateAnimation(0f, 360f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
    }

    private void stopLoading() {
        // Hides the spinner, then cancels and drops the animation; calling it when already stopped
        // only hides the view again.
        ivLoading.setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
            animation = null;
        }

    }

    @Override
    public void setupViews(CTW3Record ctw3Record) {
        // Only stores the record passed in; nothing on screen changes here.
        this.ctw3Record = ctw3Record;
    }

    /**
     * Turns a server description into a format string with one %s for String.format; null or empty
     * input gives "".
     */
    private String handleString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String handleStr = str;
        // Replaces the two-character sequence backslash-n with a real newline.
        if (handleStr.contains("\\n")) {
            handleStr = handleStr.replace("\\n", "\n");
        }
        if (handleStr.contains("%")) {
            // Escapes only the first % that is not part of %@, so String.format prints it
            // literally. This runs before the %@ step, because afterwards the % of %s would match
            // too.
            handleStr = handleStr.replaceFirst("%(?!@)", "%%");
        }
        if (handleStr.contains("%@")) {
            // Every %@ becomes %s, the slot that receives the button label.
            handleStr = handleStr.replace("%@", "%s");
        }
        return handleStr;
    }
}
