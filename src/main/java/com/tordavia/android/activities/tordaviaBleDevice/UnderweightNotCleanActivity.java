/*
 * Explains a per-device weight threshold for the screen's function, built from the lightest pet in
 * the device's family and the device's stored kitten percentage, and lets the user switch that
 * function on. The launch intent carries the device id, the device type, whether the action button
 * shows and a virtual flag. initData reads these and resolves the family, and setupViews then
 * renders either a create-pet prompt (when there is no pet) or the pet card with the threshold
 * formula. setupViews runs again on every onResume and whenever a local broadcast reports a
 * completed pet addition, so the card tracks data changed on other screens. A button click goes to
 * a presenter method chosen by device type, and Dagger injects that presenter through
 * setupActivityComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerUnderweightNotCleanComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.UnderweightNotCleanContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.module.UnderweightNotCleanModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.UnderweightNotCleanPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.util.HashMap;

/**
 * Fields hold the launch extras (showAction, deviceId, deviceType, isVirtual), the view references
 * bound once in initViews, and the family resolved in initData.
 */
public class UnderweightNotCleanActivity extends BaseActivity<UnderweightNotCleanPresenter> implements UnderweightNotCleanContract.View, View.OnClickListener {
    private boolean showAction;
    private long deviceId;
    private int deviceType;
    private boolean isVirtual;
    private ImageView toolbarBack;
    private TextView toolbarTitle, tvEdit;
    private AutoToolbar toolbar;
    private ImageView ivAvatar;
    private TextView tvPetName, tvWeight, tvLightestCat, tvCalculateFormula;
    private LinearLayout llLightestCat;
    private TextView tvCreatePet;
    private LinearLayout llCreatePet;
    private TextView tvOpenFunction;
    private ImageView ivTop;
    private ImageView ivCenter;
    private ImageView ivBottom;
    private FamilyInfor familyInfor;

    /**
     * When this form is used, no virtual extra is set, so initData falls back to isVirtual false.
     */
    public static Intent newIntent(Context context, long deviceId, Integer deviceType, boolean showAction) {
        Intent intent = new Intent(context, UnderweightNotCleanActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", showAction);
        return intent;
    }

    /**
     * Same as the four-argument form, but it also stores isVirtual under the EXTRA_STRING key,
     * which initData reads back as a boolean.
     */
    public static Intent newIntent(Context context, long deviceId, Integer deviceType, boolean showAction, boolean isVirtual) {
        Intent intent = new Intent(context, UnderweightNotCleanActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", showAction);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", isVirtual);
        return intent;
    }

    /**
     * Builds the Dagger component from the app component and a module bound to this view; inject
     * fills mPresenter, which the click handlers and the create-pet link rely on.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerUnderweightNotCleanComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .underweightNotCleanModule(new UnderweightNotCleanModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout whose views initViews looks up by id.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_underweight_not_clean;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views must be bound first, because tvOpenFunction and the three image views are used
        // further down this method.
        initViews();
        Intent intent = getIntent();
        // When extras are missing, the defaults are showAction true, deviceId and deviceType 0,
        // and isVirtual false.
        if (intent != null) {
            showAction = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isVirtual = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_STRING", false);
        }
        // The family comes from the device when it can be found, else from the current family;
        // this field only supplies the groupId for pet creation.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, deviceType);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
        }
        setTitle(getString(R.string.Underweight_not_clean_up));
        // The receiver is registered before the first render, so a pet added from here refreshes
        // the card.
        registerBroadcastReceiver();
        tvOpenFunction.setVisibility(showAction ? View.VISIBLE : View.GONE);
        setupViews();
        // Any locale string other than "zh_CN" selects the _en image set.
        boolean isEnglish = !"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
        ivTop.setImageResource(isEnglish ? R.drawable.underweight_not_clean1_en : R.drawable.underweight_not_clean1);
        ivCenter.setImageResource(isEnglish ? R.drawable.underweight_not_clean2_en : R.drawable.underweight_not_clean2);
        ivBottom.setImageResource(isEnglish ? R.drawable.underweight_not_clean3_en : R.drawable.underweight_not_clean3);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);

        ivAvatar = findViewById(R.id.iv_avatar);
        tvPetName = findViewById(R.id.tv_pet_name);
        tvWeight = findViewById(R.id.tv_weight);
        tvLightestCat = findViewById(R.id.tv_lightest_cat);
        tvCalculateFormula = findViewById(R.id.tv_calculate_formula);

        llLightestCat = findViewById(R.id.ll_lightest_cat);
        tvCreatePet = findViewById(R.id.tv_create_pet);
        llCreatePet = findViewById(R.id.ll_create_pet);
        tvOpenFunction = findViewById(R.id.tv_open_function);


        ivTop = findViewById(R.id.iv_top);
        ivCenter = findViewById(R.id.iv_center);
        ivBottom = findViewById(R.id.iv_bottom);

        tvOpenFunction.setOnClickListener(this);
    }

    private void setupViews() {
        // The family is looked up again on each call instead of reusing the field, with the same
        // fallback to the current family, so a refresh sees up-to-date data.
        FamilyInfor deviceFamily = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, deviceType);
        Pet lightestPet = BleDeviceUtils.getLightestPet(deviceFamily != null ? deviceFamily : FamilyUtils.getInstance().getCurrentFamilyInfo(this));
        // With no pet, a sentence with a tappable "create" word replaces the pet card.
        if (lightestPet == null) {
            llCreatePet.setVisibility(View.VISIBLE);

            String creatPerShowString = UnderweightNotCleanActivity.this.getResources().getString(R.string.Immediately_create);
            String creatPerAllShowString = UnderweightNotCleanActivity.this.getResources().getString(R.string.Login_account_without_cat, creatPerShowString);
            SpannableString ss = new SpannableString(creatPerAllShowString);
            // The link span covers the first occurrence of the inserted word inside the formatted
            // sentence.
            int eventIndex = creatPerAllShowString.indexOf(creatPerShowString);
            int eventIndexEnd = eventIndex + creatPerShowString.length();
            // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
            // highlight hides the tap background.
            tvCreatePet.setMovementMethod(new LinkMovementMethod());
            tvCreatePet.setHighlightColor(Color.TRANSPARENT);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // In virtual mode, a two-choice window opens instead of pet creation.
                    if (isVirtual) {
                        ExperienceMoreWindow.OnClickListener onClickListener = new ExperienceMoreWindow.OnClickListener() {
                            @Override
                            public void onClickFirstChoice() {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", UserInforUtils.getAccount().getRegion());
                                MallUtils.goToWebOrProductDetail(UnderweightNotCleanActivity.this, mPresenter.getDeviceUrl(deviceType), 2);
                            }

                            @Override
                            public void onClickSecondChoice() {
                                // Only the owner of the current family may go on to binding;
                                // anyone else gets a warning toast and nothing is launched.
                                long currentUserId = Long.parseLong(UserInforUtils.getCurrentUserId(UnderweightNotCleanActivity.this));
                                FamilyInfor familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(UnderweightNotCleanActivity.this);
                                if (currentUserId != familyInfor.getOwner()) {
                                    TordaviaToast.showTopToast(UnderweightNotCleanActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                                    return;
                                }
                                launchActivity(BleDeviceBindNetWorkActivity.newIntent(UnderweightNotCleanActivity.this, 0L, 15, "", true));
                            }
                        };
                        String showPrompt = CommonUtils.getAppContext().getResources().getString(R.string.Prompt);
                        String message = CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt_two);
                        String showButtonOne = CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately);
                        String showButtonTwo = CommonUtils.getAppContext().getResources().getString(R.string.Device_add);
                        // The second choice is shown only when the presenter returns a non-empty
                        // URL for this device type.
                        boolean showTwo = !TextUtils.isEmpty(mPresenter.getDeviceUrl(deviceType));
                        ExperienceMoreWindow experienceMoreWindow = new ExperienceMoreWindow(UnderweightNotCleanActivity.this,
                                onClickListener, showPrompt, message, showButtonOne, showButtonTwo, showTwo);
                        experienceMoreWindow.show(getWindow().getDecorView());
                    } else {
                        // Outside virtual mode, pet creation opens for the family resolved in
                        // initData.
                        Intent intent = PetCreateActivity.newIntent(UnderweightNotCleanActivity.this, familyInfor.getGroupId(), true);
                        launchActivity(intent);
                    }


                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The link word is drawn in the brand blue with an underline.
                    ds.setColor(getResources().getColor(R.color.login_new_blue));
                    ds.setUnderlineText(true);
                }
            }, eventIndex, eventIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCreatePet.setText(ss);
            llLightestCat.setVisibility(View.GONE);
            // Only the background is faded here; the click listener set in initViews still
            // applies.
            tvOpenFunction.setBackground(getResources().getDrawable(R.drawable.solid_login_blue_bg_alpha_30));
        } else {
            llCreatePet.setVisibility(View.GONE);
            llLightestCat.setVisibility(View.VISIBLE);

            ((BaseApplication)CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig
                    .builder()
                    .url(lightestPet.getAvatar())
                    .imageView(ivAvatar)
                    .placeholder(R.drawable.default_header_cat)
                    .errorPic(R.drawable.default_header_cat)
                    .transformation(new GlideCircleTransform(this))
                    .build());

            tvPetName.setText(lightestPet.getName());
            LoginRsp.LoginResult loginRsp = UserInforUtils.getCurrentLoginResult();
            // Unit 0 means kilograms and any other value means pounds; without a login result,
            // kilograms are kept.
            int unit = 0;
            if (loginRsp != null) {
                unit = loginRsp.getSettings().getUnit();
            }
            // 0.80 is kept when no device record is found for the lookup below.
            float ratio = 0.80f;
            // The device type picks the record source: 7 reads a T3 record, 27 a T6 record with
            // index 0, 21 a T6 record with index 1, and every other type, 15 included, a T4
            // record.
            if (deviceType == 7) {
                T3Record t3RecordByDeviceId = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
                if (t3RecordByDeviceId != null) {
                    ratio = (float) t3RecordByDeviceId.getSettings().getKittenPercent();
                }
            } else if (deviceType == 27) {
                T6Record t6RecordByDeviceId = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                if (t6RecordByDeviceId != null) {
                    ratio = (float) t6RecordByDeviceId.getSettings().getKittenPercent();
                }
            } else if (deviceType == 21) {
                T6Record t6RecordByDeviceId = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                if (t6RecordByDeviceId != null) {
                    ratio = (float) t6RecordByDeviceId.getSettings().getKittenPercent();
                }
            } else {
                T4Record t4RecordByDeviceId = T4Utils.getT4RecordByDeviceId(deviceId);
                if (t4RecordByDeviceId != null) {
                    ratio = (float) t4RecordByDeviceId.getSettings().getKittenPercent();
                }
            }
            // The weight is handled in kilograms, and closeWeight is ratio times that weight;
            // conversion to pounds happens only when formatting. Example: 4 kg at 0.8 gives 3.2
            // kg, formatted as "4.00" and "3.20".
            double preWeight = CommonUtil.doubleToDouble(Double.valueOf(lightestPet.getWeight()));
            double closeWeight = ratio * preWeight;
            StringBuilder weightInformation = new StringBuilder();
            String showUnit = getResources().getString(unit == 0 ? R.string.Unit_kg : R.string.Unit_lb);
            String weight = (unit == 0 ? String.format("%.2f", preWeight) : String.format("%.2f", CommonUtil.KgToLb(preWeight)));
            String lightCatCloseWeight = (unit == 0 ? String.format("%.2f", closeWeight) : String.format("%.2f", CommonUtil.KgToLb(closeWeight)));
            // Drop trailing zeros of the two-decimal values
            if (weight.endsWith("00")) {
                // "4.00" ends in "00", so three characters, including the dot, are cut, leaving
                // "4".
                weight = weight.substring(0, weight.length() - 3);
            } else if (weight.substring(weight.length() - 1).equals("0")) {
                // "3.20" loses its last zero and becomes "3.2"; "3.25" is left unchanged.
                weight = weight.substring(0, weight.length() - 1);
            }
            if (lightCatCloseWeight.endsWith("00")) {
                lightCatCloseWeight = lightCatCloseWeight.substring(0, lightCatCloseWeight.length() - 3);
            } else if (lightCatCloseWeight.substring(lightCatCloseWeight.length() - 1).equals("0")) {
                lightCatCloseWeight = lightCatCloseWeight.substring(0, lightCatCloseWeight.length() - 1);
            }
            // For the example this builds "4x80%=3.2" followed by the unit string; the percentage
            // is truncated by the int cast, so 0.755 shows as 75.
            weightInformation.append(weight)
                    .append("x").append(String.valueOf((int) (ratio * 100))).append("%=")
                    .append(lightCatCloseWeight)
                    .append(showUnit);

            // The surrounding spaces are part of the highlighted range, which starts at the first
            // occurrence of this padded text in the sentence.
            String creatPerShowString = " " + lightCatCloseWeight + showUnit + " ";
            String creatPerAllShowString = UnderweightNotCleanActivity.this.getString(R.string.Stop_cleaning_up_open_underweight_function, creatPerShowString);
            int eventIndex = creatPerAllShowString.indexOf(creatPerShowString);
            int eventIndexEnd = eventIndex + creatPerShowString.length();
            SpannableString ss = new SpannableString(creatPerAllShowString);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_new_blue)), eventIndex, eventIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), eventIndex, eventIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvLightestCat.setText(ss);
            // The plain weight line uses the same trimmed value that appears in the formula.
            tvWeight.setText(weight + showUnit);
            tvCalculateFormula.setText(weightInformation.toString());
            tvOpenFunction.setBackground(getResources().getDrawable(R.drawable.selector_solid_new_blue));
        }
    }

    @Override
    public void onClick(View v) {
        // Each supported type calls its own presenter update; any other device type ignores the
        // click.
        if (v.getId() == R.id.tv_open_function) {
            if (deviceType == 7) {
                mPresenter.updateT3DeviceSettings(deviceId);
            } else if (deviceType == 15) {
                mPresenter.updateT4DeviceSettings(deviceId);
            } else if (deviceType == 27) {
                mPresenter.updateT6DeviceSettings(deviceId);
            } else if (deviceType == 21) {
                mPresenter.updateT5DeviceSettings(deviceId);
            }
        }
    }

    BroadcastReceiver mBroadcastReceiver;

    /**
     * The null check stops a second registration; the only action handled re-runs setupViews.
     */
    private void registerBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.addDog.complete":
                        setupViews();
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.addDog.complete");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * The field is cleared so that the receiver could be registered again later.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        mBroadcastReceiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card is refreshed on every resume, so on first start it renders again after the
        // render done in initData.
        setupViews();
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration made in initData.
        super.onDestroy();
        unregisterBroadcastReceiver();
    }
}
