/*
 * Shows the password login screen, where the user types an email (or a phone number in the other
 * layout) and a password, must accept the privacy terms, and the presenter carries out the login.
 * initData binds the views and restores the Region, either from saved state or from the launching
 * intent. It then builds the layout for the current type, the terms text and the starting button
 * state, and each of those steps needs the views already bound. Every edit in any field reruns
 * checkBtnState, which enables the login button and shows the clear and eye buttons according to
 * what the fields contain. A login tap while the terms box is unticked opens a consent popup
 * instead, and the popup's accept button ticks the box and resumes that login through selectNum.
 */
package com.tordavia.android.activities.registe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.SpannableStringWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ScreenUtils;
import com.tordavia.android.activities.registe.component.DaggerAccountLoginComponent;
import com.tordavia.android.activities.registe.contract.AccountLoginContract;
import com.tordavia.android.activities.registe.presenter.AccountLoginPresenter;
import com.tordavia.android.activities.registe.utils.AnimationUtils;
import com.tordavia.android.activities.setting.ForgotPasswordActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.Region;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * The activity is its own TextWatcher for all three input fields and the single click listener for
 * every button, and onClick tells the buttons apart by view id.
 */
public class AccountLoginActivity extends BaseActivity<AccountLoginPresenter> implements AccountLoginContract.View, TextWatcher, View.OnClickListener {
    private TextView tvTitle, tvAccountSwitch;
    private ImageButton ibEmailClear, ibClear, ibPwdEye, ibPwdClear;
    private EditText etEmail, etPwd, etInput;
    private RelativeLayout rlEmail, rlMobilePhoneNumber;
    private TextView btnLogin, tvForgetPassword, tvArea, tvSwitch;
    private CheckBox cbCheckbox;
    private TextView tvPolicy;
    /**
     * Set to 1 when a login tap is held back by the unticked terms box. The popup's accept handler
     * starts the login only when this is 1.
     */
    private int selectNum;

    /**
     * Created the first time a login is held back and reused on later taps, so its text and
     * callbacks are built only once.
     */
    private SpannableStringWindow spannableStringWindow;
    private LinearLayout llPolicy;
    // 0：手机号登录，1：邮箱登录
    private int type = 1;
    private ImageView ibIpIcon;
    private ImageView ivArrow;
    /**
     * Forwarded to the presenter on login and to the forgot-password and verification-code
     * screens. onSaveInstanceState stores it under the same extra key that initData reads.
     */
    private Region region;
    private boolean isChecked;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the dependency graph with this activity as the view and injects it, which fills
        // mPresenter. initData calls the presenter, so that field must be set by then.
        DaggerAccountLoginComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_account_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ScreenUtils.getInstance().setTopFullScreen(this);
        // Must run first, because every later step in this method touches the bound views.
        initViews();
        // Saved state takes priority over the intent so that a recreated activity keeps its
        // region. If neither source holds the key, region stays null and is passed on as null.
        if (savedInstanceState != null) {
            region = (Region) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_REGION");
        } else {
            region = (Region) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_REGION");
        }
        // The terms box is forced to unticked here, so the user has to agree again whenever this
        // method runs.
        isChecked = false;
        cbCheckbox.setChecked(isChecked);
        mPresenter.init(this);
        setupViews();
        iniPrivacy();
        // Called once up front so the button and icons match the fields before anything has been
        // typed.
        checkBtnState();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSwitch = (TextView) findViewById(R.id.tv_switch);
        ibEmailClear = (ImageButton) findViewById(R.id.ib_email_clear);
        etEmail = (EditText) findViewById(R.id.et_email);
        rlEmail = (RelativeLayout) findViewById(R.id.rl_email);
        tvArea = (TextView) findViewById(R.id.tv_area);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        etInput = (EditText) findViewById(R.id.et_input);
        ibClear = (ImageButton) findViewById(R.id.ib_clear);
        rlMobilePhoneNumber = (RelativeLayout) findViewById(R.id.rl_mobile_phone_number);
        ibPwdEye = (ImageButton) findViewById(R.id.ib_pwd_eye);
        ibPwdClear = (ImageButton) findViewById(R.id.ib_pwd_clear);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        tvAccountSwitch = (TextView) findViewById(R.id.tv_account_switch);
        cbCheckbox = (CheckBox) findViewById(R.id.cb_checkbox);
        tvPolicy = (TextView) findViewById(R.id.tv_policy);
        llPolicy = (LinearLayout) findViewById(R.id.ll_policy);
        ibIpIcon = (ImageView) findViewById(R.id.iv_ip_icon);
        findViewById(R.id.tv_space).setOnClickListener(this);
        findViewById(R.id.iv_arrow).setOnClickListener(this);
        findViewById(R.id.ib_pwd_eye).setOnClickListener(this);
        findViewById(R.id.ib_email_clear).setOnClickListener(this);
        findViewById(R.id.ib_pwd_clear).setOnClickListener(this);
        //设置点击事件
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.ib_clear).setOnClickListener(this);
        findViewById(R.id.tv_switch).setOnClickListener(this);
        findViewById(R.id.tv_area).setOnClickListener(this);
        findViewById(R.id.tv_account_switch).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        // When CommonUtils.isLanguageIsIw() holds, email text runs right to left and the password
        // is aligned to the end. Otherwise email runs left to right and the password is aligned to
        // the start. onClick repeats the password alignment after the eye toggle.
        if (CommonUtils.isLanguageIsIw()) {
            etEmail.setTextDirection(View.TEXT_DIRECTION_RTL);
            etPwd.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            etPwd.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            etEmail.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
    }


    /**
     * 隐私协议
     */
    private void iniPrivacy() {
        // The agreement template is filled with the privacy-policy name, the agreement name
        // wrapped in 《》 and an empty third argument. Each name is later found inside the result by
        // indexOf so spans can be placed on it.
        String policyText = getString(R.string.Register_agree_policy, getString(R.string.Tordavia_privacy_policy), "《" + getString(R.string.Settings_user_aggreement) + "》", "");
        SpannableString spannableString = new SpannableString(policyText);
        // Filling the template with three empty names and removing ASCII and full-width commas and
        // periods leaves only its own wording. Where that wording appears as one run inside
        // policyText, it becomes a grey, un-underlined span that toggles the checkbox. If the
        // names sit between its words, the run is not found and no toggle span is added.
        String agreeText = getString(R.string.Register_agree_policy, "", "", "").replace(",", "").replace(".", "").replace("。", "").replace("，", "").trim();
        if (policyText.indexOf(agreeText) != -1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.gray));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    cbCheckbox.setChecked(!cbCheckbox.isChecked());
                }
            }, policyText.indexOf(agreeText), policyText.indexOf(agreeText) + agreeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //隐私协议颜色
        int policy = policyText.indexOf(getString(R.string.Tordavia_privacy_policy));
        // The colour span and the clickable span cover the same range. The clickable span's
        // updateDrawState then repaints that range in login_new_blue without an underline.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), policy, policy + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.login_new_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Opens the URL stored under the "policy" key in a web view titled with the
                // privacy-policy string.
                startWebViewActivity(ApiTools.getWebUrlByKey("policy"), getString(R.string.Privacy_policy));
            }
        }, policy, policy + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //用户协议颜色
        int label = policyText.indexOf("《" + getString(R.string.Settings_user_aggreement) + "》");
        // The search uses the 《》-wrapped form so it matches exactly the text that was put into the
        // template.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), label, label + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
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
        }, label, label + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // LinkMovementMethod is what passes taps to the ClickableSpans, and the transparent
        // highlight stops the tapped span from being tinted.
        tvPolicy.setHighlightColor(Color.TRANSPARENT);
        tvPolicy.setText(spannableString);
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //隐私协议弹窗
    private void openLoginPolicyWindow() {
        // The popup text is built here from the first tip, the policy name, a separator, the
        // 《》-wrapped agreement name and the second tip. Both names are therefore present, and both
        // indexOf lookups below find them.
        if (spannableStringWindow == null) {
            String policyText = getString(R.string.Login_policy_tip1) + (getString(R.string.Tordavia_privacy_policy) + "、" + "《" + getString(R.string.Settings_user_aggreement) + "》" + getString(R.string.Login_policy_tip2));
            SpannableString spannableString = new SpannableString(policyText);
            int policy = policyText.indexOf(getString(R.string.Tordavia_privacy_policy));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), policy, policy + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.login_new_blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    startWebViewActivity(ApiTools.getWebUrlByKey("policy"), getString(R.string.Privacy_policy));
                }
            }, policy, policy + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //用户协议颜色
            int label = policyText.indexOf("《" + getString(R.string.Settings_user_aggreement) + "》");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), label, label + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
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
            }, label, label + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Accept ticks the terms box and closes the popup. If the popup came from a login tap
            // (selectNum 1), it also starts the login with the current email, password and region.
            // Cancel adds no action of its own.
            spannableStringWindow = new SpannableStringWindow(this, new SpannableStringWindow.OnClickOk() {
                @Override
                public void onOkCLick() {
                    cbCheckbox.setChecked(true);
                    spannableStringWindow.dismiss();
                    if (selectNum == 1) {
                        mPresenter.startLogin(etEmail.getText().toString(),
                                etPwd.getText().toString(),
                                region);
                    }
                }

                @Override
                public void onCancelClick() {

                }
            }, getResources().getString(R.string.Login_policy_title), spannableString);
            spannableStringWindow.setSelectText(getResources().getString(R.string.Not_agree), getResources().getString(R.string.Agree_continue));
        }

        // show() is skipped while the popup is already showing, so repeated login taps reuse the
        // visible popup.
        if (spannableStringWindow != null && !spannableStringWindow.isShowing()) {
            spannableStringWindow.show(getWindow().getDecorView());
        }

    }

    private void setupViews() {
        setTitle("");
        etEmail.setHintTextColor(getResources().getColor(R.color.home_p3_line_gray));
        etPwd.setHintTextColor(getResources().getColor(R.color.home_p3_line_gray));
        etInput.setHintTextColor(getResources().getColor(R.color.home_p3_line_gray));
        // type starts at 1, so the email row is shown. The type 0 branch shows the phone row
        // instead and also sets the title.
        if (type == 0) {
            rlMobilePhoneNumber.setVisibility(View.VISIBLE);
            rlEmail.setVisibility(View.GONE);
            etEmail.setVisibility(View.GONE);
            tvTitle.setText(getResources().getString(R.string.Account_login));
            tvAccountSwitch.setText(getResources().getString(R.string.Verification_code_title));
        } else if (type == 1) {
            rlMobilePhoneNumber.setVisibility(View.GONE);
            rlEmail.setVisibility(View.VISIBLE);
            etEmail.setVisibility(View.VISIBLE);
            tvAccountSwitch.setText(getResources().getString(R.string.Account_login));
        }
        //设置EditText添加监听
        etInput.addTextChangedListener(this);
        // All three fields share this activity as their watcher, so an edit in any of them reruns
        // checkBtnState.
        etEmail.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        // Focusing the phone field shows the username icon. Focusing the password field shows the
        // password icon while the text is hidden and the username icon while it is visible, the
        // same pairing the eye button uses.
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ibIpIcon.setImageResource(R.drawable.username_ip_icon);
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isHidePwd) {
                        ibIpIcon.setImageResource(R.drawable.pwd_ip_icon);
                    } else {
                        ibIpIcon.setImageResource(R.drawable.username_ip_icon);
                    }
                }
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button state is recomputed from all the fields, so it does not matter which field
        // changed.
        checkBtnState();
    }

    /**
     * 是否隐藏密码
     */
    boolean isHidePwd = true;

    @Override
    public void onClick(View v) {
        // tv_space toggles the terms box, the same as a tap on the agreement wording's toggle
        // span.
        if (v.getId() == R.id.tv_space) {
            cbCheckbox.setChecked(!cbCheckbox.isChecked());
        } else if (v.getId() == R.id.ib_pwd_eye) {
            // Each tap flips isHidePwd and swaps the transformation method, the eye image and the
            // icon together, so the three always match.
            if (isHidePwd) {
                isHidePwd = false;
                etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ibPwdEye.setImageResource(R.drawable.pwd_eye_open_icon);
                ibIpIcon.setImageResource(R.drawable.username_ip_icon);
            } else {
                isHidePwd = true;
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ibPwdEye.setImageResource(R.drawable.pwd_eye_icon);
                ibIpIcon.setImageResource(R.drawable.pwd_ip_icon);
            }
            if (CommonUtils.isLanguageIsIw()) {
                etPwd.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                etPwd.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
            // The cursor goes to the length of the trimmed text. For "abc " that is 3, which puts
            // the cursor before the trailing space.
            etPwd.setSelection(etPwd.getText().toString().trim().length());
        } else if (v.getId() == R.id.tv_forget_password) {
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.tordavia.android.EXTRA_REGION", region);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_login) {
            // With the box ticked, the login goes straight to the presenter. Otherwise selectNum
            // records the pending login, the consent popup opens, the keyboard is hidden and the
            // terms row shakes.
            if (cbCheckbox.isChecked()) {
                mPresenter.startLogin(etEmail.getText().toString(),
                        etPwd.getText().toString(),
                        region);
            } else {
                selectNum = 1;
                openLoginPolicyWindow();
                hideSoftInput();
                AnimationUtils.horizontalJitterAnimation(llPolicy).start();
            }
        } else if (v.getId() == R.id.ib_clear) {
            //清空手机号栏位
            etInput.setText("");
        } else if (v.getId() == R.id.ib_email_clear) {
            //清空邮箱栏位
            etEmail.setText("");
        } else if (v.getId() == R.id.ib_pwd_clear) {
            //清空密码栏位
            etPwd.setText("");
        } else if (v.getId() == R.id.tv_switch) {
            // Opens the verification-code screen with 0, the current terms state, the trimmed
            // phone text and the region, then closes this screen.
            this.launchActivity(VerificationCodeActivity.newIntent(this, 0, cbCheckbox.isChecked(), etInput.getText().toString().trim(), region));
            killMyself();
        }
    }


    /**
     * 检查登录按钮状态
     */
    private void checkBtnState() {
        // The login button turns blue, clickable and white-texted only when the identifier field
        // for the current type and the password are both non-empty. Nothing is trimmed, so a
        // single space counts as input.
        if (type == 0) {
            //控制按钮状态
            if (!TextUtils.isEmpty(etInput.getText().toString()) && !TextUtils.isEmpty(etPwd.getText().toString())) {
                btnLogin.setBackgroundResource(R.drawable.selector_solid_new_blue);
                btnLogin.setClickable(true);
                btnLogin.setTextColor(Color.WHITE);
            } else {
                btnLogin.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
                btnLogin.setClickable(false);
                btnLogin.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
            }
            //控制输入框退格显示状态
            if (!TextUtils.isEmpty(etInput.getText().toString())) {
                ibClear.setVisibility(View.VISIBLE);
            } else {
                ibClear.setVisibility(View.INVISIBLE);
            }
        } else if (type == 1) {
            //控制输入框退格显示状态
            if (!TextUtils.isEmpty(etEmail.getText().toString())) {
                ibEmailClear.setVisibility(View.VISIBLE);
            } else {
                ibEmailClear.setVisibility(View.INVISIBLE);
            }
            //控制按钮状态
            if (!TextUtils.isEmpty(etEmail.getText().toString()) && !TextUtils.isEmpty(etPwd.getText().toString())) {
                btnLogin.setBackgroundResource(R.drawable.selector_solid_new_blue);
                btnLogin.setClickable(true);
                btnLogin.setTextColor(Color.WHITE);
            } else {
                btnLogin.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
                btnLogin.setClickable(false);
                btnLogin.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
            }
        }
        // The password clear and eye buttons use INVISIBLE rather than GONE, so they keep their
        // space in the layout while hidden.
        if (!TextUtils.isEmpty(etPwd.getText().toString())) {
            ibPwdClear.setVisibility(View.VISIBLE);
            ibPwdEye.setVisibility(View.VISIBLE);
        } else {
            ibPwdClear.setVisibility(View.INVISIBLE);
            ibPwdEye.setVisibility(View.INVISIBLE);
        }
        // While the password has focus, the icon is kept in step with the eye state. When it lacks
        // focus, the icon is left unchanged.
        if (etPwd.isFocused()) {
            if (isHidePwd) {
                ibIpIcon.setImageResource(R.drawable.pwd_ip_icon);
            } else {
                ibIpIcon.setImageResource(R.drawable.username_ip_icon);
            }
        }
    }

    /**
     * 隐私协议打开web页面
     *
     * @param url
     */
    private void startWebViewActivity(String url, String title) {
        // Both the inline terms text and the consent popup open their links through this method.
        this.launchActivity(WebviewActivity.newIntent(this, title, url));
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        // The keyboard is hidden using the window token of whichever field has focus. If no field
        // has focus, nothing is hidden.
        if (etEmail.isFocused()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
        }
        if (etPwd.isFocused()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etPwd.getWindowToken(), 0);
        }
        if (etInput.isFocused()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
    }

    @Override
    public void showMessage(String message) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The toast is posted to the UI thread, so the caller may be on any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 消息格式：错误码&内容
                String[] split = message.split("&");
                // The message is split on "&". "122&Text" shows "Text" with the error icon, and
                // "7&Text" shows "Text" with the warning icon. "x&Text" fails parseInt, so the
                // whole message is shown with the warning icon. "a&b&c" shows only "b", and text
                // with no "&" is shown whole.
                if (split.length > 1) {
                    try {
                        if (122 == Integer.parseInt(split[0])) {
                            TordaviaToast.showTopToast(AccountLoginActivity.this, split[1], R.drawable.top_toast_error_icon, 1);
                        } else {
                            TordaviaToast.showTopToast(AccountLoginActivity.this, split[1], R.drawable.top_toast_warn_icon, 1);
                        }
                    } catch (Exception e) {
                        TordaviaToast.showTopToast(AccountLoginActivity.this, message, R.drawable.top_toast_warn_icon, 1);
                    }
                } else {
                    TordaviaToast.showTopToast(AccountLoginActivity.this, message, R.drawable.top_toast_warn_icon, 1);
                }
            }
        });

    }


    @Override
    public void entryMainHome() {
        // First sends the local "changeUser" broadcast, then starts the home screen with a
        // slide-in animation, then sends the local "exit" broadcast. This method does not call
        // finish() itself.
        Intent intent = new Intent();
        intent.setAction("com.tordavia.android.changeUser");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.slide_none);
        intent = new Intent("com.tordavia.android.exit");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores region under the key that initData reads back after recreation.
        outState.putSerializable("com.tordavia.android.EXTRA_REGION", region);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
