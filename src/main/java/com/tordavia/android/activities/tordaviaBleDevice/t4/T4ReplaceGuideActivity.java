/*
 * Shows a replacement guide: an image loaded with Glide and a description text, taken from the cat
 * litter, urinal, purifying liquid or deodorant section of the RelatedProductsInfor passed in,
 * chosen by viewType 1 to 4. initData restores the device id, product info and view type from
 * saved state or the intent, gives the presenter the device id, binds the views and then builds
 * the guide in setupView. onSaveInstanceState writes the same three keys back. For types 1 and 3,
 * the description holds a highlighted, tappable button label: type 1 opens litter calibration, and
 * type 3 sends a control command through the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.tordavia.android.utils.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4ReplaceGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4ReplaceGuideModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4ReplaceGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.oversea.R;

import java.util.HashMap;

/**
 * Serves as the presenter's view and handles the back button click.
 */
public class T4ReplaceGuideActivity extends BaseActivity<T4ReplaceGuidePresenter> implements T4ReplaceGuideContract.View,View.OnClickListener
{

    private long mDeviceId;
    private ImageButton ibBack;
    private ImageButton ibSetting;
    private RoundImageview ivReplace;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private TextView tvReplace;
    private ImageView ivLoading;
    private Context mContext;
    private Animation animation;
    /**
     * Selects the guide setupView shows: 1 cat litter, 2 urinal, 3 purifying liquid, 4 deodorant.
     * Any other value fills in neither the text nor the image URL.
     */
    private int viewType;
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Both start empty so the URL rewrite and setText in setupView have a value even when no
     * branch assigns them. For example, viewType 4 without a deodorant entry shows empty text.
     */
    private String gifUrl = "";
    private String tipText = "";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent)
    {
        // Dagger wiring: the module receives this activity as the view, and inject fills
        // mPresenter before initData calls initParam.
        DaggerT4ReplaceGuideComponent
                .builder()
                .appComponent(appComponent)
                .t4ReplaceGuideModule(new T4ReplaceGuideModule(this))
                .build()
                .inject(this);
    }

    /**
     * The product info travels as a Serializable extra and is read back with getSerializableExtra
     * in initData.
     */
    public static Intent newIntent(Context context, long mDeviceId, RelatedProductsInfor relatedProductsInfor, int viewType)
    {
        Intent intent = new Intent(context, T4ReplaceGuideActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        intent.putExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", viewType);


        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState)
    {
        return R.layout.activity_t4_replace_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // A saved bundle takes precedence over the intent. onSaveInstanceState stores all three
        // keys, so values are never mixed from both sources, and missing keys read as 0 or null.
        if (savedInstanceState != null)
        {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            viewType = savedInstanceState.getInt("com.tordavia.android.EXTRA_T4_VIEW_TYPE");

        } else
        {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            viewType = getIntent().getIntExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", 0);

        }
        // Kept for the span click handler, where this refers to the span, not the activity.
        mContext = this;

        mPresenter.initParam(this, mDeviceId);
        // Views are bound before setupView because it starts the spinner and writes into tvReplace
        // and ivReplace.
        initViews();
        setupView();
    }


    private void initViews()
    {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        ivReplace = findViewById(R.id.iv_replace);
        tvReplace = findViewById(R.id.tv_replace);
        ivLoading = findViewById(R.id.iv_loading);

        ibBack.setOnClickListener(this);

    }

    public void setupView()
    {
        setTitle(getString(R.string.Replace_guide));
        // The spinner starts before the guide is read and keeps turning alongside it.
        startLoading();
        // Without product info no text or image is set, and only the spinner shows.
        if (relatedProductsInfor != null)
        {
            if (viewType == 1)
            {
                gifUrl = relatedProductsInfor.getStandard().getT4().getCatLitter().getGuide().getGuideUrl();
                SpannableString spannableText = new SpannableString("");
                SpannableString spannableTempText = new SpannableString("");
                String button = relatedProductsInfor.getStandard().getT4().getCatLitter().getGuide().getButton();
                String guideDesc = relatedProductsInfor.getStandard().getT4().getCatLitter().getGuide().getGuideDesc();
                // handleString turns %@ into %s so String.format can insert the button label. For
                // example, desc "Tap %@ to recalibrate" with button "Calibrate" gives "Tap
                // Calibrate to recalibrate".
                guideDesc = handleString(guideDesc);
                String guideText = String.format(guideDesc, button);

                // The label's first position starts the span. In the example above it is 4, so the
                // span covers 4 to 13. If the label is not found, the span starts at 0 and covers
                // the first button.length characters.
                int pos = guideText.indexOf(button);
                if (pos == -1){
                    pos = 0;
                }
                SpannableString temp = new SpannableString(guideText);
                // The span both styles and handles taps: it draws blue with no underline, and a
                // tap opens litter calibration for this device.
                temp.setSpan(new ClickableSpan()
                                         {
                                             @Override
                                             public void updateDrawState(@NonNull TextPaint ds)
                                             {
                                                 ds.setUnderlineText(false);
                                                 ds.setColor(getResources().getColor(R.color.t4_main_blue));
                                             }


                                             @Override
                                             public void onClick(@NonNull View v)
                                             {
                                                 HashMap<String, String> params = new HashMap<>();
                                                 params.put("type", "t4");

                                                 launchActivity(T4CalibrateLitterActivity.newIntent(mContext, mDeviceId));
                                             }
                                         }, pos, pos + button.length()
                        , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tvReplace.setText(temp);
                // Without LinkMovementMethod the TextView would not pass taps to the clickable
                // span.
                tvReplace.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (viewType == 2)
            {
                gifUrl = relatedProductsInfor.getStandard().getT4().getUrinal().getGuide().getGuideUrl();
                tipText = relatedProductsInfor.getStandard().getT4().getUrinal().getGuide().getGuideDesc();
                // The urinal guide has no button, so its description is only cleaned up and shown
                // as plain text.
                tipText = handleString(tipText);
                tvReplace.setText(tipText);
            } else if (viewType == 3)
            {
                SpannableString spannableString = new SpannableString("");
                SpannableString temp = new SpannableString("");
                String button = relatedProductsInfor.getStandard().getT4().getPurifyingLiquid().getGuide().getButton();
                String guideDesc = relatedProductsInfor.getStandard().getT4().getPurifyingLiquid().getGuide().getGuideDesc();
                guideDesc = handleString(guideDesc);
                // Same placeholder handling and label search as type 1.
                String guideText = String.format(guideDesc, button);

                int pos = guideText.indexOf(button);
                if (pos == -1){
                    pos = 0;
                }
                spannableString = new SpannableString(guideText);
                spannableString.setSpan(new ClickableSpan()
                                        {
                                            @Override
                                            public void updateDrawState(@NonNull TextPaint ds)
                                            {
                                                ds.setUnderlineText(false);
                                                ds.setColor(getResources().getColor(R.color.t4_main_blue));
                                            }


                                            @Override
                                            public void onClick(@NonNull View v)
                                            {
                                                HashMap<String, String> params = new HashMap<>();
                                                params.put("type", "t4");
                                                // The tap asks the presenter to send a control
                                                // command for this device rather than opening a
                                                // screen; the numeric arguments are passed
                                                // unchanged.
                                                mPresenter.controlDevice(mDeviceId, 8, 1);

                                            }
                                        }, pos, pos + button.length()
                        , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                gifUrl = relatedProductsInfor.getStandard().getT4().getPurifyingLiquid().getGuide().getGuideUrl();
                tvReplace.setText(spannableString);
                tvReplace.setMovementMethod(LinkMovementMethod.getInstance());

            } else if (viewType == 4)
            {
                // Deodorant info may be absent, and then gifUrl and tipText keep their empty
                // starting values.
                if (relatedProductsInfor.getStandard().getT4().getDeodorant() != null)
                {
                    gifUrl = relatedProductsInfor.getStandard().getT4().getDeodorant().getGuide().getGuideUrl();
                    tipText = relatedProductsInfor.getStandard().getT4().getDeodorant().getGuide().getGuideDesc();
                    tipText = handleString(tipText);
                }
                tvReplace.setText(tipText);
            }
            // The sandbox image host is swapped for its https host, and any other URL lacking
            // "https" goes through CommonUtils.getHttpsString. A URL that already contains https
            // is loaded unchanged.
            if (gifUrl.contains("http://sandbox.img5.example"))
            {
                gifUrl = gifUrl.replace("http://sandbox.img5.example", "https://sandbox-img5.example");
            } else if (!gifUrl.contains("https"))
            {
                gifUrl = CommonUtils.getHttpsString(gifUrl);
            }
            // Glide loads the adjusted URL into the rounded image view.
            Glide.with(this).load(gifUrl).into(ivReplace);

        }
    }

    /**
     * Shows the loading image and spins it. The animation object is created once and reused, and
     * its settings are reapplied on every call.
     */
    private void startLoading()
    {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null)
        {
            // Both pivots are 0.5 relative to the view, so the image turns around its centre.
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true); // 设置保持动画最后的状态
        animation.setDuration(2000); // 设置动画时间
        // Each 2000 ms turn repeats until the view is cleared.
        animation.setRepeatCount(Animation.INFINITE); // 设置重复次数
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
    }

    @Override
    public void showLoading()
    {


    }



    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.ib_back)
        {
            killMyself();
        }
    }

    @Override
    public void hideLoading()
    {
    }

    /**
     * Only checks that the message is not null; nothing is displayed.
     */
    @Override
    public void showMessage(@NonNull String message)
    {
        Preconditions.checkNotNull(message);
    }


    @Override
    public void launchActivity(@NonNull Intent intent)
    {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself()
    {
        this.finish();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Uses the same keys initData reads, so a recreated activity rebuilds the same guide.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        outState.putInt("com.tordavia.android.EXTRA_T4_VIEW_TYPE", viewType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


    }

    /**
     * Each literal backslash followed by n becomes a real line break, and each %@ becomes %s. For
     * example, A\nB %@ as received becomes A, a line break, then B %s. Every occurrence is
     * replaced.
     */
    private String handleString(String desc)
    {
        desc = desc.replace("\\n", "\n");
        desc = desc.replace("%@", "%s");
        return desc;
    }

}
