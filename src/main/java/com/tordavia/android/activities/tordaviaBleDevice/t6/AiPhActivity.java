/*
 * Shows the urine pH detection guide for a device and lets the user switch that detection on or
 * off. initData restores the device id, type code and product info from saved state or the launch
 * intent, draws the styled step texts and locale images, then passes the id and type code to the
 * presenter. setupView, reached through the view contract and the event handler, stores the
 * T6Record that the switch, resume and guide code then read. Confirmed dialogs send phDetection 1
 * or 0 through updateDeviceSettings; type code 0 picks T6 data and settings page 27, others T5 and
 * page 21.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.AdWebViewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerAiPhComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiPhContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6GuideInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AiPhPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DeviceErrorWarnWindow;
import com.tordavia.android.activities.universalWindow.FunctionDialog;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;

/**
 * 尿PH检测
 */
public class AiPhActivity extends BaseActivity<AiPhPresenter> implements AiPhContract.View, View.OnClickListener {

    TextView t7PhTitle;
    ImageView t7PhImg1;
    TextView t7PhContent2;
    TextView t7PhTitle2;
    ImageView t7PhImg2;
    TextView t7_ph_title3;
    ImageView t7PhImg3;
    TextView t7PhBuy;
    TextView t7PhTitle4;
    ImageView t7PhImg4;

    ImageView t7AiPh;
    /**
     * The close, open-success and still-time dialogs are built on first use and then reused; the
     * open confirmation dialog is rebuilt on every tap.
     */
    private FunctionDialog closeWindow;
    private FunctionDialog openSuccessWindow;

    private FunctionDialog buySandWindow;
    /**
     * Null until setupView runs; the switch handler, onResume and onDismiss read the device
     * settings and type code from it.
     */
    private T6Record t6Record;

    private NormalCenterTipWindow editStillTImeWindow;
    /**
     * deviceId and typecode come from the intent or saved state and stay 0 when the extra is
     * missing; typecode 0 selects T6 product data, any other value T5.
     */
    private long deviceId;
    private int typecode;
    /**
     * Mirrors phDetection > 0 from the last record shown and decides which dialog the switch
     * opens.
     */
    private boolean isAiPhOpen = false;
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Builds the AiPh Dagger component for this view and injects this activity, which sets
     * mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAiPhComponent
            .builder()
            .appComponent(appComponent)
            .view(AiPhActivity.this)
            .build()
            .inject(this);
    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_ai_ph;
    }

    /**
     * Binds the views and click listeners; it runs before initStep and the image setup in initData
     * because those write into these fields.
     */
    private void initViews() {
        t7PhTitle = findViewById(R.id.t7_ph_title);
        t7PhImg1 = findViewById(R.id.t7_ph_img1);

        t7PhContent2 = findViewById(R.id.t7_ph_content2);
        t7PhTitle2 = findViewById(R.id.t7_ph_title2);
        t7PhImg2 = findViewById(R.id.t7_ph_img2);

        t7_ph_title3 = findViewById(R.id.t7_ph_title3);
        t7PhImg3 = findViewById(R.id.t7_ph_img3);
        t7PhBuy = findViewById(R.id.t7_ph_buy);
        t7PhTitle4 = findViewById(R.id.t7_ph_title4);

        t7PhImg4 = findViewById(R.id.t7_ph_img4);
        t7AiPh = findViewById(R.id.t7_ai_ph);

        findViewById(R.id.ib_back).setOnClickListener(this);
        t7PhBuy.setOnClickListener(this);

        t7AiPh.setOnClickListener(this);

    }
    /**
     * Saves under the same keys newIntent uses, so initData reads either source the same way.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_TYPE_CODE", typecode);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state is preferred over the intent so a recreated activity keeps its values;
        // missing extras leave id and type code at 0 and the product info null.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typecode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typecode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        initStep();
        // zh_CN (case ignored) selects the Chinese step images; every other locale gets the
        // English ones.
        if ("zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            t7PhImg1.setImageResource(R.drawable.img_t7_ai_ph1);
            t7PhImg2.setImageResource(R.drawable.ph_img2_cn);
        }else {
            t7PhImg1.setImageResource(R.drawable.img_t7_ai_ph1_en);
            t7PhImg2.setImageResource(R.drawable.ph_img2_en);
        }
        // Called last so the presenter receives the already restored id and type code.
        mPresenter.initParam(deviceId, typecode);

    }

    private void initStep() {
        step1();
        step2();
        step3();
        step4();

    }

    /**
     * Stores the record and redraws the switch from phDetection; when product info exists, the buy
     * button shows only if the matching AllochroicCatLitter entry has a share URL, otherwise it
     * keeps its layout visibility.
     */
    @Override
    public void setupView(T6Record t6Record) {
        this.t6Record = t6Record;
        isAiPhOpen = t6Record.getSettings().getPhDetection() > 0;
        t7AiPh.setImageResource(isAiPhOpen ? R.drawable.btn_cb_blue_switch_on : R.drawable.btn_cb_gray_switch_off);

        // typecode 0 checks the T6 entry, any other value the T5 entry.
        if (typecode == 0){
            if (relatedProductsInfor != null) {
                if (relatedProductsInfor.getStandard().getT6().getAllochroicCatLitter() != null && relatedProductsInfor.getStandard().getT6().getAllochroicCatLitter().getShareUrl() != null) {
                    t7PhBuy.setVisibility(View.VISIBLE);
                }else {
                    t7PhBuy.setVisibility(View.GONE);
                }
            }
        }else {
        if (relatedProductsInfor != null) {
            if (relatedProductsInfor.getStandard().getT5().getAllochroicCatLitter() != null && relatedProductsInfor.getStandard().getT5().getAllochroicCatLitter().getShareUrl() != null) {
                t7PhBuy.setVisibility(View.VISIBLE);
            }else {
                t7PhBuy.setVisibility(View.GONE);
            }
        }
            }
    }

    /**
     * View-contract callback that shows the open-success dialog.
     */
    @Override
    public void showOpenSuccess() {
        showOpenSuccessDialog();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            killMyself();
        } else if (view.getId() == R.id.t7_ph_buy) {
            // Opens the store web page at the same T6 or T5 share URL that setupView checked
            // before showing this button.
            if (typecode == 0){
                launchActivity(AdWebViewActivity.newIntent(AiPhActivity.this,CommonUtils.getApplicationString(R.string.Title_TORDAVIA_store),relatedProductsInfor.getStandard().getT6().getAllochroicCatLitter().getShareUrl() ));

            }else {
                launchActivity(AdWebViewActivity.newIntent(AiPhActivity.this,CommonUtils.getApplicationString(R.string.Title_TORDAVIA_store),relatedProductsInfor.getStandard().getT5().getAllochroicCatLitter().getShareUrl() ));

            }
        }else if (view.getId() == R.id.t7_ai_ph){
            // An open switch asks to close; a closed one opens only when the record's still time
            // lies in 120..1800 inclusive, so 100 or 2000 leads to the settings prompt while 600
            // leads to the open dialog.
            if (isAiPhOpen) {
                showPhCloseDialog();
            }else {
                if (t6Record.getSettings().getStillTime() < 120 || t6Record.getSettings().getStillTime() > 1800) {
                    showEditStillTImeTipDialog();
                }else {
                    showOpenTipDialog();
                }
            }

        }
    }

    /**
     * Event-bus handler: a non-null event reloads the record while the activity is not finishing,
     * but only type 1 redraws the screen; other types just refresh the stored record.
     */
    @Subscriber
    public void updateT6Event(T6UpdateEvent event){
        if (event != null && !isFinishing()){
            t6Record = T6Utils.getT6RecordByDeviceId(deviceId, typecode);
            if (event.getType() == 1){
                setupView(t6Record);
            }
        }
    }

    /**
     * Confirming sends phDetection 0; the switch image changes only when a new record reaches
     * setupView.
     */
    private void showPhCloseDialog() {
        if (closeWindow == null) {
            closeWindow = new FunctionDialog.ToiletBuilder()
                    .setMarginPercent(0.14f)
                    .setTitle(getString(R.string.Smart_reminder))
                    .setShowTopLine(false)
                    .setCenterTipOne(getString(R.string.T6_close_urine_ph_recognition_alert_content))
                    .setBottomLeftStr(getString(R.string.Cancel))
                    .setBottomLeftColor(getResources().getColor(R.color.new_bind_blue))
                    .setBottomRightStr(getString(R.string.Confirm))
                    .setBottomRightColor(getResources().getColor(R.color.t4_text_gray))
                    .setRightListener(view -> mPresenter.updateDeviceSettings("phDetection", 0))

                    .builder(this);
        }
        closeWindow.show(AiPhActivity.this.getWindow().getDecorView());
    }

    /**
     * Confirming sends phDetection 1 and then shows the guide window through onDismiss right away,
     * without waiting for the update's result.
     */
    private void showOpenTipDialog() {
        new FunctionDialog.ToiletBuilder()
                .setTitle(getString(R.string.Prompt))
                .setCenterTipOne(getString(R.string.T6_open_urine_ph_recognition_alert_content2))
                .setCenterTipGravity(Gravity.START)
                .setBottomLeftStr(getString(R.string.Cancel))
                .setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                .setBottomRightStr(getString(R.string.Affirm_Open))
                .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                .setRightListener(view -> {
                    mPresenter.updateDeviceSettings("phDetection", 1);
                    onDismiss();
                })
                .builder(this)
                .show(AiPhActivity.this.getWindow().getDecorView());
    }

    /**
     * OK opens the smart settings page for this device so the still time can be changed; cancel
     * does nothing.
     */
    private void showEditStillTImeTipDialog() {
        if (editStillTImeWindow == null) {
            editStillTImeWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    // Page code 27 for typecode 0 and 21 otherwise, the same values onDismiss uses
                    // as page types.
                    launchActivity(T6SmartSettingActivity.newIntent(AiPhActivity.this, deviceId, typecode == 0?27:21,1));
                }

                @Override
                public void onCancelClick() {

                }
            }, getString(R.string.Prompt)
                    , getString(R.string.PH_detection_still_time_prompt));

            editStillTImeWindow.setOkButtonText(getString(R.string.Wifi_set));
            editStillTImeWindow.setCancelButtonText(getString(R.string.Clean_light_open_title_cancle));
        }

        editStillTImeWindow.show(AiPhActivity.this.getWindow().getDecorView());
    }

    /**
     * Reloads the record on return only once setupView has set one, then hands it to the presenter
     * so both work from current settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (t6Record != null) {
            t6Record = T6Utils.getT6RecordByDeviceId(deviceId, typecode);
            mPresenter.setT6Record(t6Record);
        }
    }

    /**
     * Built once: the error name is inserted into the notice text and its first occurrence is
     * colored blue, e.g. a 5-character name at index 10 is spanned over 10..15.
     */
    private void showOpenSuccessDialog() {
        if (openSuccessWindow == null) {

            String mErr = getString(R.string.T6_cat_urine_ph_err);
            String mErrNofti = getString(R.string.T6_recognition_err_notifi, mErr);
            int mN = mErrNofti.indexOf(mErr);
            int mE = mN+mErr.length();
            SpannableString spannableString = new SpannableString(mErrNofti);

            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), mN, mE, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // Only the left button is labelled; the right one gets an empty string.
            openSuccessWindow = new FunctionDialog.ToiletBuilder()
                    .setTitle(getString(R.string.Open_successful))
                    .setShowTopLine(true)
                    .setSpannableImageDes(spannableString)
                    .setCenterImageRes(R.drawable.default_image)
                    .setBottomLeftStr(getString(R.string.I_know))
                    .setBottomLeftColor(getResources().getColor(R.color.new_bind_blue))
                    .setBottomRightStr("")
                    .builder(this);
        }
        openSuccessWindow.show(AiPhActivity.this.getWindow().getDecorView());
    }

    /**
     * Returns this activity itself.
     */
    public Activity getActivity() {
        return this;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }



    @Override
    public void showMessage(@NonNull String message) {
        // Messages passed to the view are shown as a short toast.
        TordaviaToast.showShortToast(this, message);
    }

    /**
     * Formats the first title around a highlight string, sizes that part to 24dp and colors it
     * blue, then colors the blue and orange color names inside the body text to match.
     */
    private void step1() {
        String bold1 = getResources().getString(R.string.Weight_increase_in_drum_title_tip_1_1);
        String t7_ph_title = getResources().getString(R.string.T6_urine_ph_title1, bold1);
        // indexOf finds the first occurrence, so if the template also contains bold1 earlier, the
        // span lands there; for bold1 of length 4 at index 6 the span covers 6..10.
        int i1 = t7_ph_title.indexOf(bold1);
        int i2 = i1 + bold1.length();
        SpannableString spannableString = new SpannableString(t7_ph_title);
        spannableString.setSpan(new AbsoluteSizeSpan(24, true), i1, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), i1, i2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        t7PhTitle.setText(spannableString);

        String blueColor = getResources().getString(R.string.Blue_color);
        String orangeColor = getResources().getString(R.string.Orange_color);
        String t7_ph_content = getResources().getString(R.string.T6_urine_ph_content1_2, blueColor, orangeColor);

        // Each color name is looked up separately, so both spans stay correct whatever order a
        // translation puts them in.
        int blue = t7_ph_content.indexOf(blueColor);
        int b2 = blue + blueColor.length();
        SpannableString spannableContent = new SpannableString(t7_ph_content);
        spannableContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), blue, b2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        int orange = t7_ph_content.indexOf(orangeColor);
        int o2 = orange + orangeColor.length();
        spannableContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_hl)), orange, o2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        t7PhContent2.setText(spannableContent);
    }

    /**
     * Applies the same highlighting as the step1 title to the second title.
     */
    private void step2() {
        String bold2 = getResources().getString(R.string.Weight_increase_in_drum_title_tip_3_1);
        String t7_ph_title2 = getResources().getString(R.string.T6_urine_ph_title2, bold2);
        int i1 = t7_ph_title2.indexOf(bold2);
        int i2 = i1 + bold2.length();
        SpannableString spannableString = new SpannableString(t7_ph_title2);
        spannableString.setSpan(new AbsoluteSizeSpan(24, true), i1, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), i1, i2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        t7PhTitle2.setText(spannableString);
    }

    private void step3() {

    }

    private void step4() {

    }

    private void goToBuy() {

    }

    /**
     * Takes the first urinePhDetect guide entry from the presenter's T5 copy (record type code 1)
     * or T6 copy (any other) and shows it in a centered window; with no entry no window appears.
     */
    private void onDismiss() {
        T6GuideInfo mT6Info = null;
        if (t6Record.getTypeCode() == 1) {
            if (mPresenter.getT5CopyWritingGifVideo() != null && !mPresenter.getT5CopyWritingGifVideo().getUrinePhDetect().isEmpty())
                mT6Info = mPresenter.getT5CopyWritingGifVideo().getUrinePhDetect().get(0);
        } else {
            if (mPresenter.getT6CopyWritingGifVideo() != null && !mPresenter.getT6CopyWritingGifVideo().getUrinePhDetect().isEmpty())
                mT6Info = mPresenter.getT6CopyWritingGifVideo().getUrinePhDetect().get(0);
        }
        // Record type code 1 maps to page 21, anything else to 27.
        int pageType = t6Record.getTypeCode() == 1 ? 21 : 27;

        if (mT6Info != null) {
            DeviceErrorWarnWindow dewWindow = new DeviceErrorWarnWindow(this, pageType, mT6Info.getStepName(), mT6Info.getStepDesc(), mT6Info.getStepUrl(), "");
            dewWindow.setBtnText(getString(R.string.I_know));
            dewWindow.setCloseVisibility(View.GONE);
            dewWindow.setTitleVisible(false);
            dewWindow.setContentPadding(18);
            dewWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }
    }

    /**
     * Builds the launch intent with the extras initData reads; info may be null, which leaves the
     * buy button at its layout visibility.
     */
    public static Intent newIntent(Context context, long deviceID, int typeCode,
                                   RelatedProductsInfor info) {
        Intent intent = new Intent(context, AiPhActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", info);
        return intent;
    }
}
