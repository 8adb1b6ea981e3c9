package com.tordavia.android.activities.virtual.ctw3;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.PopupWindowCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.CustomPopupWindow;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.bind.NearByDeviceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkData;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.NewIKnowCleanTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.virtual.ctw3.adapter.VirtualCTW3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Home screen of the CTW3 virtual device: upgrade prompts, the consumables bar animation,
 * the more-options window, the GIF info popup and the handler used by the activity.
 */
public class VirtualCTW3HomeActivity extends BaseActivity<VirtualCTW3HomePresenter> implements View.OnClickListener, VirtualCTW3HomeContract.View, VirtualCTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, VirtualCTW3HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    private long deviceId;
    private MainHandler mainHandler;
    private NewIKnowCleanTipWindow cleanTipWindow;
    private CTW3Record ctw3Record;
    private boolean isForceUpgrade;
    private LinearLayout llAccessoryConsumables;
    private TextView tvAccessoryConsumables;
    private TextView tvSyncData;
    private CustomPopupWindow normalWindow;
    private Disposable gifDisposable;
    private int offsetY;
    private int tvWidth;
    int consumablesLastValue = 0;
    private int measuredWidth;
    private boolean isShowRecommendUpgradeWindow = false;

    /**
     * Measures the consumables bar after its first layout, then animates it shrinking by the
     * label's width. Before layout both widths would read 0.
     */
    private void startProductAni() {
        llAccessoryConsumables.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    measuredWidth = llAccessoryConsumables.getMeasuredWidth();
                    consumablesLastValue=measuredWidth;
                    tvWidth= tvAccessoryConsumables.getMeasuredWidth();
                    // Animates from the full bar width down to the width left after the label. For
                    // example, a 600 px bar with a 150 px label goes from 600 to 450.
                    // consumablesLastValue keeps the full width as the animation's starting point.
                    startReduceAni(measuredWidth,measuredWidth-tvWidth);
                    // Removing the listener keeps later layout passes from restarting the
                    // animation, so it runs once.
                    llAccessoryConsumables.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
    }

    @Override
    public Long getK3DeviceId() {
        return this.deviceId;
    }

    @Override
    public void onDestroy() {
        if (mainHandler != null) {
            // Passing null drops every pending callback and message, so none of them run after the
            // activity is gone.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void showSetBatteryTimeSuccessWindow() {
        new NewIKnowWindow(this, null, getResources().getString(R.string.Setting_battery_mode_tips), null).show(getWindow().getDecorView());
    }

    OtaPromptWindow otaPromptWindow;

    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        // The 500 ms delay runs on a timer and lands on the main thread, where the window is
        // built.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // A window that is already showing is not replaced, so repeated calls
                        // cannot stack prompts.
                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                            otaPromptWindow = new OtaPromptWindow(VirtualCTW3HomeActivity.this,
                                    getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now),
                                    getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onCancel() {
                                    // Every exit from the forced prompt closes this screen, and it
                                    // cannot be dismissed by touching outside. Upgrading is the
                                    // only way to stay in the flow.
                                    killMyself();
                                }

                                @Override
                                public void onConfirm() {
                                    launchActivity(CTW3OtaActivity.newIntent(VirtualCTW3HomeActivity.this, deviceId));
                                    killMyself();
                                }

                                @Override
                                public void onBack() {
                                    killMyself();
                                }
                            }, true);
                            otaPromptWindow.setTouchOutsideAble(false);
                            otaPromptWindow.setCheckboxVisibility(View.GONE);
                            otaPromptWindow.show(getWindow().getDecorView());
                        }
                    }
                });
    }

    @Override
    public void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
        isForceUpgrade = false;
        // The skip flag is keyed on "24" plus the device id plus the firmware version. For
        // example, device 1001 and version "1.2" give "2410011.2". A skip therefore only applies
        // to that one version on that one device.
        if (DataHelper.getBooleanSF(this, String.valueOf(24) + deviceId + result.getVersion())) {
            initWindow();
        } else {
            // This flag is set here and never cleared in this class, so the recommendation is
            // scheduled at most once for this activity.
            if (isShowRecommendUpgradeWindow == false) {
                isShowRecommendUpgradeWindow = true;
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                    otaPromptWindow = new OtaPromptWindow(VirtualCTW3HomeActivity.this, getResources().getString(R.string.Ota_prompt),
                                            getResources().getString(R.string.Update_right_now),
                                            getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            // The skip is stored only when the checkbox is ticked.
                                            // Cancel then goes on to the normal window setup,
                                            // while confirm opens the OTA screen without calling
                                            // initWindow.
                                            if (otaPromptWindow.isChecked()) {
                                                DataHelper.setBooleanSF(VirtualCTW3HomeActivity.this, String.valueOf(24) + deviceId + result.getVersion(), true);
                                            }
                                            initWindow();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            if (otaPromptWindow.isChecked()) {
                                                DataHelper.setBooleanSF(VirtualCTW3HomeActivity.this, String.valueOf(24) + deviceId + result.getVersion(), true);
                                            }
                                            launchActivity(CTW3OtaActivity.newIntent(VirtualCTW3HomeActivity.this, deviceId));
                                        }

                                        @Override
                                        public void onBack() {

                                        }
                                    }, true);
                                    // Unlike the forced prompt, this one can be dismissed by
                                    // touching outside, and it shows the skip checkbox.
                                    otaPromptWindow.setTouchOutsideAble(true);
                                    otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                    otaPromptWindow.show(getWindow().getDecorView());
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        initWindow();
    }

    @Override
    public void remoteSyncRecord() {
        tvSyncData.setText(R.string.BLEUI_synchronizing);
    }

    @Override
    public void onViewClick(CTW3WorkData workData, int position) {

    }

    @Override
    public void onClickCancel() {
    }

    private void showCleanTipWindow() {
        if (cleanTipWindow == null) {
            cleanTipWindow = new NewIKnowCleanTipWindow(this, 3);
        }
        if (!cleanTipWindow.isShowing()) {
            cleanTipWindow.show(getWindow().getDecorView());
        }
    }

    private boolean isNotDisturb() {
        // This is true only when a record exists, its night no-disturbing value is 1 and the
        // settings switch is also 1.
        return ctw3Record == null ? false : ctw3Record.getIsNightNoDisturbing() == 1 ? ctw3Record.getSettings().getNoDisturbingSwitch() == 1 ? true : false : false;
    }

    public void showMoreWindow() {
        new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                launchActivity(WebviewActivity.newIntent(VirtualCTW3HomeActivity.this, "", mPresenter.getDeviceUrl()));
            }

            @Override
            public void onClickSecondChoice() {
                // Only the owner of the current family may add a device. The current user id must
                // parse as a long, or parseLong throws.
                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualCTW3HomeActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualCTW3HomeActivity.this).getOwner()) {
                    TordaviaToast.showTopToast(VirtualCTW3HomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    return;
                }
                VirtualCTW3HomeActivity.this.startActivity(new Intent(VirtualCTW3HomeActivity.this,
                        NearByDeviceActivity.class).putExtra("com.tordavia.android.EXTRA_PET_ID", "ALL_DEVICE"));
            }
        }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                CommonUtils.getAppContext().getResources().getString(R.string.Device_add), !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
    }

    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            // The handler is bound to the main looper. It holds the context weakly so that pending
            // messages do not keep the activity alive.
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(context);
        }
    }

    private void showGifWindow(View anchor, String url, int offests) {
        // The popup image is two thirds of the screen width at a 16:9 ratio. For example, a 1080
        // px screen gives 720 × 405.
        int width = (int) (BaseApplication.displayMetrics.widthPixels / 3f * 2);
        int height = (int) (width / 16f * 9);
        CustomPopupWindow.Builder builder = CustomPopupWindow.builder();
        builder.contentView(View.inflate(this, R.layout.layout_gif_image, null))
                .isWrap(true)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View view) {
                        ImageView ivGif = view.findViewById(R.id.iv_gif);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivGif.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        ivGif.setLayoutParams(layoutParams);
                        // A one-element array lets the anonymous listener add to a total that the
                        // enclosing scope declares.
                        final int[] duration = {0};
                        // Load the GIF over https
                        String tempUrl = url;
                        if (!url.contains("https")) {
                            tempUrl = "https" + url.substring(4);
                        }
                        Glide.with(VirtualCTW3HomeActivity.this)
                                .load(tempUrl)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                        // The cast requires the loaded resource to be a GIF.
                                        GifDrawable gifDrawable = (GifDrawable) glideDrawable;
                                        GifDecoder gifDecoder = gifDrawable.getDecoder();
                                        // Adding up every frame delay gives the length of one full
                                        // play, in milliseconds.
                                        for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                            duration[0] += gifDecoder.getDelay(i);
                                        }
                                        // Any earlier dismissal timer is cancelled, so only the
                                        // latest load decides when the popup closes.
                                        if (gifDisposable != null && !gifDisposable.isDisposed()) {
                                            gifDisposable.dispose();
                                            gifDisposable = null;
                                        }
                                        // The popup is closed after one full play of the GIF. This
                                        // matches the target below, which limits playback to one
                                        // loop.
                                        gifDisposable = Observable.timer(duration[0], TimeUnit.MILLISECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        if (normalWindow != null && normalWindow.isShowing()) {
                                                            normalWindow.dismiss();
                                                        }
                                                    }
                                                });
                                        // Returning false lets Glide still put the drawable into
                                        // the target.
                                        return false;
                                    }
                                })
                                .into(new GlideDrawableImageViewTarget(ivGif, 1));
                    }
                });
        normalWindow = builder.build();
        // showAsDropDown places the popup below the anchor. Shifting up by the popup height plus
        // the anchor height puts the popup's bottom edge at the anchor's top.
        offsetY = -(height +anchor.getHeight());
        // Shifting left by a quarter of the width, plus the caller's offset, moves the popup
        // horizontally relative to the anchor's start edge.
        PopupWindowCompat.showAsDropDown(normalWindow, anchor, -width / 4 + offests, offsetY, Gravity.START);
    }
}
