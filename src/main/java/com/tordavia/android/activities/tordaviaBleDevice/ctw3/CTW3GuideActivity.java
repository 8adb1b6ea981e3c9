/*
 * Shows the charging guide for a CTW3 device: an image loaded from the guide URL in the product
 * info, with a spinning loader until the load succeeds or fails, and the guide title under it.
 * initData reads the device id and product info from the saved state or intent, and
 * onSaveInstanceState writes them back under the same keys so a recreated screen restores them.
 * Without product info or a charge-guide entry, no image is requested and the title keeps its
 * layout text. The presenter's setupViews callback only stores the record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3GuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3GuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3GuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class CTW3GuideActivity extends BaseActivity<CTW3GuidePresenter> implements CTW3GuideContract.View {

    /**
     * From the saved bundle or the intent, 0 when absent; written back by both onSaveInstanceState
     * overloads.
     */
    private long deviceId;

    private static final int REQUEST_ENABLE_BT = 1;

    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * Created by the first startLoading and cleared by stopLoading, so the next startLoading
     * builds a fresh one.
     */
    RotateAnimation animation;

    ImageView ivLoading;

    RoundImageview ivReplace;

    RelativeLayout rlReplace;

    TextView tvReplace;

    ImageButton ibBack;

    private DevicePromptWindow gpsPromptWindow;

    private String tag;

    /**
     * May be null; then no guide image or title is loaded.
     */
    private CTW3ProductsInfor ctw3ProductsInfor;

    private CTW3Record ctw3Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCTW3GuideComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_guide;
    }

    private void initViews() {
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        ivReplace = (RoundImageview) findViewById(R.id.iv_replace);
        rlReplace = (RelativeLayout) findViewById(R.id.rl_replace);
        tvReplace = (TextView) findViewById(R.id.tv_replace);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
    }

    /**
     * Any non-null saved bundle is taken as the source, so a bundle without the keys yields id 0
     * and null product info.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            ctw3ProductsInfor = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_INFO");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            ctw3ProductsInfor = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_INFO");
        }

        setTitle(R.string.Charging_guidance);

        // Starts the spinner before the image request; both Glide callbacks below stop it, on
        // success or failure.
        if (ctw3ProductsInfor != null && ctw3ProductsInfor.getChargeGuide() != null) {
            startLoading();
            ((BaseApplication) getApplication())
                    .getAppComponent()
                    .imageLoader()
                    .autoLoadImage(this, GlideImageConfig
                            .builder()
                            .newListener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    stopLoading();
                                    // Returning false keeps Glide's default handling of the failed
                                    // load.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    stopLoading();

                                    // Returning false lets Glide put the loaded image into
                                    // ivReplace as usual.
                                    return false;
                                }
                            })
                            .url(ctw3ProductsInfor.getChargeGuide().getGuide().getGuideUrl()).imageView(ivReplace)
                            .build());
            // The title goes through handleString before display.
            tvReplace.setText(handleString(ctw3ProductsInfor.getChargeGuide().getTitle()));
        }

        ibBack.setOnClickListener(v -> killMyself());


    }

    /**
     * Turns each literal backslash-n into a newline, doubles only the first percent sign and turns
     * each "%@" into "%s"; e.g. "Charge to 80%" becomes "Charge to 80%%".
     */
    private String handleString(String string) {
        return string.replace("\\n", "\n")
                .replaceFirst("%", "%%")
                .replace("%@","%s");
    }

    /**
     * Shows the spinner and starts an endless rotation from 0 to 360 degrees about the view's
     * center, 2000 ms per turn with ease-in and ease-out.
     */
    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null) {
            //旋转动画
            animation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
        }
        animation.setFillAfter(false);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
    }

    /**
     * Cancels and drops the animation, then hides the spinner; a second call only hides the view
     * again, since the animation is already null.
     */
    private void stopLoading() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        ivLoading.setVisibility(View.GONE);
    }

    /**
     * Non-cancelable confirmation: OK asks the presenter to reset the filter element, Cancel only
     * closes it; buttons are recoloured after show(), once AlertDialog has created them.
     */
    private void showResetFilterElementDialog() {
        AlertDialog deleteRecordDailDialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt).setMessage(R.string.Hint_reset_filter_element)
                .setPositiveButton(R.string.OK, (dialog, whichButton) -> mPresenter.resetFilterElement()).setNegativeButton(R.string.Cancel, (dialog, whichButton) -> {

                }).create();
        deleteRecordDailDialog.show();
        deleteRecordDailDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
        deleteRecordDailDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
    }


    /**
     * Writes the id and product info under the keys initData reads on restore.
     */
    @Override
    protected void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_INFO", ctw3ProductsInfor);
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState, @androidx.annotation.NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Device id and info are written by onSaveInstanceState(Bundle), which initData reads back
        // on restore.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * 封装从activity启动当前的方法
     *
     * @param context
     *            上下文
     * @param deviceId
     *            设备id
     * @return 当前activity的intent
     */
    public static Intent newIntent(Context context,
                                   long deviceId,
                                   CTW3ProductsInfor ctw3ProductsInfor) {
        // Puts the id and product info under the same keys initData reads.
        Intent intent = new Intent(context, CTW3GuideActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_INFO", ctw3ProductsInfor);
        return intent;
    }

    /**
     * Presenter callback; only stores the record and leaves the views unchanged.
     */
    @Override
    public void setupViews(CTW3Record record) {
        this.ctw3Record = record;

    }


}
