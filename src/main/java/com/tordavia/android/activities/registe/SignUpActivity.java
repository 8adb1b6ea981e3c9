/*
 * Drives a three-step e-mail sign-up screen: the user enters an address, then a code that is sent
 * to it, then a password. It ends by registering, logging in and opening the home screen. `step`
 * and the visibility of groupStep1, groupStep2 and groupStep3 move together. getCodeSuccess and
 * subCodeSuccess move the screen forward, and back() moves it back one step at a time. The
 * presenter's callbacks (getCodeSuccess, subCodeSuccess, registerSuccess, entryMainHome) are the
 * only places that advance the flow, so the network calls must finish in that order. A privacy
 * checkbox (`selected`) must be ticked, either directly or through the consent window, before the
 * first code is requested from tvSendCode.
 */
package com.tordavia.android.activities.registe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.SpannableStringWindow;
import com.tordavia.android.activities.registe.component.DaggerSignUpComponent;
import com.tordavia.android.activities.registe.contract.SignUpContract;
import com.tordavia.android.activities.registe.presenter.SignUpPresenter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.app.BaseBindingActivity;
import com.tordavia.android.model.Region;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivitySignUpBinding;

public class SignUpActivity extends BaseBindingActivity<ActivitySignUpBinding, SignUpPresenter> implements SignUpContract.View {
    /**
     * Consent window, built on the first showPrivacyDialog call and reused after that.
     */
    private SpannableStringWindow spannableStringWindow;
    /**
     * Region passed in by the launching intent and kept across recreation. Its id is sent with the
     * registration request.
     */
    private Region selectRegion;
    /**
     * Visibility toggle for the first password field, flipped by ivEye1.
     */
    private boolean showPassword1;
    /**
     * Visibility toggle for the confirm-password field, flipped by ivEye2.
     */
    private boolean showPassword2;
    /**
     * Whether the privacy checkbox is ticked. Only clickBox changes it. getCode shows the consent
     * window instead of sending while it is false.
     */
    private boolean selected;
    /**
     * Resend countdown for the code step. It is null when no countdown is running.
     */
    private CountDownTimer timer;

    //0: enter email, 1: enter verification code, 2: enter password
    private int step;


    /**
     * Builds the injection component with this activity as the contract view and injects the
     * presenter into it. mPresenter is unusable until this has run.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSignUpComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_sign_up;
    }

    /**
     * The first launch reads the region from the intent. After recreation it comes from the saved
     * bundle, because onSaveInstanceState stores it under the same key.
     */
    @Override
    public void onActivityCreate(Bundle bundle) {
        if (bundle == null) {
            selectRegion = (Region) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_REGION");
        } else {
            selectRegion = (Region) bundle.getSerializable("com.tordavia.android.EXTRA_REGION");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_REGION", selectRegion);
    }

    /**
     * Sets up the policy text once the presenter is bound.
     */
    @Override
    public void bindPresenter() {
        super.bindPresenter();
        iniPrivacy();
    }

    @Override
    public void initBindingListener() {
        super.initBindingListener();
        ((ActivitySignUpBinding) mBinding).etSignUp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke in the e-mail field updates the clear button and the send button.
                checkInputStr(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((ActivitySignUpBinding) mBinding).check.setOnClickListener(v -> clickBox());
        ((ActivitySignUpBinding) mBinding).ibClear.setOnClickListener(v -> ((ActivitySignUpBinding) mBinding).etSignUp.getText().clear());
        ((ActivitySignUpBinding) mBinding).tvSendCode.setOnClickListener(v -> {
            // The first send goes through getCode, so the privacy check and e-mail format check
            // apply.
            getCode();
        });
        ((ActivitySignUpBinding) mBinding).tvSwitch.setOnClickListener(v -> {
            // Switches to the verification-code activity with mode 0, the current checkbox state,
            // an empty string and the region. Finishing here means back from there does not return
            // to this screen.
            launchActivity(VerificationCodeActivity.newIntent(SignUpActivity.this, 0, selected, "", selectRegion));
            finish();
        });
        ((ActivitySignUpBinding) mBinding).ivBack.setOnClickListener(v -> back());
        ((ActivitySignUpBinding) mBinding).etSignUp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the code field can submit the code by itself; see checkInputStr2.
                checkInputStr2(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        ((ActivitySignUpBinding) mBinding).tvSendCode2.setOnClickListener(v -> {
            // The resend button during step 1 calls the presenter directly with the stored
            // address. It does not repeat the consent or format checks.
            mPresenter.getCode(((ActivitySignUpBinding) mBinding).etSignUp.getText().toString(), selectRegion);
        });
        ((ActivitySignUpBinding) mBinding).etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ((ActivitySignUpBinding) mBinding).etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ((ActivitySignUpBinding) mBinding).etPassword1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Either password field changing re-evaluates whether the confirm button is
                // enabled.
                checkPassword();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        ((ActivitySignUpBinding) mBinding).etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkPassword();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        ((ActivitySignUpBinding) mBinding).ivEye1.setOnClickListener(view -> {
            showPassword1 = !showPassword1;
            setShowPassword(showPassword1, ((ActivitySignUpBinding) mBinding).etPassword1, ((ActivitySignUpBinding) mBinding).ivEye1);
        });
        ((ActivitySignUpBinding) mBinding).ivEye2.setOnClickListener(view -> {
            showPassword2 = !showPassword2;
            setShowPassword(showPassword2, ((ActivitySignUpBinding) mBinding).etPassword2, ((ActivitySignUpBinding) mBinding).ivEye2);
        });
        ((ActivitySignUpBinding) mBinding).tvConfirm.setOnClickListener(view -> {
            confirm();
        });
    }

    /**
     * Requests a code for the entered address. If the box is unticked, it only opens the consent
     * window, whose OK action ticks the box and calls getCode again. A malformed address shows an
     * error toast for 500 and sends nothing.
     */
    private void getCode() {
        if (!selected) {
            showPrivacyDialog();
        } else {
            if (CommonUtils.isValidEmail(((ActivitySignUpBinding) mBinding).etSignUp.getText().toString())) {
                mPresenter.getCode(((ActivitySignUpBinding) mBinding).etSignUp.getText().toString(), selectRegion);
            } else {
                TordaviaToast.showTopToast(this, getString(R.string.Error_wrong_email), R.drawable.top_toast_error_icon, 500);
            }
        }
    }

    private void checkInputStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            ((ActivitySignUpBinding) mBinding).ibClear.setVisibility(View.VISIBLE);
        } else {
            ((ActivitySignUpBinding) mBinding).ibClear.setVisibility(View.INVISIBLE);
        }
        if (str.length() > 5) {
            ((ActivitySignUpBinding) mBinding).tvSendCode.setBackgroundResource(R.drawable.selector_solid_new_blue);
            ((ActivitySignUpBinding) mBinding).tvSendCode.setTextColor(getResources().getColor(R.color.white));
            ((ActivitySignUpBinding) mBinding).tvSendCode.setClickable(true);
        } else {
            ((ActivitySignUpBinding) mBinding).tvSendCode.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
            ((ActivitySignUpBinding) mBinding).tvSendCode.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
            ((ActivitySignUpBinding) mBinding).tvSendCode.setClickable(false);
        }
    }

    /**
     * Builds the consent text as tip1, policy name, separator, bracketed agreement name, tip2. It
     * makes both names blue links that open the matching web page in WebviewActivity. The window
     * is shown only if it is not already showing.
     */
    private void showPrivacyDialog() {
        if (spannableStringWindow == null) {
            String str = getString(R.string.Login_policy_tip1) + getString(R.string.Tordavia_privacy_policy) + "、" + "《" + getString(R.string.Settings_user_aggreement) + "》" + getString(R.string.Login_policy_tip2);
            SpannableString spannableString = new SpannableString(str);
            // The span starts at the first occurrence of the policy name in the combined text.
            int index = str.indexOf(getString(R.string.Tordavia_privacy_policy));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), index, index + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Makes the policy name open the "policy" page. Turning off underlining keeps the link
            // looking like plain coloured text.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SignUpActivity.this.getResources().getColor(R.color.login_new_blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    startWebViewActivity(ApiTools.getWebUrlByKey("policy"), getString(R.string.Privacy_policy));
                }
            }, index, index + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search includes the brackets, so the span covers the brackets as well as the
            // agreement name.
            int lastIndex = str.indexOf("《" + getString(R.string.Settings_user_aggreement) + "》");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), lastIndex, lastIndex + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SignUpActivity.this.getResources().getColor(R.color.login_new_blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    startWebViewActivity(ApiTools.getWebUrlByKey("user_agreement"), getString(R.string.Settings_user_aggreement));
                }
            }, lastIndex, lastIndex + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // OK ticks the box before calling getCode, so getCode passes the `selected` check and
            // sends the request. Cancel leaves the box unticked.
            spannableStringWindow = new SpannableStringWindow(this, new SpannableStringWindow.OnClickOk() {
                @Override
                public void onOkCLick() {
                    clickBox();
                    getCode();
                    spannableStringWindow.dismiss();
                }

                @Override
                public void onCancelClick() {
                }

            }, getResources().getString(R.string.Login_policy_title), spannableString);
            spannableStringWindow.setSelectText(getResources().getString(R.string.Not_agree), getResources().getString(R.string.Agree_continue));
        }
        // A window that is already visible is not shown a second time.
        if (spannableStringWindow != null && !spannableStringWindow.isShowing()) {
            spannableStringWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Fills tvPolicy with the agree sentence. The policy and bracketed agreement names are
     * inserted into a format resource, with an empty third argument.
     */
    private void iniPrivacy() {
        String str = getString(R.string.Register_agree_policy, getString(R.string.Tordavia_privacy_policy), "《" + getString(R.string.Settings_user_aggreement) + "》", "");
        SpannableString spannableString = new SpannableString(str);
        // Formats the same resource with empty arguments and strips commas, periods and trailing
        // spaces, leaving only its fixed wording.
        String remove = getString(R.string.Register_agree_policy, "", "", "").replace(",", "").replace(".", "").replace("。", "").replace("，", "").trim();
        // The fixed wording becomes a grey link that toggles the checkbox. This only happens when
        // the wording appears as one unbroken run in the full sentence, for example when every
        // placeholder follows it.
        if (str.contains(remove)) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SignUpActivity.this.getResources().getColor(R.color.gray));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    clickBox();
                }
            }, str.indexOf(remove), str.indexOf(remove) + remove.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Same policy and agreement link spans as in the consent window, applied to the inline
        // sentence.
        int index = str.indexOf(getString(R.string.Tordavia_privacy_policy));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), index, index + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(SignUpActivity.this.getResources().getColor(R.color.login_new_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                startWebViewActivity(ApiTools.getWebUrlByKey("policy"), getString(R.string.Privacy_policy));
            }
        }, index, index + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int lastIndex = str.indexOf("《" + getString(R.string.Settings_user_aggreement) + "》");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), lastIndex, lastIndex + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(SignUpActivity.this.getResources().getColor(R.color.login_new_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                startWebViewActivity(ApiTools.getWebUrlByKey("user_agreement"), getString(R.string.Settings_user_aggreement));
            }
        }, lastIndex, lastIndex + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((ActivitySignUpBinding) mBinding).tvPolicy.setHighlightColor(0);
        ((ActivitySignUpBinding) mBinding).tvPolicy.setText(spannableString);
        ((ActivitySignUpBinding) mBinding).tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the given web page with the given screen title.
     */
    private void startWebViewActivity(String url, String title) {
        launchActivity(WebviewActivity.newIntent(SignUpActivity.this, title, url));
    }

    /**
     * Flips `selected` and swaps the checkbox image to match. It is used by the checkbox, the grey
     * sentence link and the consent window's OK.
     */
    private void clickBox() {
        selected = !selected;
        ((ActivitySignUpBinding) mBinding).check.setImageResource(selected ? R.drawable.checkbox_checked_login_blue : R.drawable.checkbox_normal_login_blue);
    }


    /**
     * When a code has been sent, moves to step 1: the countdown starts, the e-mail group and clear
     * button hide, and the code group shows. The prompt names the address the code went to. A
     * false result leaves the screen on step 0.
     */
    @Override
    public void getCodeSuccess(boolean success) {
        if (success) {
            step = 1;
            startTimer();
            ((ActivitySignUpBinding) mBinding).groupStep1.setVisibility(View.GONE);
            ((ActivitySignUpBinding) mBinding).ibClear.setVisibility(View.GONE);
            ((ActivitySignUpBinding) mBinding).groupStep2.setVisibility(View.VISIBLE);
            String text = getResources().getString(R.string.Code_timeout_prompt) + "(" + ((ActivitySignUpBinding) mBinding).etSignUp.getText().toString() + ")";
            ((ActivitySignUpBinding) mBinding).tvSwitch2.setText(text);
            ((ActivitySignUpBinding) mBinding).etSignUp2.requestFocus();
        }
    }

    /**
     * Disabling the code field stops further edits from firing another submit while this request
     * is pending. subCodeSuccess re-enables it on failure.
     */
    private void submitCode() {
        ((ActivitySignUpBinding) mBinding).etSignUp2.clearFocus();
        ((ActivitySignUpBinding) mBinding).etSignUp2.setEnabled(false);
        mPresenter.submitCode(((ActivitySignUpBinding) mBinding).etSignUp.getText().toString(),
                ((ActivitySignUpBinding) mBinding).etSignUp2.getText().toString(), selectRegion);
    }

    /**
     * No submit button is needed here: as soon as the text passes CommonUtils.isValidCode, the
     * code is submitted automatically.
     */
    private void checkInputStr2(String str) {
        if (CommonUtils.isValidCode(str)) {
            submitCode();
        }
    }

    /**
     * Runs a 60-second countdown with 1-second ticks on the resend button. The running timer is
     * cancelled first, so two timers never write to the same view.
     */
    private void startTimer() {
        cancelTimer();
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 59400 ms shows as 59.
                long time = millisUntilFinished / 1000;
                String text = getResources().getString(R.string.Code_timeout_prompt) + "(" + time + getResources().getString(R.string.Unit_second_short) + ")";
                ((ActivitySignUpBinding) mBinding).tvSendCode2.setText(text);
                ((ActivitySignUpBinding) mBinding).tvSendCode2.setClickable(false);
                ((ActivitySignUpBinding) mBinding).tvSendCode2.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
                ((ActivitySignUpBinding) mBinding).tvSendCode2.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
            }

            // When the countdown ends, the resend button gets its plain label, is styled as
            // enabled, and becomes clickable again.
            @Override
            public void onFinish() {
                ((ActivitySignUpBinding) mBinding).tvSendCode2.setText(getResources().getString(R.string.Code_timeout_prompt));
                ((ActivitySignUpBinding) mBinding).tvSendCode2.setBackgroundResource(R.drawable.selector_solid_new_blue);
                ((ActivitySignUpBinding) mBinding).tvSendCode2.setTextColor(getResources().getColor(R.color.white));
                ((ActivitySignUpBinding) mBinding).tvSendCode2.setClickable(true);
            }
        };
        timer.start();
    }

    /**
     * Stops and drops the current countdown. It is safe to call when no countdown exists.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * A success moves to step 2 and shows the password fields. A failure re-enables the code field
     * with the cursor at the end, so the user can correct the code, which resubmits it.
     */
    @Override
    public void subCodeSuccess(boolean success) {
        if (success) {
            step = 2;
            ((ActivitySignUpBinding) mBinding).groupStep2.setVisibility(View.GONE);
            ((ActivitySignUpBinding) mBinding).groupStep3.setVisibility(View.VISIBLE);
            ((ActivitySignUpBinding) mBinding).etPassword1.requestFocus();
        } else {
            ((ActivitySignUpBinding) mBinding).etSignUp2.setEnabled(true);
            ((ActivitySignUpBinding) mBinding).etSignUp2.setSelection(((ActivitySignUpBinding) mBinding).etSignUp2.getText().toString().length());
        }
    }

    /**
     * Registers with the address, both passwords and the region id, using "" when the id is null.
     * Mismatched passwords only show an error toast.
     */
    private void confirm() {
        if (samePassword()) {
            mPresenter.register(((ActivitySignUpBinding) mBinding).etSignUp.getText().toString(),
                    ((ActivitySignUpBinding) mBinding).etPassword1.getText().toString(),
                    ((ActivitySignUpBinding) mBinding).etPassword2.getText().toString(),
                    selectRegion.getId() == null ? "" : selectRegion.getId());
        } else {
            TordaviaToast.showTopToast(this, getString(R.string.Error_repeat_new_password), R.drawable.top_toast_error_icon, 500);
        }
    }

    /**
     * Styles tvConfirm and sets whether it is clickable, according to canSub.
     */
    private void checkPassword() {
        if (canSub()) {
            ((ActivitySignUpBinding) mBinding).tvConfirm.setBackgroundResource(R.drawable.selector_solid_new_blue);
            ((ActivitySignUpBinding) mBinding).tvConfirm.setTextColor(getResources().getColor(R.color.white));
            ((ActivitySignUpBinding) mBinding).tvConfirm.setClickable(true);
        } else {
            ((ActivitySignUpBinding) mBinding).tvConfirm.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
            ((ActivitySignUpBinding) mBinding).tvConfirm.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
            ((ActivitySignUpBinding) mBinding).tvConfirm.setClickable(false);
        }
    }

    /**
     * Both fields must be non-empty. The length rule is applied to the first field only and allows
     * 6 to 15 characters: "abc123" (6) passes, a 16-character password fails. Equality is checked
     * later, in confirm.
     */
    private boolean canSub() {
        if (TextUtils.isEmpty(((ActivitySignUpBinding) mBinding).etPassword1.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(((ActivitySignUpBinding) mBinding).etPassword2.getText().toString())) {
            return false;
        }
        return ((ActivitySignUpBinding) mBinding).etPassword1.getText().toString().length() > 5
                && ((ActivitySignUpBinding) mBinding).etPassword1.getText().toString().length() < 16;
    }

    private boolean samePassword() {
        return ((ActivitySignUpBinding) mBinding).etPassword1.getText().toString().equals(((ActivitySignUpBinding) mBinding).etPassword2.getText().toString());
    }

    /**
     * HideReturnsTransformationMethod shows the text in plain form, and
     * PasswordTransformationMethod masks it. The icon is updated to match, and the cursor is moved
     * to the end after the switch.
     */
    private void setShowPassword(boolean showPassword, EditText editText, ImageButton imgBtn) {
        if (showPassword) {
            imgBtn.setImageResource(R.drawable.pwd_eye_open_icon);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            imgBtn.setImageResource(R.drawable.pwd_eye_icon);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * After registration, shows the loading indicator and logs in with the same address and first
     * password. entryMainHome is the next step.
     */
    @Override
    public void registerSuccess(boolean success) {
        if (success) {
            showLoading();
            mPresenter.startLogin(this, ((ActivitySignUpBinding) mBinding).etSignUp.getText().toString(),
                    ((ActivitySignUpBinding) mBinding).etPassword1.getText().toString(), selectRegion);
        }
    }


    /**
     * Announces the account change by local broadcast, opens HomeActivity with a slide-in
     * animation, then sends the exit broadcast.
     */
    @Override
    public void entryMainHome() {
        Intent intent = new Intent();
        intent.setAction("com.tordavia.android.changeUser");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Intent intent3 = new Intent(this, HomeActivity.class);
        startActivity(intent3);
        overridePendingTransition(R.anim.push_right_in, R.anim.slide_none);

        Intent intent2 = new Intent("com.tordavia.android.exit");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }

    /**
     * The system back key follows the same step-by-step path as ivBack.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Goes back one step. From step 2 it returns to code entry with the field re-enabled. From
     * step 1 it returns to e-mail entry and clears the typed code. From step 0 it closes the
     * screen.
     */
    private void back() {
        if (step > 1) {
            ((ActivitySignUpBinding) mBinding).groupStep2.setVisibility(View.VISIBLE);
            ((ActivitySignUpBinding) mBinding).groupStep3.setVisibility(View.GONE);
            ((ActivitySignUpBinding) mBinding).etSignUp2.setEnabled(true);
            ((ActivitySignUpBinding) mBinding).etSignUp2.setSelection(((ActivitySignUpBinding) mBinding).etSignUp2.getText().toString().length());
            step = 1;
        } else if (step > 0) {
            step = 0;
            ((ActivitySignUpBinding) mBinding).groupStep1.setVisibility(View.VISIBLE);
            ((ActivitySignUpBinding) mBinding).ibClear.setVisibility(View.VISIBLE);
            ((ActivitySignUpBinding) mBinding).groupStep2.setVisibility(View.GONE);
            ((ActivitySignUpBinding) mBinding).etSignUp2.getText().clear();
        } else {
            finish();
        }
    }


    /**
     * Cancelling the countdown stops it from updating views after the activity is destroyed.
     * hideLoading clears any indicator left by registerSuccess.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        hideLoading();
    }
}
