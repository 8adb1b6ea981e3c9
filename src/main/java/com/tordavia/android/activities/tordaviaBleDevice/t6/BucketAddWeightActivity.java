/*
 * Shows a three-step instruction screen made from formatted string resources, highlighted
 * substrings and pictures picked by device type and app language. initData reads the device id,
 * device type and related product info from saved state or the launching intent, fills the intro
 * and the three steps in order, then passes id and type to the presenter. A tappable phrase in
 * step one opens a confirm window whose OK button asks the presenter to reset the weight;
 * resetWeightSuccess then shows a ResetWeightDialog. When the product info holds a shelf share URL
 * for the device's type, a tappable phrase in step two opens that URL through MallUtils.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerBucketAddWeightComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.BucketAddWeightContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.BucketAddWeightPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MyImageSpan;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ResetWeightDialog;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.annotations.NonNull;

@SuppressLint("NonConstantResourceId")
public class BucketAddWeightActivity extends BaseActivity<BucketAddWeightPresenter> implements BucketAddWeightContract.View, View.OnClickListener {

    ImageView ivBack, ivOne, ivTwo, ivThree;
    TextView tvTop, tvTop2, tvOneTitle, tvTwoTitle, tvThreeTitle, tvOneContent, tvTwoContent, tvTwoContent2, tvThreeContent, tvThreeContent2;
    private long deviceId;
    /**
     * Type 27 selects the T6 shelf data and the default pictures; type 21 selects the T5 shelf
     * data, and every type other than 27 gets the t5 pictures.
     */
    private int deviceType;
    /**
     * Carried as a Serializable extra in both the intent and the saved state; setStepTwo and buy
     * read its shelf share URLs.
     */
    private RelatedProductsInfor relatedProductsInfor;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBucketAddWeightComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_bucket_add_weight;
    }

    /**
     * Saved state takes priority over the intent, and missing intent extras fall back to 0 or
     * null. The step setters depend on deviceType and relatedProductsInfor, so these fields are
     * loaded first.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        // initViews has already run, so every setter below can write into its views; the presenter
        // is initialised last.
        setIntroduce();
        setStepOne();
        setStepTwo();
        setStepThree();
        mPresenter.initParams(deviceId, deviceType);
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        tvTop = findViewById(R.id.tv_top);
        tvTop2 = findViewById(R.id.tv_top2);
        tvOneTitle = findViewById(R.id.tv_one_title);
        tvTwoTitle = findViewById(R.id.tv_two_title);
        tvThreeTitle = findViewById(R.id.tv_three_title);
        tvOneContent = findViewById(R.id.tv_one_content);
        tvTwoContent = findViewById(R.id.tv_two_content);
        tvTwoContent2 = findViewById(R.id.tv_two_content2);
        tvThreeContent = findViewById(R.id.tv_three_content);
        tvThreeContent2 = findViewById(R.id.tv_three_content2);
        ivOne = findViewById(R.id.iv_one);
        ivTwo = findViewById(R.id.iv_two);
        ivThree = findViewById(R.id.iv_three);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            killMyself();
        }
    }

    /**
     * tvTop gets the formatted text with the parameter substring drawn by MyImageSpan, and tvTop2
     * gets the same text with no spans.
     */
    private void setIntroduce() {
        String serial = getResources().getString(R.string.Weight_increase_in_drum_title_parameter);
        String allDesc = getResources().getString(R.string.Weight_increase_in_drum_title, serial);

        int startIndex = allDesc.indexOf(serial);
        int endIndex = startIndex + serial.length();

        SpannableString ss = new SpannableString(allDesc);
        MyImageSpan span;
        // one span per character; the first and last characters get distinct end styles
        for (int i = startIndex; i < endIndex; i++) {
            // The start test comes first, so a one-character parameter gets only the start-style
            // span and never the end style.
            if (i == startIndex) {
                span = new MyImageSpan(Color.parseColor("#FFDD4C"), 8, 1, 15);
                ss.setSpan(span, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (i == endIndex - 1) {
                span = new MyImageSpan(Color.parseColor("#FFDD4C"), 8, 2, 15);
                ss.setSpan(span, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                span = new MyImageSpan(Color.parseColor("#FFDD4C"), 0, 0, 15);
                ss.setSpan(span, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

        }

        tvTop.setText(ss);
        tvTop2.setText(allDesc);
    }

    /**
     * Styles the step-one title like the other step titles, makes the parameter phrase in the
     * content text tappable so it opens the reset confirmation, and picks the step-one picture.
     */
    private void setStepOne() {
        String serial = getResources().getString(R.string.Weight_increase_in_drum_title_tip_1_1);
        String allDesc = getResources().getString(R.string.Weight_increase_in_drum_title_tip_1_2, serial);

        int startIndex = allDesc.indexOf(serial);
        int endIndex = startIndex + serial.length();

        SpannableString ss = new SpannableString(allDesc);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(24, true);
        ss.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue));
        ss.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvOneTitle.setText(ss);

        serial = getResources().getString(R.string.Weight_increase_in_drum_title_tip_2_2);
        allDesc = getResources().getString(R.string.Weight_increase_in_drum_title_tip_2_1, serial);

        startIndex = allDesc.indexOf(serial);
        endIndex = startIndex + serial.length();
        // indexOf returns -1 when the formatted text does not contain the phrase; the content is
        // then shown as plain text with nothing to tap.
        if (startIndex < 0) {
            tvOneContent.setText(allDesc);
        } else {
            SpannableString sss = new SpannableString(allDesc);
            sss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@androidx.annotation.NonNull View widget) {
                    resetWork();
                }

                @Override
                public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                    // Draws the tappable phrase without the default link underline and in
                    // new_bind_blue instead of the theme link colour.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(R.color.new_bind_blue));
                }
            }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvOneContent.setText(sss);
        }

        // LinkMovementMethod is what delivers taps to the ClickableSpan, and a transparent
        // highlight keeps the pressed phrase from being shaded.
        tvOneContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvOneContent.setHighlightColor(getResources().getColor(R.color.transparent));

        // The language comes from shared settings and defaults to zh_CN when unset; every other
        // value uses the _en pictures.
        String curLanguage = DataHelper.getStringSF(this, "SHARED_SETTING_LANGUAGE");
        if (curLanguage == null) {
            curLanguage = "zh_CN";
        }
        if (curLanguage.equals("zh_CN")) {
            if (deviceType == 27) {
                ivOne.setImageResource(R.drawable.img_add_weight_one);
            } else {
                ivOne.setImageResource(R.drawable.img_add_weight_t5_one);
            }

        } else {
            if (deviceType == 27) {
                ivOne.setImageResource(R.drawable.img_add_weight_one_en);
            } else {
                ivOne.setImageResource(R.drawable.img_add_weight_t5_one_en);
            }
        }


    }

    /**
     * showShelf is true only for type 21 with a T5 shelf share URL, or for type 27 with a T6 shelf
     * share URL; it controls whether step two gets a purchase link.
     */
    private void setStepTwo() {
        boolean showShelf = false;
        if (deviceType == 21 && relatedProductsInfor.getStandard().getT5().getShelf() != null
                && relatedProductsInfor.getStandard().getT5().getShelf().getShareUrl() != null) {
            showShelf = true;
        } else if (deviceType == 27 && relatedProductsInfor.getStandard().getT6().getShelf() != null
                && relatedProductsInfor.getStandard().getT6().getShelf().getShareUrl() != null) {
            showShelf = true;
        }
        String serial = getResources().getString(R.string.Weight_increase_in_drum_title_tip_3_1);
        String allDesc = getResources().getString(R.string.Weight_increase_in_drum_title_tip_3_2, serial);

        int startIndex = allDesc.indexOf(serial);
        int endIndex = startIndex + serial.length();

        SpannableString ss = new SpannableString(allDesc);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(24, true);
        ss.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue));
        ss.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvTwoTitle.setText(ss);

        serial = getResources().getString(R.string.Weight_increase_in_drum_title_tip_4_2);
        String serial2 = getResources().getString(R.string.Weight_increase_in_drum_title_tip_4_3);
        // Without a shelf link, every '>' is removed from the second argument before formatting,
        // so the text does not hint at a link.
        if (!showShelf) {
            serial2 = serial2.replace(">", "");
        }

        allDesc = getResources().getString(R.string.Weight_increase_in_drum_title_tip_4_1, serial, serial2);

        // Each character of the first parameter gets its own MyImageSpan, as in the intro but with
        // 12 as the last argument; for a three-character phrase at index 5, index 5 gets the start
        // style, 6 the middle and 7 the end.
        startIndex = allDesc.indexOf(serial);
        endIndex = startIndex + serial.length();

        SpannableString sss = new SpannableString(allDesc);
        MyImageSpan span1;

        for (int i = startIndex; i < endIndex; i++) {
            if (i == startIndex) {
                span1 = new MyImageSpan(Color.parseColor("#FFDD4C"), 8, 1, 12);
                sss.setSpan(span1, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (i == endIndex - 1) {
                span1 = new MyImageSpan(Color.parseColor("#FFDD4C"), 8, 2, 12);
                sss.setSpan(span1, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                span1 = new MyImageSpan(Color.parseColor("#FFDD4C"), 0, 0, 12);
                sss.setSpan(span1, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        // tvTwoContent shows the highlighted version, and tvTwoContent2 below shows the same text
        // either with a purchase link or plain.
        tvTwoContent.setText(sss);

        if (showShelf) {

            sss = new SpannableString(allDesc);

            // The argument is read again unchanged; in this branch the '>' strip did not run, so
            // it matches the text inside allDesc.
            serial = getResources().getString(R.string.Weight_increase_in_drum_title_tip_4_3);

            startIndex = allDesc.indexOf(serial);
            endIndex = startIndex + serial.length();
            sss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@androidx.annotation.NonNull View widget) {
                    buy();
                }

                @Override
                public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);

                    // Repeats the showShelf test on every draw: blue when a share URL exists for
                    // this type, food_rate_4 otherwise.
                    if ((deviceType == 21 && relatedProductsInfor.getStandard().getT5().getShelf() != null
                            && relatedProductsInfor.getStandard().getT5().getShelf().getShareUrl() != null)
                            || deviceType == 27 && relatedProductsInfor.getStandard().getT6().getShelf() != null
                            && relatedProductsInfor.getStandard().getT6().getShelf().getShareUrl() != null) {
                        ds.setColor(getResources().getColor(R.color.new_bind_blue));
                    } else {
                        ds.setColor(getResources().getColor(R.color.food_rate_4));
                    }
                }
            }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvTwoContent2.setText(sss);
            // As in step one, LinkMovementMethod lets the span receive taps and the transparent
            // highlight hides the pressed shading.
            tvTwoContent2.setMovementMethod(LinkMovementMethod.getInstance());
            tvTwoContent2.setHighlightColor(getResources().getColor(R.color.transparent));
        } else {
            tvTwoContent2.setText(allDesc);
        }

        if (deviceType == 27) {
            ivTwo.setImageResource(R.drawable.img_add_weight_two);
        } else {
            ivTwo.setImageResource(R.drawable.img_add_weight_t5_two);
        }

    }

    /**
     * Builds step three like step two, without any link: the title is sized and coloured,
     * tvThreeContent gets the per-character MyImageSpan highlight of the tip_4_2 argument inside
     * tip_6_1, and tvThreeContent2 gets the same text plain.
     */
    private void setStepThree() {
        String serial = getResources().getString(R.string.Weight_increase_in_drum_title_tip_5_1);
        String allDesc = getResources().getString(R.string.Weight_increase_in_drum_title_tip_5_2, serial);

        int startIndex = allDesc.indexOf(serial);
        int endIndex = startIndex + serial.length();

        SpannableString ss = new SpannableString(allDesc);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(24, true);
        ss.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue));
        ss.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvThreeTitle.setText(ss);

        serial = getResources().getString(R.string.Weight_increase_in_drum_title_tip_4_2);
        allDesc = getResources().getString(R.string.Weight_increase_in_drum_title_tip_6_1, serial);

        startIndex = allDesc.indexOf(serial);
        endIndex = startIndex + serial.length();

        SpannableString sss = new SpannableString(allDesc);
        MyImageSpan span1;

        for (int i = startIndex; i < endIndex; i++) {
            if (i == startIndex) {
                span1 = new MyImageSpan(Color.parseColor("#FFDD4C"), 8, 1, 12);
                sss.setSpan(span1, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (i == endIndex - 1) {
                span1 = new MyImageSpan(Color.parseColor("#FFDD4C"), 8, 2, 12);
                sss.setSpan(span1, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                span1 = new MyImageSpan(Color.parseColor("#FFDD4C"), 0, 0, 12);
                sss.setSpan(span1, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        tvThreeContent.setText(sss);

        tvThreeContent2.setText(allDesc);

        if (deviceType == 27) {
            ivThree.setImageResource(R.drawable.img_add_weight_three);
        } else {
            ivThree.setImageResource(R.drawable.img_add_weight_t5_three);
        }
    }


    /**
     * Called from the tappable phrase in step one.
     */
    private void resetWork() {
        showWorkWindow();
    }

    /**
     * Opens the shelf share URL for the device's type; null product info, or any type other than
     * 21 or 27, does nothing.
     */
    private void buy() {
        if (relatedProductsInfor == null) {
            return;
        }
        switch (deviceType) {
            case 21:
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT5().getShelf().getShareUrl(), 2);
                break;
            case 27:
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT6().getShelf().getShareUrl(), 2);
                break;
            default:
                break;
        }
    }

    /**
     * The three extras use the same keys that initData and onSaveInstanceState read and write.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, BucketAddWeightActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    /**
     * Saves the same three values under the intent's keys so initData can restore them without the
     * intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    /**
     * Created on the first successful reset with the current deviceType and reused afterwards.
     */
    private ResetWeightDialog dialog;

    /**
     * Called after the presenter finishes a reset started from the confirm window.
     */
    @Override
    public void resetWeightSuccess() {
        showSuccessWindow();
    }

    /**
     * A new window is created on each call; OK asks the presenter to reset the weight for this
     * device id and type, Cancel does nothing, and the OK label is set to Confirm.
     */
    private void showWorkWindow() {
        String title = getResources().getString(R.string.Weight_increase_in_alert_confirm_title);
        String content = getResources().getString(R.string.Weight_increase_in_alert_confirm_text);
        NormalCenterTipWindow window = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                mPresenter.resetWeight(deviceId, deviceType);

            }

            @Override
            public void onCancelClick() {

            }
        }, title, content);
        window.setOkText(getResources().getString(R.string.Confirm));
        window.show(getWindow().getDecorView());
    }

    private void showSuccessWindow() {
        if (dialog == null) {
            dialog = new ResetWeightDialog(this, deviceType);
        }
        dialog.show();
    }
}
