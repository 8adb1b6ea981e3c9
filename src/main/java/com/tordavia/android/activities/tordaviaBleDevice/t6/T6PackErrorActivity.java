/*
 * Shows the result screen for a packing, bagging or litter-emptying run on a device: a success
 * banner when the message extra is "ok", otherwise the error text, an illustration chosen from the
 * error code, and a button that either opens a help page or starts an email to support. Launch it
 * through newIntent, whose four extras initData reads back, from the saved state after a restart
 * or else from the intent; onSaveInstanceState copies the same four extras from the intent, so a
 * recreated screen sees the same input. For error codes without a bundled image, showErrorUi
 * parses guidance JSON held under a system-map key and loads the first step's image from its URL
 * with Glide, spinning ivLoading until the load ends. The screen also subscribes to T6Record
 * events and closes itself after a success when the device reports a matching work process and
 * mode.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6PackErrorComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackErrorContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6GuideInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PackErrorPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@SuppressLint("NonConstantResourceId")
public class T6PackErrorActivity extends BaseActivity<T6PackErrorPresenter> implements T6PackErrorContract.View, View.OnClickListener {
    private TextView tvErrorType;
    private TextView t6PackTitle;
    private TextView tvError;
    private TextView tvMore;
    /**
     * Set in initData from canSolveError(errorCode) and read when tvMore is tapped: true opens the
     * help page, false starts the support email.
     */
    private boolean canSolve;
    private NewRoundImageview ivGif;
    /**
     * Spinner shown only while a guidance image loads from a URL; startLoading and stopLoading
     * toggle it.
     */
    private ImageView ivLoading;
    private TextView tvTip;
    private TextView tvSuccess;
    private LinearLayout llSandSuccess;
    /**
     * The raw message extra, kept even when null; the literal "ok" marks success both in initData
     * and in goOnDumping.
     */
    private String errorMsg;
    private ImageView ivBack;

    /**
     * Builds the Dagger component from the app component and this view, then injects this
     * activity, which sets its presenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6PackErrorComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Only the layout id is returned here; the views are looked up in initViews, which initData
     * calls first.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_pack_error; //初始化View
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because every step below writes to the view fields it fills.
        initViews();

        long deviceId;
        String message;
        String errorCode;
        int workType;
        // After the process is recreated the saved bundle is used instead of the intent;
        // onSaveInstanceState fills it from the intent extras, so both sources hold the same
        // values, and a missing workType becomes 0 in either case.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            message = savedInstanceState.getString("com.tordavia.android.EXTRA_DATA");
            errorCode = savedInstanceState.getString("com.tordavia.android.EXTRA_CONFIG");
            workType = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            message = getIntent().getStringExtra("com.tordavia.android.EXTRA_DATA");
            errorCode = getIntent().getStringExtra("com.tordavia.android.EXTRA_CONFIG");
            workType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
        }
        TordaviaLog.d("T6PackErrorActivity", "获取的id:" + deviceId + " msg:" + message + " type:" + workType);
        // errorMsg keeps a possible null for the "ok" tests, while message becomes "" so setText
        // below never receives null.
        errorMsg = message;
        if (message == null) {
            message = "";
        }
        // Only the exact message "ok" shows the success banner, with a text picked by workType (2
        // for emptying, any other value for bagging); any other message, null included, hides the
        // banner and shows the message itself.
        if (errorMsg != null && errorMsg.equals("ok")) {
            llSandSuccess.setVisibility(View.VISIBLE);
            if (workType == 2) {
                tvSuccess.setText(getResources().getString(R.string.T3_history_record_dumping_complete_prompt));
            } else {
                tvSuccess.setText(getResources().getString(R.string.T6_bagging_finish));
            }

        } else {
            llSandSuccess.setVisibility(View.GONE);
            tvErrorType.setText(message);
        }
        // Runs on both the success and the error path, so a success screen still gets the
        // illustration for whatever error code was passed in.
        showErrorUi(errorCode, workType);

        String tempHelpUrl;
        String tempTitle;
        // workType picks the help-page key, the title and the failure text: 2 gives the emptying
        // strings, 1 the bagging strings, and any other value, such as the default 0, the
        // packaging strings; in that last case tvSuccess keeps whatever text was set above.
        if (workType == 2) {
            tempHelpUrl = ApiTools.getWebUrlByKey("empty_cat_litter_fail");
            tempTitle = getResources().getString(R.string.Emptying_the_cat_litter);
            t6PackTitle.setText(tempTitle);
            tvError.setText(getResources().getString(R.string.T6_dump_fail));
            tvSuccess.setText(getResources().getString(R.string.T3_history_record_dumping_complete_prompt));
        } else if (workType == 1) {
            tempHelpUrl = ApiTools.getWebUrlByKey("t6_package_failed");
            tempTitle = getResources().getString(R.string.Auto_bagging);
            t6PackTitle.setText(tempTitle);
            tvError.setText(getResources().getString(R.string.Auto_bagging_fail));
            tvSuccess.setText(getResources().getString(R.string.T6_bagging_finish));
        } else {
            tempHelpUrl = ApiTools.getWebUrlByKey("auto_bagging_fail");
            tempTitle = getResources().getString(R.string.Automatic_packaging);
            t6PackTitle.setText(tempTitle);
            tvError.setText(getResources().getString(R.string.T6_pack_failed));
        }
        // Decided from the error code, not the message: for example "trunk_F" gives the "Know
        // more" label and the help page, while "DC" or null gives the contact-service label and
        // the email.
        canSolve = canSolveError(errorCode);
        if (canSolve) {
            tvMore.setText(getResources().getString(R.string.Know_more));
        } else {
            tvMore.setText(getResources().getString(R.string.Contact_tordavia_service));
        }
        // Final copies so the click lambda can capture values that were assigned inside the
        // branches above.
        String helpUrl = tempHelpUrl;
        String title = tempTitle;
        tvMore.setOnClickListener(view -> {
            if (!canSolve) {
                ServiceUtils.startToEmail(T6PackErrorActivity.this);
            } else {
                launchActivity(T6LearnMoreActivity.newIntent(T6PackErrorActivity.this, helpUrl, title));
            }
        });

        ivBack.setOnClickListener(view -> killMyself());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        outState.putString("com.tordavia.android.EXTRA_DATA", getIntent().getStringExtra("com.tordavia.android.EXTRA_DATA"));
        outState.putString("com.tordavia.android.EXTRA_CONFIG", getIntent().getStringExtra("com.tordavia.android.EXTRA_CONFIG"));
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0));
    }

    private void initViews() {
        tvErrorType = findViewById(R.id.tv_error_type);
        t6PackTitle = findViewById(R.id.t6_pack_title);
        tvError = findViewById(R.id.tv_error);
        tvMore = findViewById(R.id.tv_more);
        ivGif = findViewById(R.id.iv_gif);
        ivLoading = findViewById(R.id.iv_loading);
        tvTip = findViewById(R.id.tv_tip);
        tvSuccess = findViewById(R.id.tv_success);
        llSandSuccess = findViewById(R.id.ll_sand_success);
        ivBack = findViewById(R.id.iv_back);
    }

    /**
     * Returns true only for the nine codes listed; null or any other code returns false, so tvMore
     * falls back to contacting service. The parameter is the error code and hides the errorMsg
     * field.
     */
    private boolean canSolveError(String errorMsg) {
        if (errorMsg == null) {
            return false;
        }
        if (errorMsg.equals("hallT") || errorMsg.equals("trunk_F")
                || errorMsg.equals("packbox_U") || errorMsg.equals("hallP")
                || errorMsg.equals("packbox_E")
                || errorMsg.equals("package_U")
                || errorMsg.equals("packERR")
                || errorMsg.equals("box_state_destroy")||errorMsg.equals("packbox_I")) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Stores the inputs under the keys that initData and onSaveInstanceState read: the message
     * goes in EXTRA_DATA and the error code in EXTRA_CONFIG, so the two String arguments must not
     * be swapped.
     */
    public static Intent newIntent(Context packageContext, long deviceId, String message, int workType,String error) {
        Intent intent = new Intent(packageContext, T6PackErrorActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", message);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", workType);
        intent.putExtra("com.tordavia.android.EXTRA_CONFIG", error);
        return intent;
    }

    /**
     * A null code is treated as "". The tip is hidden and the more button shown first, and each
     * branch below may change that.
     */
    private void showErrorUi(String error, int workType) {

        if (error == null) {
            error = "";
        }
        tvTip.setVisibility(View.GONE);
        tvMore.setVisibility(View.VISIBLE);
        // packERR and package_U hide the more button and show a fixed image, with a retry tip only
        // for workType 0 or 1; for any other type the tip becomes visible without new text.
        if (error.equals("packERR") || error.equals("package_U")) {
            tvMore.setVisibility(View.GONE);
            ivGif.setImageResource(R.drawable.t6_pack_error_no_msg);
            if (workType == 0) {
                tvTip.setText(T6Utils.getStr(this, getResources().getString(R.string.T6_package_failed_retry), 27));
            } else if (workType == 1) {
                tvTip.setText(T6Utils.getStr(this, getResources().getString(R.string.T6_bagging_failed_retry), 27));
            }
            tvTip.setVisibility(View.VISIBLE);
        } else if (error.equals("DC")) {
            ivGif.setImageResource(R.drawable.t6_dc_error);
        } else if (error.equals("mcu")) {
            ivGif.setImageResource(R.drawable.t6_system_error);
        } else if (error.equals("rtc")) {
            ivGif.setImageResource(R.drawable.t6_system_error);
        } else if (error.equals("scale")) {
            ivGif.setImageResource(R.drawable.t6_scale_error);
        } else if (error.equals("scaleD")) {
            ivGif.setImageResource(R.drawable.t6_scale_error);
        } else if (error.equals("radar")) {
            ivGif.setImageResource(R.drawable.t6_dadar_error);
        } else if (error.equals("NFC")) {
            ivGif.setImageResource(R.drawable.t6_nfc_error);
        } else if (error.equals("PROX")) {
            ivGif.setImageResource(R.drawable.t6_prox_error);
        } else {
            // Every other code shows the tip and reads guidance JSON from the system map; if
            // nothing is stored the method returns here, so the tip keeps its layout text and the
            // image is not changed.
            tvTip.setVisibility(View.VISIBLE);
            String d = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T6_COPY_WRITING_GIF_VIDEO");
            if (d == null || d.isEmpty()) {
                return;
            }
            Gson gson = new Gson();
            // Gson maps the JSON onto the guidance result, and each case below picks one of its
            // lists; the motor, heater and hall codes all share the auto-pack error list.
            T6CopyWritingGifVideoResult uiGuidanceInfo = gson.fromJson(d, T6CopyWritingGifVideoResult.class);
            String url = "";
            String descText = "";
            List<T6GuideInfo> infoList = new ArrayList<>();
            // A code with no case keeps the empty list, so descText stays "" and no image is
            // loaded.
            switch (error) {
                case "moto_S":
                    infoList = uiGuidanceInfo.getAutoPackErrDetail();
                    break;
                case "moto_F":
                    infoList = uiGuidanceInfo.getAutoPackErrDetail();
                    break;
                case "moto_L":
                    infoList = uiGuidanceInfo.getAutoPackErrDetail();
                    break;
                case "heater":
                    infoList = uiGuidanceInfo.getAutoPackErrDetail();
                    break;
                case "moto_SL":
                    infoList = uiGuidanceInfo.getAutoPackErrDetail();
                    break;
                case "box_state_un_bagging":
                    infoList = uiGuidanceInfo.getUnPackaged();
                    break;
                case "hallSO":
                    infoList = uiGuidanceInfo.getAutoPackErrDetail();
                    break;
                case "hallSC":
                    infoList = uiGuidanceInfo.getAutoPackErrDetail();
                    break;
                case "hallLO":
                    infoList = uiGuidanceInfo.getAutoPackErrDetail();
                    break;
                case "hallSLO":
                    infoList = uiGuidanceInfo.getAutoPackErrDetail();
                    break;
                case "hallLC":
                    infoList = uiGuidanceInfo.getAutoPackErrDetail();
                    break;
                case "hallSLC":
                    infoList = uiGuidanceInfo.getAutoPackErrDetail();
                    break;
                case "trunk_F":
                    infoList = uiGuidanceInfo.getTrunkForeignMatter();
                    break;
                case "box_state_destroy":
                    infoList = uiGuidanceInfo.getCleanBox();
                    break;
                case "packbox_U":
                    infoList = uiGuidanceInfo.getBoxUnInstalled();
                    break;
                case "packbox_I":
                    infoList = uiGuidanceInfo.getBoxInvalidity();
                    break;
                case "packbox_E":
                    infoList = uiGuidanceInfo.getBaggingUsedFailed();
                    break;
                case "hallT":
                    infoList = uiGuidanceInfo.getPiInsUninstall();
                    break;
                case "hallP":
                    infoList = uiGuidanceInfo.getTopInsUninstall();
                    break;
                case "T6_garbage_bag_not_in_place":
                    infoList = uiGuidanceInfo.getBaggingNotInPlace();
                    break;

            }
            // Only the first guide step is used, for both its image URL and its description.
            if (infoList.size() > 0) {
                url = infoList.get(0).getStepUrl();
            }
            if (infoList.size() > 0) {
                descText = infoList.get(0).getStepDesc();
            }
            tvTip.setText(T6Utils.getStr(this, descText, 27));

            // The spinner starts before the network load, and both listener callbacks stop it
            // whether the image arrives or fails; returning false lets Glide go on with its own
            // handling of the result.
            if (url != null && !url.isEmpty()) {
                startLoading(ivLoading);
                ((BaseApplication) getApplication()).getAppComponent().imageLoader().autoLoadImage(this, GlideImageConfig
                        .builder()
                        .newListener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {

                                stopLoading(ivLoading);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                stopLoading(ivLoading);
                                return false;
                            }
                        })
                        .url(url)
                        .imageView(ivGif)
                        .build());
            }
        }
    }

    /**
     * Closes the screen only when it was opened for a success (errorMsg "ok"); on an error screen
     * it does nothing.
     */
    private void goOnDumping(long id) {
        if (errorMsg != null && errorMsg.equals("ok")) {
            killMyself();
        }
    }

    /**
     * Receives T6Record events from the event bus and ignores a null record or state. workProcess
     * / 10 uses integer division, so only processes 10 to 19 give 1 (15 / 10 = 1), and the work
     * mode must also be 1.
     */
    @Subscriber
    public void updateState(T6Record record) {
        if (record != null && record.getState() != null) {
            if (1 == record.getState().getWorkState().getWorkProcess() / 10 && record.getState().getWorkState().getWorkMode() == 1) {
                goOnDumping(record.getDeviceId());
            }
        }
    }

    private void startLoading(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        // Rotate around the view's centre, one full turn every 2000 ms. It repeats without end,
        // so it spins until stopLoading clears it.
        Animation mRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Without fill-after no rotated frame is kept once the animation is cleared.
        mRotateAnim.setFillAfter(false);
        mRotateAnim.setDuration(2000);
        mRotateAnim.setRepeatCount(Animation.INFINITE);
        mRotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        imageView.startAnimation(mRotateAnim);
    }

    private void stopLoading(ImageView imageView) {
        // Clearing stops the endless rotation, and hiding the view keeps the spinner out of sight
        // until the next load.
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
    }
}
