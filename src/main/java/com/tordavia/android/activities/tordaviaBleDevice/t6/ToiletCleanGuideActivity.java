/*
 * Shows a cleaning guide for one device model and offers links to buy a cleaning brush or a
 * three-proof mat for it. initData reads the device id, device type, type code and related-product
 * info, from saved state if there is any and otherwise from the launching intent. It then uses the
 * device type to pick one model's section of that info. The show* methods decide which buy buttons
 * are visible, and the get*Gif methods fill the tip and content text and may set gifUrl. If gifUrl
 * ends up non-empty, a video player for it is added to the gif container, and clicks go through
 * onClick to the back action or to buyBrush or buyPad.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.mall.MallWebActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerToiletCleanGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.ToiletCleanGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.ToiletCleanGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.VideoPlayerViewCorners;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.annotations.NonNull;

/**
 * Acts as the view side of the guide contract and handles its own clicks. The presenter is
 * supplied by the component built in setupActivityComponent.
 */
@SuppressLint("NonConstantResourceId")
public class ToiletCleanGuideActivity extends BaseActivity<ToiletCleanGuidePresenter> implements ToiletCleanGuideContract.View, View.OnClickListener {

    /**
     * Read from the intent or from saved state, with a default of 0. Here it is only saved,
     * restored and written to the log lines of the T4, T5 and T6 branches.
     */
    private long mDeviceId;
    /**
     * Chooses which model section of relatedProductsInfor is used in initData, buyBrush and
     * buyPad. Any value other than 27, 28, 31, 21 or 15 matches no case, so the texts keep their
     * layout values, both buttons are hidden and no video is added.
     */
    private int deviceType;
    /**
     * Carried through newIntent and saved state, and otherwise only logged.
     */
    private int typeCode;
    /**
     * Comes from a Serializable extra and may be null. Every show* and get*Gif method then returns
     * early.
     */
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * Starts empty so the check after the switch adds no player unless a get*Gif method finds a
     * guide. Only the get*Gif methods change it.
     */
    private String gifUrl = "";
    LinearLayout llGif;
    ImageView ivLoading;
    TextView tvBuyBrush;
    TextView tvBuyPad;
    TextView tvTip;
    TextView tvContent;

    /**
     * Builds the screen's dependency component from the app component and this view, then injects
     * into this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerToiletCleanGuideComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Hands back the layout resource id instead of inflating the layout here.
        return R.layout.activity_toilet_clean_guide;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putInt("com.tordavia.android.EXTRA_TYPE", typeCode);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On recreation the saved bundle takes priority over the intent, so the values come back
        // even if the intent is no longer consulted.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            // Missing extras fall back to 0 and null. A device type of 0 hits the default branch
            // and leaves the screen without buttons or video.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");

        }

        // Must run before the switch. The get*Gif methods write to tvTip and tvContent, and the
        // visibility lines below use the buy buttons, and all of these would still be null
        // otherwise.
        initViews();

        // Both flags start false, so types that match no case hide both buttons.
        boolean showCleanBrupy = false;
        boolean showMatPad = false;

        // device types: 27 = T6, 28 = T7, 31 = T7 Lite, 21 = T5, 15 = T4
        switch (deviceType) {
            // Example: for type 27, a brush with a non-empty share URL and a mat whose share URL
            // is empty give showCleanBrupy true and showMatPad false. Only the brush button then
            // appears.
            case 27:
                showCleanBrupy = showT6CleaningBrush();
                showMatPad = showT6ThreeProofMat();
                getT6Gif();
                break;
            case 28:
                showCleanBrupy = showT7CleaningBrush();
                showMatPad = showT7ThreeProofMat();
                getT7Gif();
                break;
            case 31:
                showCleanBrupy = showT7LiteCleaningBrush();
                showMatPad = showT7LiteThreeProofMat();
                getT7LiteGif();
                break;
            case 21:
                showCleanBrupy = showT5CleaningBrush();
                showMatPad = showT5ThreeProofMat();
                getT5Gif();
                break;
            case 15:
                showCleanBrupy = showT4CleaningBrush();
                showMatPad = showT4ThreeProofMat();
                getT4Gif();
                break;
            default:
                break;
        }

        // GONE instead of INVISIBLE, so a hidden button also gives up its layout space.
        tvBuyBrush.setVisibility(showCleanBrupy ? View.VISIBLE : View.GONE);
        tvBuyPad.setVisibility(showMatPad ? View.VISIBLE : View.GONE);

        // TextUtils.isEmpty is true for both null and "". A guide whose getGuideUrl returns null
        // therefore also skips the player.
        if (!TextUtils.isEmpty(gifUrl)) {
            // The player is built in code and added to llGif with -1 for width and height, which
            // is MATCH_PARENT, so it fills the container.
            VideoPlayerViewCorners videoPlayerViewCorners = new VideoPlayerViewCorners(this);
            videoPlayerViewCorners.setBackgroundColor(getResources().getColor(R.color.home_bg_gray));
            LinearLayout.LayoutParams reParams = new LinearLayout.LayoutParams(-1,-1);
            llGif.addView(videoPlayerViewCorners,reParams);
            videoPlayerViewCorners.bind(gifUrl,"");
        }
    }

    /**
     * Binds the six views used by the other methods and routes the back icon and both buy buttons
     * to onClick.
     */
    private void initViews() {
        llGif = findViewById(R.id.ll_gif);
        ivLoading = findViewById(R.id.iv_loading);
        tvBuyBrush = findViewById(R.id.tv_buy_brush);
        tvBuyPad = findViewById(R.id.tv_buy_pad);
        tvTip = findViewById(R.id.tv_tip);
        tvContent = findViewById(R.id.tv_content);

        findViewById(R.id.iv_back).setOnClickListener(this);
        tvBuyPad.setOnClickListener(this);
        tvBuyBrush.setOnClickListener(this);

    }

    /**
     * Opens the cleaning brush page for the current device type. For most types it passes the
     * share URL and URL type to MallUtils. It reads the same chain that the matching
     * show*CleaningBrush method checks, and the button is only VISIBLE when that check found every
     * link and a non-empty share URL.
     */
    private void buyBrush() {
        switch (deviceType) {
            case 27:
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT6().getCleaningBrush().getShareUrl(), relatedProductsInfor.getStandard().getT6().getCleaningBrush().getUrlType());
                break;
            case 28:
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT7().getCleaningBrush().getShareUrl(), relatedProductsInfor.getStandard().getT7().getCleaningBrush().getUrlType());
                break;
            case 31:
                // Type 31 skips MallUtils and launches MallWebActivity directly with the share URL
                // and the store title string. The brush's URL type is not read here.
                launchActivity(MallWebActivity.newIntent(ToiletCleanGuideActivity.this, relatedProductsInfor.getStandard().getT7lite().getCleaningBrush().getShareUrl(), CommonUtils.getApplicationString(R.string.Title_TORDAVIA_store)));
                break;
            case 21:
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT5().getCleaningBrush().getShareUrl(), relatedProductsInfor.getStandard().getT5().getCleaningBrush().getUrlType());
                break;
            case 15:
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT4().getCleaningBrush().getShareUrl(), relatedProductsInfor.getStandard().getT4().getCleaningBrush().getUrlType());
                break;
            default:
                break;
        }
    }

    /**
     * Does the same as buyBrush but for the three-proof mat entry of each model. Type 31 again
     * opens MallWebActivity instead of calling MallUtils.
     */
    private void buyPad() {
        switch (deviceType) {
            case 27:
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT6().getThreeProofMat().getShareUrl(), relatedProductsInfor.getStandard().getT6().getThreeProofMat().getUrlType());
                break;
            case 28:
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT7().getThreeProofMat().getShareUrl(), relatedProductsInfor.getStandard().getT7().getThreeProofMat().getUrlType());
                break;
            case 31:
                // As in buyBrush, type 31 ignores the mat's URL type and always opens the in-app
                // web page.
                launchActivity(MallWebActivity.newIntent(ToiletCleanGuideActivity.this, relatedProductsInfor.getStandard().getT7lite().getThreeProofMat().getShareUrl(), CommonUtils.getApplicationString(R.string.Title_TORDAVIA_store)));
                break;
            case 21:
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT5().getThreeProofMat().getShareUrl(), relatedProductsInfor.getStandard().getT5().getThreeProofMat().getUrlType());
                break;
            case 15:
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT4().getThreeProofMat().getShareUrl(), relatedProductsInfor.getStandard().getT4().getThreeProofMat().getUrlType());
                break;
            default:
                break;
        }

    }

    /**
     * Fills the texts and possibly gifUrl from the T4 section. If relatedProductsInfor, its
     * standard or its T4 section is null, it returns and leaves the texts and gifUrl as they were.
     * Otherwise it picks an entry: if both are null it clears the texts, if only the mat exists it
     * uses the mat, and in every other case it uses the brush. Example: when both a brush and a
     * mat exist, the brush's title, tips and guide are used.
     */
    private void getT4Gif() {
        if (relatedProductsInfor == null) {
            return;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return;
        }
        if (relatedProductsInfor.getStandard().getT4() == null) {
            return;
        }

        // With neither entry present, both texts are set to "" so the layout's default text does
        // not remain, and gifUrl stays empty.
        if (relatedProductsInfor.getStandard().getT4().getCleaningBrush() == null && relatedProductsInfor.getStandard().getT4().getThreeProofMat() == null) {
            tvTip.setText("");
            tvContent.setText("");
        } else if (relatedProductsInfor.getStandard().getT4().getCleaningBrush() == null && relatedProductsInfor.getStandard().getT4().getThreeProofMat() != null) {
            // A missing guide leaves gifUrl empty, so no video is shown.
            if (relatedProductsInfor.getStandard().getT4().getThreeProofMat().getGuide() != null) {
                gifUrl = relatedProductsInfor.getStandard().getT4().getThreeProofMat().getGuide().getGuideUrl();
            }
            tvTip.setText(relatedProductsInfor.getStandard().getT4().getThreeProofMat().getTitle());
            tvContent.setText(relatedProductsInfor.getStandard().getT4().getThreeProofMat().getTips());
        } else {
            // This branch runs whenever the brush is non-null, whether or not a mat exists, so the
            // brush takes priority.
            if (relatedProductsInfor.getStandard().getT4().getCleaningBrush().getGuide() != null) {
                gifUrl = relatedProductsInfor.getStandard().getT4().getCleaningBrush().getGuide().getGuideUrl();
            }
            tvTip.setText(relatedProductsInfor.getStandard().getT4().getCleaningBrush().getTitle());
            tvContent.setText(relatedProductsInfor.getStandard().getT4().getCleaningBrush().getTips());
        }
        // Logs the device id and type code once the texts have been set. It is not reached through
        // the early returns.
        TordaviaLog.d("T4获取的ID:" + mDeviceId + "---获取的typeCode:" + typeCode);
    }

    /**
     * Same selection as getT4Gif but on the T5 section, used for type 21. The brush is preferred,
     * the mat is used only when there is no brush, and both texts are cleared when neither exists.
     */
    private void getT5Gif() {
        if (relatedProductsInfor == null) {
            return;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return;
        }
        if (relatedProductsInfor.getStandard().getT5() == null) {
            return;
        }

        // Clears both texts when the T5 section has neither entry.
        if (relatedProductsInfor.getStandard().getT5().getCleaningBrush() == null && relatedProductsInfor.getStandard().getT5().getThreeProofMat() == null) {
            tvTip.setText("");
            tvContent.setText("");
        } else if (relatedProductsInfor.getStandard().getT5().getCleaningBrush() == null && relatedProductsInfor.getStandard().getT5().getThreeProofMat() != null) {
            if (relatedProductsInfor.getStandard().getT5().getThreeProofMat().getGuide() != null) {
                gifUrl = relatedProductsInfor.getStandard().getT5().getThreeProofMat().getGuide().getGuideUrl();
            }
            tvTip.setText(relatedProductsInfor.getStandard().getT5().getThreeProofMat().getTitle());
            tvContent.setText(relatedProductsInfor.getStandard().getT5().getThreeProofMat().getTips());
        } else {
            if (relatedProductsInfor.getStandard().getT5().getCleaningBrush().getGuide() != null) {
                gifUrl = relatedProductsInfor.getStandard().getT5().getCleaningBrush().getGuide().getGuideUrl();
            }
            tvTip.setText(relatedProductsInfor.getStandard().getT5().getCleaningBrush().getTitle());
            tvContent.setText(relatedProductsInfor.getStandard().getT5().getCleaningBrush().getTips());
        }
        TordaviaLog.d("T5获取的ID:" + mDeviceId + "---获取的typeCode:" + typeCode);
    }

    /**
     * Same selection as getT4Gif but on the T6 section, used for type 27, and it ends with the
     * same kind of log line.
     */
    private void getT6Gif() {
        if (relatedProductsInfor == null) {
            return;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return;
        }
        if (relatedProductsInfor.getStandard().getT6() == null) {
            return;
        }

        // Clears both texts when the T6 section has neither entry.
        if (relatedProductsInfor.getStandard().getT6().getCleaningBrush() == null && relatedProductsInfor.getStandard().getT6().getThreeProofMat() == null) {
            tvTip.setText("");
            tvContent.setText("");
        } else if (relatedProductsInfor.getStandard().getT6().getCleaningBrush() == null && relatedProductsInfor.getStandard().getT6().getThreeProofMat() != null) {
            if (relatedProductsInfor.getStandard().getT6().getThreeProofMat().getGuide() != null) {
                gifUrl = relatedProductsInfor.getStandard().getT6().getThreeProofMat().getGuide().getGuideUrl();
            }
            tvTip.setText(relatedProductsInfor.getStandard().getT6().getThreeProofMat().getTitle());
            tvContent.setText(relatedProductsInfor.getStandard().getT6().getThreeProofMat().getTips());
        } else {
            if (relatedProductsInfor.getStandard().getT6().getCleaningBrush().getGuide() != null) {
                gifUrl = relatedProductsInfor.getStandard().getT6().getCleaningBrush().getGuide().getGuideUrl();
            }
            tvTip.setText(relatedProductsInfor.getStandard().getT6().getCleaningBrush().getTitle());
            tvContent.setText(relatedProductsInfor.getStandard().getT6().getCleaningBrush().getTips());
        }
        TordaviaLog.d("T6获取的ID:" + mDeviceId + "---获取的typeCode:" + typeCode);
    }

    /**
     * Same selection on the T7 section for type 28, but every title and tip goes through
     * handleString first. It writes no log line.
     */
    private void getT7Gif() {
        if (relatedProductsInfor == null) {
            return;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return;
        }
        if (relatedProductsInfor.getStandard().getT7() == null) {
            return;
        }

        if (relatedProductsInfor.getStandard().getT7().getCleaningBrush() == null && relatedProductsInfor.getStandard().getT7().getThreeProofMat() == null) {
            tvTip.setText("");
            tvContent.setText("");
        } else if (relatedProductsInfor.getStandard().getT7().getCleaningBrush() == null && relatedProductsInfor.getStandard().getT7().getThreeProofMat() != null) {
            if (relatedProductsInfor.getStandard().getT7().getThreeProofMat().getGuide() != null) {
                gifUrl = relatedProductsInfor.getStandard().getT7().getThreeProofMat().getGuide().getGuideUrl();
            }
            // handleString turns escaped line breaks in the mat text into real ones before they
            // are shown.
            tvTip.setText(handleString(relatedProductsInfor.getStandard().getT7().getThreeProofMat().getTitle()));
            tvContent.setText(handleString(relatedProductsInfor.getStandard().getT7().getThreeProofMat().getTips()));
        } else {
            if (relatedProductsInfor.getStandard().getT7().getCleaningBrush().getGuide() != null) {
                gifUrl = relatedProductsInfor.getStandard().getT7().getCleaningBrush().getGuide().getGuideUrl();
            }
            tvTip.setText(handleString(relatedProductsInfor.getStandard().getT7().getCleaningBrush().getTitle()));
            tvContent.setText(handleString(relatedProductsInfor.getStandard().getT7().getCleaningBrush().getTips()));
        }
    }

    /**
     * Same as getT7Gif but reads getT7lite, for type 31. Text is passed through handleString here
     * too.
     */
    private void getT7LiteGif() {
        if (relatedProductsInfor == null) {
            return;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return;
        }
        if (relatedProductsInfor.getStandard().getT7lite() == null) {
            return;
        }

        // Clears both texts when the T7 Lite section has neither entry.
        if (relatedProductsInfor.getStandard().getT7lite().getCleaningBrush() == null && relatedProductsInfor.getStandard().getT7lite().getThreeProofMat() == null) {
            tvTip.setText("");
            tvContent.setText("");
        } else if (relatedProductsInfor.getStandard().getT7lite().getCleaningBrush() == null && relatedProductsInfor.getStandard().getT7lite().getThreeProofMat() != null) {
            if (relatedProductsInfor.getStandard().getT7lite().getThreeProofMat().getGuide() != null) {
                gifUrl = relatedProductsInfor.getStandard().getT7lite().getThreeProofMat().getGuide().getGuideUrl();
            }
            tvTip.setText(handleString(relatedProductsInfor.getStandard().getT7lite().getThreeProofMat().getTitle()));
            tvContent.setText(handleString(relatedProductsInfor.getStandard().getT7lite().getThreeProofMat().getTips()));
        } else {
            if (relatedProductsInfor.getStandard().getT7lite().getCleaningBrush().getGuide() != null) {
                gifUrl = relatedProductsInfor.getStandard().getT7lite().getCleaningBrush().getGuide().getGuideUrl();
            }
            tvTip.setText(handleString(relatedProductsInfor.getStandard().getT7lite().getCleaningBrush().getTitle()));
            tvContent.setText(handleString(relatedProductsInfor.getStandard().getT7lite().getCleaningBrush().getTips()));
        }
    }

    /**
     * Passes the text through CommonUtils.getString and then replaces each two-character sequence
     * of backslash and n with a real newline. Example: text stored as Step 1\nStep 2 with a
     * literal backslash is shown on two lines.
     */
    private String handleString(String str) {
        String s = CommonUtils.getString(str);
        s = s.replace("\\n", "\n");
        return s;
    }

    /**
     * Returns true only when the whole chain down to the T4 cleaning brush is non-null and its
     * share URL is non-empty. It returns false at the first missing link. The other show* methods
     * follow the same pattern for their own model and entry.
     */
    private boolean showT4CleaningBrush() {
        if (relatedProductsInfor == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT4() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT4().getCleaningBrush() == null) {
            return false;
        }
        // isEmpty treats both null and "" as no link, so an entry that exists without a share URL
        // still hides its button.
        if (TextUtils.isEmpty(relatedProductsInfor.getStandard().getT4().getCleaningBrush().getShareUrl())) {
            return false;
        }

        return true;
    }

    /**
     * Same check as showT4CleaningBrush but for the T4 three-proof mat.
     */
    private boolean showT4ThreeProofMat() {
        if (relatedProductsInfor == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT4() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT4().getThreeProofMat() == null) {
            return false;
        }
        if (TextUtils.isEmpty(relatedProductsInfor.getStandard().getT4().getThreeProofMat().getShareUrl())) {
            return false;
        }

        return true;
    }

    /**
     * Brush button check for type 21.
     */
    private boolean showT5CleaningBrush() {
        if (relatedProductsInfor == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT5() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT5().getCleaningBrush() == null) {
            return false;
        }
        if (TextUtils.isEmpty(relatedProductsInfor.getStandard().getT5().getCleaningBrush().getShareUrl())) {
            return false;
        }

        return true;
    }

    /**
     * Mat button check for type 21.
     */
    private boolean showT5ThreeProofMat() {
        if (relatedProductsInfor == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT5() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT5().getThreeProofMat() == null) {
            return false;
        }
        if (TextUtils.isEmpty(relatedProductsInfor.getStandard().getT5().getThreeProofMat().getShareUrl())) {
            return false;
        }

        return true;
    }

    /**
     * Brush button check for type 27.
     */
    private boolean showT6CleaningBrush() {
        if (relatedProductsInfor == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT6() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT6().getCleaningBrush() == null) {
            return false;
        }
        if (TextUtils.isEmpty(relatedProductsInfor.getStandard().getT6().getCleaningBrush().getShareUrl())) {
            return false;
        }

        return true;
    }

    /**
     * Mat button check for type 27.
     */
    private boolean showT6ThreeProofMat() {
        if (relatedProductsInfor == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT6() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT6().getThreeProofMat() == null) {
            return false;
        }
        if (TextUtils.isEmpty(relatedProductsInfor.getStandard().getT6().getThreeProofMat().getShareUrl())) {
            return false;
        }

        return true;
    }

    /**
     * Brush button check for type 28.
     */
    private boolean showT7CleaningBrush() {
        if (relatedProductsInfor == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT7() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT7().getCleaningBrush() == null) {
            return false;
        }
        if (TextUtils.isEmpty(relatedProductsInfor.getStandard().getT7().getCleaningBrush().getShareUrl())) {
            return false;
        }

        return true;
    }

    /**
     * Brush button check for type 31, reading getT7lite.
     */
    private boolean showT7LiteCleaningBrush() {
        if (relatedProductsInfor == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT7lite() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT7lite().getCleaningBrush() == null) {
            return false;
        }
        if (TextUtils.isEmpty(relatedProductsInfor.getStandard().getT7lite().getCleaningBrush().getShareUrl())) {
            return false;
        }

        return true;
    }

    /**
     * Mat button check for type 28.
     */
    private boolean showT7ThreeProofMat() {
        if (relatedProductsInfor == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT7() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT7().getThreeProofMat() == null) {
            return false;
        }
        if (TextUtils.isEmpty(relatedProductsInfor.getStandard().getT7().getThreeProofMat().getShareUrl())) {
            return false;
        }

        return true;
    }

    /**
     * Mat button check for type 31, reading getT7lite. Its result controls tvBuyPad, which leads
     * to the MallWebActivity branch of buyPad.
     */
    private boolean showT7LiteThreeProofMat() {
        if (relatedProductsInfor == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT7lite() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT7lite().getThreeProofMat() == null) {
            return false;
        }
        if (TextUtils.isEmpty(relatedProductsInfor.getStandard().getT7lite().getThreeProofMat().getShareUrl())) {
            return false;
        }

        return true;
    }

    /**
     * Builds an explicit intent for this screen under the same four keys that initData and
     * onSaveInstanceState use. Passing a null relatedProductsInfor is accepted, but the screen
     * then shows no buttons and no video.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, int typeCode, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(packageContext, ToiletCleanGuideActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE", typeCode);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    /**
     * Dispatches by view id through an if/else chain. The back icon calls killMyself, and the two
     * buy buttons call buyBrush or buyPad. Clicks from other views do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            killMyself();

        } else if (id == R.id.tv_buy_brush) {
            buyBrush();

        } else if (id == R.id.tv_buy_pad) {
            buyPad();

        }
    }
}
