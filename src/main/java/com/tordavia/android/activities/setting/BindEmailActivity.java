/*
 * Lets the current account attach an email address and a password, using a verification code sent
 * to that address. onCreate reads which third-party logins the stored account has, decides whether
 * the title's back button is offered, wires the inputs and starts the confirm button in its grey
 * style. Tapping the code link posts to account/sendCodeForBindEmail; a successful reply starts a
 * one-second RxJava tick that counts the link down from 60 and blocks further requests until it
 * reaches zero. The confirm button validates the three fields and posts to account/bindEmail,
 * which on success updates the cached account and finishes with RESULT_OK. Both Rx subscriptions
 * are disposed in onDestroy.
 */
package com.tordavia.android.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.chat.pim.IMChatController;
import com.tordavia.android.activities.mall.utils.ShopifyUtils;
import com.tordavia.android.activities.registe.NormalLoginActivity;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.Account;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.Md5;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BindEmailActivity extends BaseActivity implements View.OnClickListener {

    private EditText etNewEmail;
    private EditText etNewCode;
    private EditText etNewPw;
    private TextView tvGetCode;
    private Button btnConfirm;
    private ImageButton userPasswordVisible;

    /**
     * Tracks whether the password field is showing plain text; toggled by the eye button in
     * onClick.
     */
    private boolean isShow;
    /**
     * Derived once in onCreate from the stored account's third-party list; only used to decide
     * whether the title's back button appears.
     */
    private boolean isbindFacebook, isbindTwitter;
    private NormalCenterTipWindow normalCenterTipWindow;
    /**
     * Set and cleared by the send and bind responses, by the get-code click and by the 60-second
     * timer in startCountDown.
     */
    private boolean isSend = false;
    /**
     * The email last used when a code was requested; the get-code click compares the field against
     * it, and error replies reset it to empty.
     */
    private String tempEmail = "";

    /**
     * Builds the tip window once and reuses it, only calling show when it is not already visible.
     * Its cancel action logs the user out: it broadcasts the close-main-activity action, blanks
     * the stored session id, disconnects IM, opens the normal login screen and finishes this
     * activity. The OK action has no body.
     */
    private void openExitWindow() {

        if (normalCenterTipWindow == null) {
            normalCenterTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                }

                @Override
                public void onCancelClick() {

                    LocalBroadcastManager.getInstance(BindEmailActivity.this).sendBroadcast(new Intent(
                            "com.tordavia.android.BROADCAST_MSG_CLOSE_MAINACTIVITY"));
                    CommonUtils.addSysMap(BindEmailActivity.this, "SHARED_SESSION_ID", "");
                    IMChatController.disconnect();
                    Intent intent = new Intent(BindEmailActivity.this, NormalLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            },null, getString(R.string.Unbind_email_tips));
            normalCenterTipWindow.setOkText(getString(R.string.Continue_bind));
        }
        if (!normalCenterTipWindow.isShowing()) {
            normalCenterTipWindow.show(getWindow().getDecorView());
        }
    }
    /**
     * One-shot 60-second timer from startCountDown that clears isSend.
     */
    private Disposable disposable;
    /**
     * Per-second countdown from openSendCodeTimer; non-null while the countdown is running.
     */
    private Disposable codeDisposable;
    /**
     * Seconds remaining on the code countdown, clamped at zero.
     */
    private int leftTime;
    private String time;
    /**
     * True while the code countdown runs; the get-code click returns early while it is set.
     */
    private boolean isSended;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Account.Thirdpartie> thirdparties = UserInforUtils.getAccount().getThirdparties();
        // Third-party type 11 is treated as Facebook, any other as Twitter
        if (thirdparties != null && thirdparties.size() == 2) {
            for (int i = 0; i < thirdparties.size(); i++) {
                if (thirdparties.get(i).getType() == 11) {
                    isbindFacebook = true;
                } else {
                    isbindTwitter = true;
                }
            }
        } else if (thirdparties != null && thirdparties.size() == 1) {
            if (thirdparties.get(0).getType() == 11) {
                isbindTwitter = false;
                isbindFacebook = true;
            } else {
                isbindTwitter = true;
                isbindFacebook = false;
            }
        } else {
            isbindTwitter = false;
            isbindFacebook = false;
        }
        setContentView(R.layout.activity_bind_email);
        setTitleLineVisibility(View.GONE);
        // Only an account whose third-party logins are all of the non-11 type loses the back
        // button.
        if (!isbindFacebook && isbindTwitter) {
            setTitleLeftButtonVisibility(View.GONE);
        } else {
            setTitleLeftButtonVisibility(View.VISIBLE);
            setTitleLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        etNewEmail = (EditText) findViewById(R.id.et_new_email);
        etNewCode = (EditText) findViewById(R.id.et_new_code);
        etNewPw = (EditText) findViewById(R.id.et_new_pw);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        userPasswordVisible = (ImageButton) findViewById(R.id.ib_login_password_visible);
        userEmailClear = (ImageButton) findViewById(R.id.ib_login_name);
        userPasswordClear = (ImageButton) findViewById(R.id.ib_login_password);

        userPasswordVisible.setOnClickListener(this);
        userPasswordClear.setOnClickListener(this);
        userEmailClear.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        etNewPw.addTextChangedListener(textWatcher);
        etNewEmail.addTextChangedListener(emailTextWatcher);
        etNewCode.addTextChangedListener(codeTextWatcher);
        // Starts grey because all three fields are empty; refreshEditText switches it to blue once
        // every field has text.
        btnConfirm.setBackground(getDrawable(R.drawable.shape_new_solid_corner_26_gray));
        btnConfirm.setTextColor(getResources().getColor(R.color.home_p3_line_gray));

    }

    @Override
    public void setupViews() {


    }

    private ImageButton userEmailClear;
    private ImageButton userPasswordClear;
    /**
     * Password watcher: shows the clear button only when the field has text and focus, hides it
     * when the field is empty, then recolours the confirm button.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!isEmpty(etNewPw.getText().toString())) {
                if (etNewPw.hasFocus()) {
                    userPasswordClear.setVisibility(View.VISIBLE);
                }

            } else {
                userPasswordClear.setVisibility(View.INVISIBLE);
            }
            refreshEditText();
        }
    };

    /**
     * Email watcher with the same clear-button rule as the password watcher, using the email clear
     * button.
     */
    private TextWatcher emailTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!isEmpty(etNewEmail.getText().toString())) {
                if (etNewEmail.hasFocus()) {
                    userEmailClear.setVisibility(View.VISIBLE);
                }

            } else {
                userEmailClear.setVisibility(View.INVISIBLE);
            }
            refreshEditText();
        }
    };

    /**
     * The code field has no clear button, so this watcher only recolours the confirm button.
     */
    private TextWatcher codeTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            refreshEditText();
        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Changes only the confirm button's look; the field checks that actually gate binding are in
     * onClick.
     */
    private void refreshEditText() {
        if (!isEmpty(etNewPw.getText().toString())
                && !isEmpty(etNewEmail.getText().toString())
                && !isEmpty(etNewCode.getText().toString())) {
            btnConfirm.setBackground(getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnConfirm.setBackground(getDrawable(R.drawable.shape_new_solid_corner_26_gray));
            btnConfirm.setTextColor(getResources().getColor(R.color.home_p3_line_gray));
        }
    }

    /**
     * Requests a verification code for the email field's current text.
     */
    private void sendForBindCode() {
        // Started before the request is sent, so the 60-second isSend reset runs whether or not
        // the request succeeds.
        startCountDown();
        long tsLong = System.currentTimeMillis();
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", etNewEmail.getText().toString());
        params.put("ts", tsLong + "");
        // The key is the lowercase MD5 of the email, then "0", then the timestamp minus one, while
        // ts carries the timestamp itself; e.g. ts 1000 uses 999 in the hashed text.
        params.put("codeKey", Md5.encode(etNewEmail.getText().toString() + "0" + (tsLong - 1)).toLowerCase(Locale.ENGLISH));

        showLoadDialog();
        AsyncHttpUtil.post("account/sendCodeForBindEmail", params, new AsyncHttpRespHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                dismissLoadDialog();
                // responseResult is read only after super.onSuccess has run. An error object wins
                // over the success text; a reply with neither changes nothing here.
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    TordaviaToast.showTopToast(BindEmailActivity.this, rsp.getError().getMsg(), R.drawable.toast_failed, 0);
                    isSend = false;
                    tempEmail = "";
                } else if (responseResult.contains("success")) {
                    TordaviaToast.showTopToast(BindEmailActivity.this, getResources().getString(R.string.Sent), R.drawable.top_toast_success_icon, 0);
                    isSend = true;
                    isSended = true;
                    // Starts the 60-step countdown on the code link; isSended stays true until it
                    // reaches zero.
                    openSendCodeTimer(60);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the load dialog is dismissed even when
                // the request fails.
                dismissLoadDialog();
            }
        }, false);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_get_code) {
            // While a countdown is running, repeated taps send nothing.
            if (isSended) {
                return;
            }
            // Marks the request as a repeat when the email equals the last one requested;
            // otherwise remembers the new email.
            if ((etNewEmail.getText().toString()).equals(this.tempEmail)) {
                isSend = true;
            } else {
                isSend = false;
                this.tempEmail = (etNewEmail.getText().toString());
            }
            // Empty email shows a hint and sends no request.
            if (!TextUtils.isEmpty(etNewEmail.getText().toString())) {
                sendForBindCode();
            } else {
                TordaviaToast.showTopToast(BindEmailActivity.this, getString(R.string.Hint_input_email), 0, 0);
            }

        } else if (v.getId() == R.id.btn_confirm) {
            // Checks run in order, so only the first failing field is reported: email, then code,
            // then password.
            if (TextUtils.isEmpty(etNewEmail.getText().toString())) {
                TordaviaToast.showTopToast(BindEmailActivity.this, getString(R.string.Hint_input_email), 0, 0);
                return;
            } else if (TextUtils.isEmpty(etNewCode.getText().toString())) {
                TordaviaToast.showTopToast(this, getString(R.string.Hint_input_verify_code), 0, 0);
                return;
            } else if (TextUtils.isEmpty(etNewPw.getText().toString()) || etNewPw.getText().toString().length() < 6) {
                TordaviaToast.showTopToast(this, getString(R.string.Error_wrong_password), R.drawable.toast_failed, 0);
                return;
            } else {
                bindEmail();
            }

        } else if (v.getId() == R.id.ib_login_name) {
            // Clearing the text also fires the email watcher, which recolours the confirm button.
            etNewEmail.setText("");
            userEmailClear.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.ib_login_password) {
            etNewPw.setText("");
            userPasswordClear.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.ib_login_password_visible) {
            // Switching the transformation method changes how the text is displayed, so the cursor
            // is moved back to the end each time.
            if (!isShow) {
                isShow = true;
                userPasswordVisible.setImageResource(R.drawable.passward_visible);
                etNewPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etNewPw.setSelection(etNewPw.getText().length());
            } else {
                isShow = false;
                userPasswordVisible.setImageResource(R.drawable.passward_invisible);
                etNewPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etNewPw.setSelection(etNewPw.getText().length());
            }
        }
    }

    /**
     * Disposes any earlier timer first, so at most one reset of isSend is pending.
     */
    private void startCountDown() {
        if (disposable != null) {
            disposable.dispose();
        }
        // No observeOn here: the callback only writes a boolean and runs on the timer's scheduler.
        disposable = Observable.timer(60, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isSend = false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (codeDisposable != null) {
            codeDisposable.dispose();
            codeDisposable = null;
        }
        super.onDestroy();
    }

    private void bindEmail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", etNewEmail.getText().toString());
        // The password is sent as an MD5 hash, never as plain text; the code is sent as typed.
        params.put("password", Md5.encode(etNewPw.getText().toString()));
        params.put("code", etNewCode.getText().toString());

        showLoadDialog();
        AsyncHttpUtil.post("account/bindEmail", params, new AsyncHttpRespHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                dismissLoadDialog();
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                // An error resets the resend state but leaves the fields so the user can correct
                // them.
                if (rsp.getError() != null) {
                    showLongToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                    isSend = false;
                    tempEmail = "";
                } else if (responseResult.contains("success")) {
                    // Success writes the new email into the cached account and stores it, calls
                    // ShopifyUtils.clearAll, then returns RESULT_OK to the caller.
                    Account account = UserInforUtils.getAccount();
                    account.setEmail(etNewEmail.getText().toString());
                    UserInforUtils.storeAccount(BindEmailActivity.this, account);
                    ShopifyUtils.clearAll();
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadDialog();
            }
        }, false);
    }

    /**
     * A negative time is clamped to 0, after which the first tick restores the link at once. If a
     * countdown is already running, only leftTime is reset and no second subscription is created.
     */
    public void openSendCodeTimer(int time) {
        leftTime = time;
        if (leftTime < 0) {
            leftTime = 0;
        }

        if (codeDisposable == null) {
            // Ticks are observed on the main thread because each one updates the code link's text,
            // colour and background.
            codeDisposable = io.reactivex.Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {
                --leftTime;
                if (leftTime < 0) {
                    leftTime = 0;
                }
                // Values below ten are zero-padded: leftTime 9 shows "09s", 10 shows "10s".
                // Starting from 60, the first tick shows "59s".
                if (leftTime < 10) {
                    this.time = "0" + String.valueOf(leftTime) + "s";
                } else {
                    this.time = String.valueOf(leftTime) + "s";
                }
                // Zero ends the countdown: it re-enables requests, disposes itself and restores
                // the link's blue idle look.
                if (leftTime == 0) {
                    isSended = false;
                    codeDisposable.dispose();
                    codeDisposable = null;
                    tvGetCode.setText(getString(R.string.Fetch_verify_code));
                    tvGetCode.setTextColor(getResources().getColor(R.color.login_new_blue));
                    tvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_new_corner_16_white_with_blue_stroke));
                } else {
                    tvGetCode.setText(this.time);
                    tvGetCode.setTextColor(getResources().getColor(R.color.toilet_chart_color_unknown));
                    tvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_new_corner_16_white_with_gray_stroke));
                }
            });
        }
    }
}
