/*
 * Shows a pet's daily energy requirement and feed amount, which the caller has already computed,
 * along with the inputs behind them, and can turn the page into a shareable image. Values arrive
 * through one of the newIntent builders, or through the saved-state bundle after recreation.
 * initData copies them into fields, fills the two result texts and inflates the parameter rows
 * under each one. Tapping share captures the page, shows a blurred copy behind a share panel and,
 * over later layout passes, draws that panel into resultBitmap. The download, Twitter and Facebook
 * buttons all act on resultBitmap and do nothing while it is null. Saving needs write-storage
 * permission; if that is missing, a permission activity is started and a local broadcast receiver
 * retries the save.
 */
package com.tordavia.android.activities.feed;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.localphoto.BitmapUtil;
import com.tordavia.android.activities.feed.component.DaggerFeedCalculatorDataComponent;
import com.tordavia.android.activities.feed.contract.FeedCalculatorDataContract;
import com.tordavia.android.activities.feed.module.FeedCalculatorDataModule;
import com.tordavia.android.activities.feed.presenter.FeedCalculatorDataPresenter;
import com.tordavia.android.activities.home.utils.BlurUtils;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.model.Food;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.ShareHelper;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements the View side of FeedCalculatorDataContract and is its own click listener for every
 * button wired in initViews and initData, so each click ends up in the single onClick switch.
 */
public class FeedCalculatorDataActivity extends BaseActivity<FeedCalculatorDataPresenter> implements FeedCalculatorDataContract.View, View.OnClickListener {

    private AutoToolbar toolbar;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private ImageView shareImg;

    /**
     * Supplied by the caller, not measured here. It becomes the toolbar's top margin because the
     * status bar is made transparent; without the margin the toolbar would sit under the status
     * bar.
     */
    private int statusBarHeight;
    /**
     * Already computed before this screen starts; the activity only formats these two values and
     * does no calculation of its own.
     */
    private float energyRequirements;
    private float feedAmount;
    private TextView tvEnergyRequirements;
    private TextView tvFeedAmount;
    /**
     * Null when the activity was started by a newIntent overload without pet details, and then the
     * avatar row is left out of the energy section.
     */
    private String petName;
    private String avatar;
    /**
     * Only compared with 1, which picks the dog default avatar. Any other value, including the -1
     * intent default, picks the cat one.
     */
    private int petType;
    private String categoryName;
    private String weight;
    private String birth;
    /**
     * When non-null the feed-amount section names this food. When null, the protein, fat and fiber
     * percentages below are shown as rows instead.
     */
    private Food food;
    private float protein;
    private float fat;
    private float fiber;
    private LinearLayout calculateEnergyParamLayout;
    private LinearLayout calculateFeedAmountParamLayout;
    private TextView tvFeedAmountInstruction;
    private View feedAmountLine;
    private ImageView ivBlurBg;
    private ImageView shareContentImg;
    private LinearLayout shareImgLayout;
    private LinearLayout contentLayout;
    private LinearLayout shareLayout;
    private LinearLayout rootView;
    private ImageView ivTordaviaLogo;
    private TextView tvSlogan;

    /**
     * Rendered image of the share panel. It stays null until the last layout pass of the share
     * flow has run, it is not cleared when the panel closes, and every download or share path
     * checks it first.
     */
    private Bitmap resultBitmap;
    /**
     * Created and registered in initData and unregistered in onDestroy; it handles only the
     * permission-finished action.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Created in initData and passed every result that reaches onActivityResult.
     */
    private CallbackManager callbackManager;

    ImageView ivTwitter;
    ImageView ivFacebook;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger graph with a module that holds this activity as the contract View,
        // then injects this activity's dependencies.
        DaggerFeedCalculatorDataComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .feedCalculatorDataModule(new FeedCalculatorDataModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feed_calculator_data; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    /**
     * Must run first in initData, because all later setup reads these view fields. The share,
     * close, download and back buttons are wired to onClick here; the Twitter and Facebook icons
     * are wired later in initData.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        shareImg = findViewById(R.id.share_img);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvEnergyRequirements = findViewById(R.id.tv_energy_requirements);
        tvFeedAmount = findViewById(R.id.tv_feed_amount);
        calculateEnergyParamLayout = findViewById(R.id.calculate_energy_param_layout);
        calculateFeedAmountParamLayout = findViewById(R.id.calculate_feed_amount_param_layout);
        tvFeedAmountInstruction = findViewById(R.id.tv_feed_amount_instruction);
        feedAmountLine = findViewById(R.id.feed_amount_line);
        contentLayout = findViewById(R.id.content_layout);
        ivBlurBg = findViewById(R.id.iv_blur_bg);
        shareContentImg = findViewById(R.id.share_content_img);
        shareLayout = findViewById(R.id.share_layout);
        shareImgLayout = findViewById(R.id.share_img_layout);
        rootView = findViewById(R.id.root_view);
        ivTordaviaLogo = findViewById(R.id.iv_tordavia_logo);
        tvSlogan = findViewById(R.id.tv_slogan);
        shareImg.setOnClickListener(this);
        findViewById(R.id.iv_close_blur).setOnClickListener(this);
        findViewById(R.id.iv_download).setOnClickListener(this);

        toolbarBack.setOnClickListener(this);
    }

    /**
     * Resumes a save that was held up by storage permission. On receipt the permission is checked
     * again, because the broadcast alone does not say whether it was granted, and the file is
     * saved only if a share image exists.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        if (CommonUtils.checkPermission(FeedCalculatorDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (resultBitmap != null) {
                                saveFile();
                            }
                        }
                        break;

                }

            }
        };
        IntentFilter intermediateFilter = new IntentFilter();
        intermediateFilter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        // Registered with LocalBroadcastManager, so only broadcasts sent through the same
        // in-process manager reach it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, intermediateFilter);
    }

    /**
     * Pairs with the single registration made in initData; onDestroy calls it once.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        initViews();

        // A saved-state bundle takes precedence over the intent, so recreation restores exactly
        // what onSaveInstanceState wrote. The keys must stay identical in both places.
        if (savedInstanceState != null) {
            statusBarHeight = savedInstanceState.getInt("status_bar_height");
            energyRequirements = savedInstanceState.getFloat("com.tordavia.android.EXTRA_ENERGY_REQUIREMENTS");
            feedAmount = savedInstanceState.getFloat("com.tordavia.android.EXTRA_FEED_AMOUNT");
            petName = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING");
            avatar = savedInstanceState.getString("com.tordavia.android.EXTRA_AVATAR_PATH");
            petType = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE");
            categoryName = savedInstanceState.getString("com.tordavia.android.EXTRA_CATEGORY_TYPE");
            weight = savedInstanceState.getString("com.tordavia.android.EXTRA_WEIGHT");
            birth = savedInstanceState.getString("com.tordavia.android.EXTRA_BIRTHDAY");
            food = (Food) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_PET_FOOD");
            protein = savedInstanceState.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_PROTEIN");
            fat = savedInstanceState.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_FAT");
            fiber = savedInstanceState.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_FIBER");
        } else  if (getIntent() != null) {
            // Missing extras fall back to 0 for numbers, -1 for the pet type and null for strings
            // and the food. Overloads that omit pet details or nutrients rely on these defaults.
            statusBarHeight = getIntent().getIntExtra("status_bar_height", 0);
            energyRequirements = getIntent().getFloatExtra("com.tordavia.android.EXTRA_ENERGY_REQUIREMENTS", 0.0f);
            feedAmount = getIntent().getFloatExtra("com.tordavia.android.EXTRA_FEED_AMOUNT", 0.0f);
            petName = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
            avatar = getIntent().getStringExtra("com.tordavia.android.EXTRA_AVATAR_PATH");
            petType = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE", -1);
            categoryName = getIntent().getStringExtra("com.tordavia.android.EXTRA_CATEGORY_TYPE");
            weight = getIntent().getStringExtra("com.tordavia.android.EXTRA_WEIGHT");
            birth = getIntent().getStringExtra("com.tordavia.android.EXTRA_BIRTHDAY");
            food = (Food) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_PET_FOOD");
            protein = getIntent().getFloatExtra("com.tordavia.android.EXTRA_CUSTOM_BRAND_PROTEIN", 0);
            fat = getIntent().getFloatExtra("com.tordavia.android.EXTRA_CUSTOM_BRAND_FAT", 0);
            fiber = getIntent().getFloatExtra("com.tordavia.android.EXTRA_CUSTOM_BRAND_FIBER", 0);
        }

        registerBroadcastReceiver();

        setTitle(R.string.Feed_calculator);

        callbackManager = CallbackManager.Factory.create();

        // Makes the status bar transparent with dark icons. This is why the toolbar's margin is
        // set just below.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true) //status bar font color
                .navigationBarColor(R.color.gray_bg) //navitation bar background color
                .navigationBarDarkIcon(true)
                .init();

        // The cast requires the toolbar's parent to be a LinearLayout. The margin moves the
        // toolbar below the transparent status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;//status bar height
        toolbar.setLayoutParams(layoutParams);

        // Each result text is set and then its parameter rows are built. The energy and
        // feed-amount sections do not depend on each other.
        refreshEnergy(energyRequirements);

        inflateCalculateEnergyParamLayout();

        refreshFeedAmount(feedAmount);

        inflateCalculateFeedAmountParamLayout();

        // These two icons belong to the share panel. Their clicks only do something once
        // resultBitmap has been drawn.
        ivTwitter = findViewById(R.id.iv_twitter);
        ivFacebook = findViewById(R.id.iv_facebook);
        ivTwitter.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);

        // Letter spacing is widened only when the stored locale string equals zh_CN (ignoring
        // case); other locales keep the spacing from the layout.
        if ("zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvSlogan.setLetterSpacing(1.4f);
        }
    }

    /**
     * Formats the value with no decimals and appends the unit, then sizes the number at 32 sp and
     * the About prefix at 18 sp. Example: 1234.6 gives "1235kacl", shown after the About string.
     * Both spans are located with indexOf, so they cover the first place each piece appears.
     */
    public void refreshEnergy(float energy) {
        String energySpan = String.format("%.0f", energy) + "kacl";
        String text = getString(R.string.About) + energySpan;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(32, true), text.indexOf(energySpan), text.indexOf(energySpan) + energySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), text.indexOf(getString(R.string.About)), text.indexOf(getString(R.string.About)) + getString(R.string.About).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEnergyRequirements.setText(spannableString);
    }

    /**
     * Appends one row per parameter to calculateEnergyParamLayout: an avatar row if petName is
     * set, then category, weight and age rows in every case, giving three or four children.
     * inflate with a root attaches the new row and returns the root, so each row is fetched back
     * as a child by index.
     */
    private void inflateCalculateEnergyParamLayout() {
        if (petName != null) {
            LayoutInflater.from(this).inflate(R.layout.layout_feed_calculator_parameter, calculateEnergyParamLayout);
            // item layout: RelativeLayout(icon, ...) followed by the value text
            LinearLayout paramItem = (LinearLayout) calculateEnergyParamLayout.getChildAt(0);
            // The avatar is loaded through the app's image loader with a circle transform. If the
            // load fails, the error picture is the dog default for type 1 and the cat default
            // otherwise.
            ImageView ivAvatar = (ImageView) ((RelativeLayout) paramItem.getChildAt(0)).getChildAt(0);
            TextView tvParamValue = (TextView) paramItem.getChildAt(1);
            ((BaseApplication) this.getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig
                    .builder()
                    .url(avatar)
                    .imageView(ivAvatar)
                    .errorPic(petType == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                    .transformation(new GlideCircleTransform(this))
                    .build());
            tvParamValue.setText(petName);
        }

        for (int i = 0; i < 3; i++) {
            LayoutInflater.from(this).inflate(R.layout.layout_feed_calculator_parameter, calculateEnergyParamLayout);
            // The newest row is always the last child, so this lookup works whether or not the
            // avatar row was added first.
            LinearLayout paramItem = (LinearLayout) calculateEnergyParamLayout.getChildAt(calculateEnergyParamLayout.getChildCount() - 1);
            ImageView ivParam = (ImageView) ((RelativeLayout) paramItem.getChildAt(0)).getChildAt(0);
            TextView tvParamValue = (TextView) paramItem.getChildAt(1);

            if (i == 0) {
                ivParam.setImageResource(R.drawable.category_param_icon);
                tvParamValue.setText(categoryName);
            } else if (i == 1) {
                ivParam.setImageResource(R.drawable.weight_param_icon);
                setWeight(tvParamValue, weight);
            } else {
                ivParam.setImageResource(R.drawable.birthday_param_icon);
                // Age text is derived from the birthday string by CommonUtils rather than showing
                // the raw date.
                tvParamValue.setText(CommonUtils.getSimplifyAgeByBirthday(this, birth));
            }
        }
        // Margins are set after the first layout pass. The listener removes itself, so it runs
        // only once. Every row except the last gets a fixed 10 dp right margin, so four rows
        // produce three 10 dp gaps.
        calculateEnergyParamLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                calculateEnergyParamLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int count = calculateEnergyParamLayout.getChildCount();
                if (count <= 1) {
                    return;
                }

                int width = ArmsUtils.dip2px(FeedCalculatorDataActivity.this, 10);

                for (int i = 0; i < count - 1; i++) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) calculateEnergyParamLayout.getChildAt(i).getLayoutParams();
                    layoutParams.rightMargin = width;
                    calculateEnergyParamLayout.getChildAt(i).setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Shows the weight in the user's unit setting. Unit 1 converts the stored kilogram string to
     * pounds; any other unit prints it as kilograms. Both paths round through
     * CommonUtil.doubleToDouble. The kg path parses weight directly, so it needs a non-null
     * numeric string. The lb path falls back to the fixed text "10 lb" for null.
     */
    private void setWeight(TextView textView, String weight) {
        textView.setTextColor(getResources().getColor(R.color.light_black));

        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            if (weight != null) {
                textView.setText(CommonUtil.doubleToDouble(CommonUtil.KgToLb(Double.valueOf(weight))) + " " +  getString(R.string.Unit_lb));
            } else {
                textView.setText("10 " + getString(R.string.Unit_lb));
            }
        } else {
            textView.setText(CommonUtil.doubleToDouble(Double.valueOf(weight))+ " " + getString(R.string.Unit_kg));
        }
    }

    /**
     * Same layout as refreshEnergy, but with grams. Example: 85.4 gives "85g", and a missing extra
     * gives "0g".
     */
    public void refreshFeedAmount(float amount) {
        String amountSpan = String.format("%.0f", amount) + "g";
        String text = getString(R.string.About) + amountSpan;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(32, true), text.indexOf(amountSpan), text.indexOf(amountSpan) + amountSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), text.indexOf(getString(R.string.About)), text.indexOf(getString(R.string.About)) + getString(R.string.About).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedAmount.setText(spannableString);
    }

    /**
     * Picks one of two presentations. With a food, it shows an instruction that names it and hides
     * the divider. Without one, it shows a generic instruction, the divider and three nutrient
     * rows.
     */
    private void inflateCalculateFeedAmountParamLayout() {
        if (food != null) {
            // Private foods use the localized Private_food label instead of a brand name. For
            // example, brand B and food F give "B/F". Non-private foods need a non-null brand.
            String foodName = (food.isPrivateFood() ? getString(R.string.Private_food) : food.getBrand().getName()) + "/" + food.getName();
            String instructionString = getString(R.string.Pet_daily_feed_amount_instruction, foodName);
            SpannableString instruction = new SpannableString(instructionString);
            // Only the food name is tinted blue. indexOf finds it, so the tint covers its first
            // appearance in the formatted instruction.
            instruction.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_new_blue)), instructionString.indexOf(foodName), instructionString.indexOf(foodName) + foodName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFeedAmountInstruction.setText(instruction);

            feedAmountLine.setVisibility(View.GONE);

        } else {
            tvFeedAmountInstruction.setText(getString(R.string.Calculate_daily_feed_amount_instruction));
            feedAmountLine.setVisibility(View.VISIBLE);

            for (int i = 0; i < 3; i++) {
                LayoutInflater.from(this).inflate(R.layout.layout_feed_calculator_parameter, calculateFeedAmountParamLayout);
                LinearLayout paramItem = (LinearLayout) calculateFeedAmountParamLayout.getChildAt(calculateFeedAmountParamLayout.getChildCount() - 1);
                ImageView ivParam = (ImageView) ((RelativeLayout) paramItem.getChildAt(0)).getChildAt(0);
                // In these rows the value sits in the RelativeLayout next to the icon, and the
                // row's second child is the label. This differs from the energy rows, where the
                // second child holds the value.
                TextView tvParamValut = (TextView) ((RelativeLayout) paramItem.getChildAt(0)).getChildAt(1);
                TextView tvParamName = (TextView) paramItem.getChildAt(1);

                if (i == 0) {
                    ivParam.setImageResource(R.drawable.protein_param_icon);
                    // Two decimals and a percent sign. Protein 26.5 shows "26.50%", and a missing
                    // extra shows "0.00%".
                    tvParamValut.setText(String.format("%.2f", protein) + "%");
                    tvParamName.setText(getString(R.string.Pet_food_ingredient_protein));
                } else if (i == 1) {
                    ivParam.setImageResource(R.drawable.fat_param_icon);
                    tvParamValut.setText(String.format("%.2f", fat) + "%");
                    tvParamName.setText(getString(R.string.Pet_food_ingredient_fat));
                } else {
                    ivParam.setImageResource(R.drawable.fiber_param_icon);
                    tvParamValut.setText(String.format("%.2f", fiber) + "%");
                    tvParamName.setText(getString(R.string.Pet_food_ingredient_fibre));
                }
            }
            calculateFeedAmountParamLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    calculateFeedAmountParamLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Splits the space left after the last row's right edge and a 30 dp allowance
                    // evenly between the two gaps. Example: layout width 1000 px, 30 dp converting
                    // to 90 px, last row right edge 700 px gives (1000 - 790) / 2 = 105 px of
                    // right margin on each of the first two rows.
                    int width = (calculateFeedAmountParamLayout.getMeasuredWidth() - (ArmsUtils.dip2px(FeedCalculatorDataActivity.this, 30) + calculateFeedAmountParamLayout.getChildAt(calculateFeedAmountParamLayout.getChildCount() - 1).getRight())) / 2;

                    for (int i = 0; i < calculateFeedAmountParamLayout.getChildCount() - 1; i++) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) calculateFeedAmountParamLayout.getChildAt(i).getLayoutParams();
                        layoutParams.rightMargin = width;
                        calculateFeedAmountParamLayout.getChildAt(i).setLayoutParams(layoutParams);
                    }


                }
            });

        }
    }

    /**
     * Writes every field that initData reads, under the same keys, so a recreated activity
     * rebuilds the same page. resultBitmap is not saved, so after recreation the share step must
     * run again before saving or sharing.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("status_bar_height", statusBarHeight);
        outState.putInt("com.tordavia.android.EXTRA_TYPE", petType);
        outState.putFloat("com.tordavia.android.EXTRA_ENERGY_REQUIREMENTS", energyRequirements);
        outState.putFloat("com.tordavia.android.EXTRA_FEED_AMOUNT", feedAmount);
        outState.putString("com.tordavia.android.EXTRA_STRING", petName);
        outState.putString("com.tordavia.android.EXTRA_AVATAR_PATH", avatar);
        outState.putString("com.tordavia.android.EXTRA_CATEGORY_TYPE", categoryName);
        outState.putString("com.tordavia.android.EXTRA_WEIGHT", weight);
        outState.putString("com.tordavia.android.EXTRA_BIRTHDAY", birth);
        outState.putSerializable("com.tordavia.android.EXTRA_PET_FOOD", food);
        outState.putFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_PROTEIN", protein);
        outState.putFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_FAT", fat);
        outState.putFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_FIBER", fiber);
    }

    /**
     * Each overload fills the extras that initData reads. This one carries pet details and a Food,
     * so the page shows the avatar row and the food instruction; the nutrient extras are absent
     * and read as 0.
     */
    public static Intent newIntent(Context context, float energyRequirements, float feedAmount, String petName, String filePath, int type, String category, String weight, String birthday, Food food, int statusBarHeight) {
        Intent intent = new Intent(context, FeedCalculatorDataActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_ENERGY_REQUIREMENTS", energyRequirements);
        intent.putExtra("com.tordavia.android.EXTRA_FEED_AMOUNT", feedAmount);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", petName);
        intent.putExtra("com.tordavia.android.EXTRA_AVATAR_PATH", filePath);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
        intent.putExtra("com.tordavia.android.EXTRA_CATEGORY_TYPE", category);
        intent.putExtra("com.tordavia.android.EXTRA_WEIGHT", weight);
        intent.putExtra("com.tordavia.android.EXTRA_BIRTHDAY", birthday);
        intent.putExtra("com.tordavia.android.EXTRA_PET_FOOD", food);
        intent.putExtra("status_bar_height", statusBarHeight);
        return intent;
    }

    /**
     * Pet details plus custom nutrient percentages and no Food, so the feed section shows the
     * protein, fat and fiber rows. Putting fiber before fat has no effect because extras are
     * keyed.
     */
    public static Intent newIntent(Context context, float energyRequirements, float feedAmount, String petName, String filePath, int type, String category, String weight, String birthday, float protein, float fat, float fiber, int statusBarHeight) {
        Intent intent = new Intent(context, FeedCalculatorDataActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_ENERGY_REQUIREMENTS", energyRequirements);
        intent.putExtra("com.tordavia.android.EXTRA_FEED_AMOUNT", feedAmount);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", petName);
        intent.putExtra("com.tordavia.android.EXTRA_AVATAR_PATH", filePath);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
        intent.putExtra("com.tordavia.android.EXTRA_CATEGORY_TYPE", category);
        intent.putExtra("com.tordavia.android.EXTRA_WEIGHT", weight);
        intent.putExtra("com.tordavia.android.EXTRA_BIRTHDAY", birthday);
        intent.putExtra("com.tordavia.android.EXTRA_CUSTOM_BRAND_PROTEIN", protein);
        intent.putExtra("com.tordavia.android.EXTRA_CUSTOM_BRAND_FIBER", fiber);
        intent.putExtra("com.tordavia.android.EXTRA_CUSTOM_BRAND_FAT", fat);
        intent.putExtra("status_bar_height", statusBarHeight);
        return intent;
    }


    /**
     * No pet name, avatar or type, so the energy section starts at the category row and skips the
     * avatar row.
     */
    public static Intent newIntent(Context context, float energyRequirements, float feedAmount, String category, String weight, String birthday, Food food, int statusBarHeight) {
        Intent intent = new Intent(context, FeedCalculatorDataActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_ENERGY_REQUIREMENTS", energyRequirements);
        intent.putExtra("com.tordavia.android.EXTRA_FEED_AMOUNT", feedAmount);
        intent.putExtra("com.tordavia.android.EXTRA_CATEGORY_TYPE", category);
        intent.putExtra("com.tordavia.android.EXTRA_WEIGHT", weight);
        intent.putExtra("com.tordavia.android.EXTRA_BIRTHDAY", birthday);
        intent.putExtra("com.tordavia.android.EXTRA_PET_FOOD", food);
        intent.putExtra("status_bar_height", statusBarHeight);
        return intent;
    }

    /**
     * Neither pet details nor a Food: three energy rows followed by the three nutrient rows.
     */
    public static Intent newIntent(Context context, float energyRequirements, float feedAmount, String category, String weight, String birthday, float protein, float fat, float fiber, int statusBarHeight) {
        Intent intent = new Intent(context, FeedCalculatorDataActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_ENERGY_REQUIREMENTS", energyRequirements);
        intent.putExtra("com.tordavia.android.EXTRA_FEED_AMOUNT", feedAmount);
        intent.putExtra("com.tordavia.android.EXTRA_CATEGORY_TYPE", category);
        intent.putExtra("com.tordavia.android.EXTRA_WEIGHT", weight);
        intent.putExtra("com.tordavia.android.EXTRA_BIRTHDAY", birthday);
        intent.putExtra("com.tordavia.android.EXTRA_CUSTOM_BRAND_PROTEIN", protein);
        intent.putExtra("com.tordavia.android.EXTRA_CUSTOM_BRAND_FIBER", fiber);
        intent.putExtra("com.tordavia.android.EXTRA_CUSTOM_BRAND_FAT", fat);
        intent.putExtra("status_bar_height", statusBarHeight);
        return intent;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.share_img:
                // Posting runs the capture in a later turn of the main loop, after the hierarchy
                // has been measured, so the measured sizes used for the bitmaps are available.
                rootView.post(() -> {
                    // This first capture happens while the toolbar is still visible and before the
                    // overlay appears, so the blurred backdrop shows the page as it was.
                    Bitmap bitmap = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    if (rootView.getBackground() != null) {
                        rootView.getBackground().draw(canvas);
                    }
                    rootView.draw(canvas);
                    // The blur uses fixed arguments, and the result is used only as the backdrop
                    // image.
                    ivBlurBg.setImageBitmap(createBlurBitmap(bitmap));
                    ivBlurBg.setVisibility(View.VISIBLE);
                    // Hiding the toolbar and showing the logo and slogan changes the layout, so
                    // the captures that follow include the logo and slogan but not the toolbar.
                    toolbar.setVisibility(View.GONE);
                    ivTordaviaLogo.setVisibility(View.VISIBLE);
                    tvSlogan.setVisibility(View.VISIBLE);
                    // contentLayout is captured again on the next layout pass, once these
                    // visibility changes have taken effect, and the capture becomes the picture
                    // inside the share panel.
                    contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            Bitmap bitmap = Bitmap.createBitmap(contentLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            if (contentLayout.getBackground() != null) {
                                contentLayout.getBackground().draw(canvas);
                            }
                            contentLayout.draw(canvas);
                            shareContentImg.setImageBitmap(bitmap);
                        }
                    });
                    // The cast requires the page background resource to be a bitmap drawable. Its
                    // corners are rounded by 16 dp before it becomes the panel background.
                    Drawable drawable = getResources().getDrawable(R.drawable.feed_calculator_page_background);
                    Bitmap drawableBitmap = ((BitmapDrawable) drawable).getBitmap();
                    BitmapDrawable drawable1 = new BitmapDrawable(BitmapUtil.toRoundCorner(drawableBitmap, ArmsUtils.dip2px(this, 16)));
                    shareImgLayout.setBackground(drawable1);

                    shareLayout.setVisibility(View.VISIBLE);

                    // Last step: once the visible panel is laid out, it is drawn, background
                    // first, into resultBitmap. Until this listener fires, resultBitmap is null or
                    // still holds an earlier capture.
                    shareImgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            shareImgLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            resultBitmap = Bitmap.createBitmap(shareImgLayout.getMeasuredWidth(), shareImgLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas1 = new Canvas(resultBitmap);
                            if (shareImgLayout.getBackground() != null) {
                                shareImgLayout.getBackground().draw(canvas1);
                            }
                            shareImgLayout.draw(canvas1);
                        }
                    });
                });
                break;
            // Reverses the visibility changes from the share step, but only while the panel is
            // open. resultBitmap is kept.
            case R.id.iv_close_blur:
                if (shareLayout.getVisibility() == View.VISIBLE) {
                    toolbar.setVisibility(View.VISIBLE);
                    ivTordaviaLogo.setVisibility(View.GONE);
                    tvSlogan.setVisibility(View.GONE);
                    ivBlurBg.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                }
                break;
            // With permission, the image is saved at once. Otherwise the permission activity is
            // started with this class name and the write permission, and the broadcast receiver
            // retries the save later.
            case R.id.iv_download:
                if (CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (resultBitmap != null) {
                        saveFile();
                    }
                } else {
                    startActivity(PermissionDialogActivity.newIntent(this, this.getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
                break;
            // The two share icons differ only in the number passed to ShareHelper, 1 here and 0
            // for Facebook, and both pass empty strings for the two text arguments.
            case R.id.iv_twitter:
                if (resultBitmap != null) {
                    ShareHelper.startShareImage(this, 1, "", "", resultBitmap);
                }
                break;
            case R.id.iv_facebook:
                if (resultBitmap != null) {
                    ShareHelper.startShareImage(this, 0, "", "", resultBitmap);
                }
                break;
        }
    }

    /**
     * Delegates to BlurUtils with fixed arguments; only the share backdrop uses it.
     */
    private Bitmap createBlurBitmap(Bitmap bitmap) {
        return BlurUtils.blur(this, bitmap, 10, 0.125f);
    }

    /**
     * Saves resultBitmap as a JPEG at quality 80 in the public DCIM directory, named after the
     * current time in milliseconds. The name is fixed when saveFile is called, before the worker
     * thread starts. Compression and file writing run off the main thread; the toast and
     * media-scan broadcast are posted back to it.
     */
    private void saveFile() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        final File file = new File(dcim, System.currentTimeMillis() + ".jpg");
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // If compress reports failure, the method returns without a toast; the finally
                    // block still closes the stream.
                    if (!resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                        return;
                    }
                    fos.flush();
                    // The stream is closed here on success and again in finally. The second close
                    // covers the paths that exit early.
                    fos.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TordaviaToast.showTopToast(FeedCalculatorDataActivity.this, getResources().getString(R.string.Save_success_prompt), R.drawable.top_toast_success_icon, 500);
                            // The media-scanner broadcast with a file URI asks the system to index
                            // the new image so that gallery apps list it.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                        }
                    });
                } catch (FileNotFoundException e) {
                    // Errors are only printed, and the user sees no message.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }).start();
    }


    /**
     * Passes every activity result on to the CallbackManager created in initData. The null check
     * guards against a result that arrives before it is created.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);

        }

    }

    /**
     * Unregisters the local receiver from initData, so permission broadcasts no longer reach this
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }
}
