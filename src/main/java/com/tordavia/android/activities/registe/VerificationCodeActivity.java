/*
 * Handles the first step of code login: the user enters a phone number, ticks the policy checkbox
 * and taps send, which asks the presenter to send a code. The phone, type and region come from the
 * launch intent or from saved state. The phone fills the input, and type and region are forwarded
 * to VerificationCodeInputActivity when the presenter calls back getVerificationCodeSuccess. A
 * text watcher keeps the clear and send buttons in step with the input, and the policy line is
 * built from clickable spans that toggle the checkbox or open web pages. Presenter messages arrive
 * through showMessage and are shown as top toasts.
 */
package com.tordavia.android.activities.registe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ScreenUtils;
import com.tordavia.android.activities.registe.component.DaggerVerificationCodeComponent;
import com.tordavia.android.activities.registe.contract.VerificationCodeContract;
import com.tordavia.android.activities.registe.presenter.VerificationCodePresenter;
import com.tordavia.android.activities.registe.utils.AnimationUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.Region;
import com.tordavia.oversea.R;

import java.io.Serializable;
import java.util.Map;

/**
 * Implements the contract's View so the injected presenter can call back, and is also the text
 * watcher for etInput and the click listener for every view wired in initViews.
 */
public class VerificationCodeActivity extends BaseActivity<VerificationCodePresenter>
        implements VerificationCodeContract.View, TextWatcher, View.OnClickListener {

    private TextView tvSwitch;
    private TextView tvTitle;
    private EditText etInput;
    private ImageButton ibClear;
    private TextView btnSendCode;
    private CheckBox cbCheckbox;
    private LinearLayout llPolicy;
    private TextView tvPolicy;
    private ImageButton ibWeixin;
    private ImageButton ibWeibo;
    private RelativeLayout rlThirdPartyLogin;
    private TextView tvArea;
    private ImageView ivArrow;
    /**
     * Passed unchanged to VerificationCodeInputActivity; 0 when the intent carries no type extra.
     */
    private int type = 0;
    /**
     * Holds the phone from the launching intent or saved state. Edits in etInput are not written
     * back here, so onSaveInstanceState stores this original value.
     */
    private String phone;
    /**
     * Restored and saved, but the checkbox does not use it: initData always starts the box
     * unticked.
     */
    private boolean isChecked;
    private Region mRegion;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injection fills mPresenter, which initData and the click handlers then use.
        DaggerVerificationCodeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_verification_code;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ScreenUtils.getInstance().setTopFullScreen(this);
        // Saved state takes priority over the intent, so a recreated screen keeps its values. Both
        // paths use the same four keys that newIntent and onSaveInstanceState write.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING");
            isChecked = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            type = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE");
            mRegion = (Region) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_REGION");
        } else {
            phone = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
            isChecked = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            type = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE", 0);
            mRegion = (Region) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_REGION");
        }
        initViews();

        // The text watcher is only added later in setupViews, so this setText does not fire
        // onTextChanged. The explicit checkBtnState call below sets the button state instead.
        etInput.setText(phone);
        // Consent always starts unticked, whatever the EXTRA_BOOLEAN value was.
        cbCheckbox.setChecked(false);
        checkBtnState(etInput.getText().toString().trim());
        mPresenter.init(this);
        iniPrivacy();
        setupViews();
    }

    private void initViews() {
        tvSwitch = findViewById(R.id.tv_switch);
        etInput = findViewById(R.id.et_input);
        ibClear = findViewById(R.id.ib_clear);
        btnSendCode = findViewById(R.id.btn_send_code);
        cbCheckbox = findViewById(R.id.cb_checkbox);
        tvPolicy = findViewById(R.id.tv_policy);
        llPolicy = findViewById(R.id.ll_policy);
        ibWeixin = findViewById(R.id.ib_weixin);
        ibWeibo = findViewById(R.id.ib_weibo);
        rlThirdPartyLogin = findViewById(R.id.rl_third_party_login);
        tvTitle = findViewById(R.id.tv_title);

        tvSwitch.setOnClickListener(this);
        ibClear.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        ibWeixin.setOnClickListener(this);
        ibWeibo.setOnClickListener(this);
        // tv_space toggles the checkbox in the same way as tapping the box itself; see onClick.
        findViewById(R.id.tv_space).setOnClickListener(this);
    }

    private int selectNum;
    private void iniPrivacy() {
        // Fills the three-placeholder template with the privacy-policy title, the user-agreement
        // title wrapped in 《》, and an empty third argument. Spans are then marked on this exact
        // text.
        String agreementNum = getString(R.string.Register_agree_policy, getString(R.string.Tordavia_privacy_policy), "《" + getString(R.string.Settings_user_aggreement) + "》", "");
        SpannableString spannableString = new SpannableString(agreementNum);
        // Formatting the same template with empty arguments, then removing ASCII and full-width
        // commas and periods and trimming, leaves only the fixed wording. For example, a template
        // "Agree %1$s%2$s%3$s." would give "Agree", found at index 0 of the full text.
        String noTextString = getString(R.string.Register_agree_policy, "", "", "")
                .replace(",", "").replace(".", "").replace("。", "").replace("，", "").trim();
        // The fixed wording is only found when it appears unbroken in the full text, for example
        // when every placeholder follows it. Otherwise no toggle span is added.
        if(agreementNum.indexOf(noTextString) != -1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Gray with no underline, so this tappable part looks like plain text.
                    ds.setColor(getResources().getColor(R.color.gray));
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(@NonNull View widget) {
                    cbCheckbox.setChecked(!cbCheckbox.isChecked());
                }
            }, agreementNum.indexOf(noTextString), agreementNum.indexOf(noTextString) + noTextString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // indexOf returns the first occurrence, so the colour and click spans cover the first
        // place the policy title appears.
        int startIndex = agreementNum.indexOf(getString(R.string.Tordavia_privacy_policy));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), startIndex, startIndex + getString(R.string.Tordavia_privacy_policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.login_new_blue));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(@NonNull View widget) {
                // The URL is looked up by key when the link is tapped, not when the text is built.
                startWebViewActivity(ApiTools.getWebUrlByKey("policy"), getString(R.string.Privacy_policy));
            }
        };
        spannableString.setSpan(clickableSpan, startIndex, startIndex + getString(R.string.Tordavia_privacy_policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The search includes the 《》 brackets, so the colour and click ranges cover the brackets
        // too.
        int startIndex1 = agreementNum.indexOf("《" + getString(R.string.Settings_user_aggreement) + "》");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), startIndex1, startIndex1 + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.login_new_blue));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(@NonNull View widget) {
                startWebViewActivity(ApiTools.getWebUrlByKey("user_agreement"), getString(R.string.Settings_user_aggreement));
            }
        };
        spannableString.setSpan(clickableSpan1, startIndex1, startIndex1 + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A highlight colour of 0 is fully transparent, so taps leave no highlight.
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        tvPolicy.setHighlightColor(0);
        tvPolicy.setText(spannableString);
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupViews() {
        setTitle("");

        etInput.setHintTextColor(getResources().getColor(R.color.home_p3_line_gray));
        // Added after the initial setText, so later edits, including the clear button's
        // setText(""), drive checkBtnState.
        etInput.addTextChangedListener(this);
        tvTitle.setText(getResources().getString(R.string.Verification_code_title));
        tvSwitch.setVisibility(View.VISIBLE);
        tvSwitch.setText(getResources().getString(R.string.Use_phone_number));
        rlThirdPartyLogin.setVisibility(View.VISIBLE);
        // Unlike the trimmed check in initData, this check is untrimmed and runs last. A phone of
        // " " therefore first disables send, then this call enables it.
        checkBtnState(etInput.getText().toString());
    }

    /**
     * Writes the four keys that initData and onSaveInstanceState use, so a screen opened this way
     * gets phone, consent flag, type and region.
     */
    public static Intent newIntent(Context packageContext, int type, boolean isChecked, String phone, Region region) {
        Intent intent = new Intent(packageContext, VerificationCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.tordavia.android.EXTRA_REGION", region);
        bundle.putInt("com.tordavia.android.EXTRA_TYPE", type);
        bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isChecked);
        bundle.putString("com.tordavia.android.EXTRA_STRING", phone);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * initData reads only the type extra from this intent, so phone and region stay null. The
     * initBind and params keys are not read in this class.
     */
    public static Intent newIntent(Context context, int type, boolean initBind, Map<String, String> loginInfo) {
        Intent strIntent = new Intent(context, VerificationCodeActivity.class);
        strIntent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
        strIntent.putExtra("initBind", initBind);
        strIntent.putExtra("params", (Serializable) loginInfo);
        return strIntent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so the button state follows the raw text as typed.
        checkBtnState(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Non-empty text shows the clear button and makes send clickable with the solid style. Empty
     * text hides clear (INVISIBLE keeps its space) and makes send unclickable with the light
     * style.
     */
    private void checkBtnState(String s) {
        if (!TextUtils.isEmpty(s)) {
            ibClear.setVisibility(View.VISIBLE);
            btnSendCode.setBackgroundResource(R.drawable.selector_solid_new_blue);
            btnSendCode.setTextColor(Color.WHITE);
            btnSendCode.setClickable(true);
        } else {
            ibClear.setVisibility(View.INVISIBLE);
            btnSendCode.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
            btnSendCode.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
            btnSendCode.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_space) {
            cbCheckbox.setChecked(!cbCheckbox.isChecked());
        } else if (v.getId() == R.id.btn_send_code) {
            hideSoftInput();
            // This is the consent gate. With the box ticked, the raw, untrimmed input goes to the
            // presenter; otherwise nothing is sent and the policy row shakes.
            if (cbCheckbox.isChecked()) {
                mPresenter.sendForChangeCode(etInput.getText().toString());
            } else {
                selectNum = 1;
                AnimationUtils.horizontalJitterAnimation(llPolicy).start();
            }
        } else if (v.getId() == R.id.ib_clear) {
            etInput.setText("");
        } else if (v.getId() == R.id.tv_switch) {
            // Opens AccountLoginActivity with only the region. finish() removes this screen, so
            // pressing back there does not return here.
            Intent intent = new Intent(VerificationCodeActivity.this, AccountLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.tordavia.android.EXTRA_REGION", mRegion);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.ib_weixin) {

        } else if (v.getId() == R.id.ib_weibo) {

        }
    }

    @Override
    public void getVerificationCodeSuccess() {
        // Passes the current input text rather than the phone field, so an edited number is the
        // one forwarded. This screen stays on the back stack.
        startActivity(VerificationCodeInputActivity.newIntent(this, type, etInput.getText().toString(), mRegion));
    }

    private void hideSoftInput() {
        // Hides the keyboard only when the input has focus, using the input's window token.
        if (etInput.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
    }

    @Override
    public void showMessage(String message) {
        // A null message is dropped before split would be called on it.
        if (message == null) {
            return;
        }
        // The toast is posted to the UI thread, so callers on other threads can use this method.
        this.runOnUiThread(() -> {
            // Expects the form "code&text". "99&Sent" shows "Sent" with the success icon, 122
            // gives the error icon and any other number the warning icon. "abc&x" fails to parse,
            // so the whole string shows with the warning icon, as does a message with no "&".
            String[] st = message.split("&");
            if (st.length > 1) {
                try {
                    int code = Integer.parseInt(st[0]);
                    if (122 == code) {
                        TordaviaToast.showTopToast(this, st[1], R.drawable.top_toast_error_icon, 1);
                    } else if (99 == code) {
                        TordaviaToast.showTopToast(this, st[1], R.drawable.top_toast_success_icon, 1);
                    } else {
                        TordaviaToast.showTopToast(this, st[1], R.drawable.top_toast_warn_icon, 1);
                    }
                } catch (Exception e) {
                    TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 1);
                }

            } else {
                TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Fade in/out animations are applied for leaving this screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onBackPressed();
    }

    private void startWebViewActivity(String url, String title) {
        Intent intent = WebviewActivity.newIntent(this, title, url);
        launchActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that initData reads back, so a restored screen starts with the same phone,
        // flag, type and region.
        outState.putString("com.tordavia.android.EXTRA_STRING", phone);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isChecked);
        outState.putInt("com.tordavia.android.EXTRA_TYPE", type);
        outState.putSerializable("com.tordavia.android.EXTRA_REGION", mRegion);
    }

    @Override
    public void hideLoading() {
        // Dismisses on the UI thread, so this can be called from any thread.
        runOnUiThread(() -> LoadDialog.dismissDialog());
    }

}
