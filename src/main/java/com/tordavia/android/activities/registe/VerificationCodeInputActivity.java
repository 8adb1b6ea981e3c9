/*
 * Handles the second step of code login: it shows the number the code was sent to, runs a resend
 * countdown through the presenter, and logs in once six characters are typed. Type, phone and
 * region come from the intent or from saved state. setupViews starts the presenter's timer, and
 * setVcodeTimer receives the remaining seconds; at zero it sets isTimeout and re-runs setupViews
 * to enable resend. afterTextChanged passes the code to startLogin, and entryMainHome broadcasts a
 * user change, opens HomeActivity and broadcasts an exit. MainHandler delays showing the keyboard
 * after each resume and is cleared in onDestroy.
 */
package com.tordavia.android.activities.registe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ScreenUtils;
import com.tordavia.android.activities.registe.component.DaggerVerificationCodeInputComponent;
import com.tordavia.android.activities.registe.contract.VerificationCodeInputContract;
import com.tordavia.android.activities.registe.presenter.VerificationCodeInputPresenter;
import com.tordavia.android.model.Region;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

public class VerificationCodeInputActivity extends BaseActivity<VerificationCodeInputPresenter>
        implements VerificationCodeInputContract.View, TextWatcher, View.OnClickListener {

    private TextView tvSwitch;
    private TextView tvSend;
    private TextView tvTitle;
    private TextView tvTitlePrompt;
    private EditText etCode;
    private ImageButton ibClear;
    /**
     * Only type 0 gets the title, prompt, timer and auto-login; other values skip those steps.
     */
    private int type = 0;
    private String phone;

    private MainHandler mainHandler;

    /**
     * Not saved with instance state, so a recreated screen starts with false and setupViews starts
     * a new countdown.
     */
    private boolean isTimeout = false;

    private Region mRegion;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVerificationCodeInputComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_verification_code_input;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ScreenUtils.getInstance().setTopFullScreen(this);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE");
            phone = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING");
            mRegion = (Region) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_REGION");
        } else {
            type = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE", 0);
            phone = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
            mRegion = (Region) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_REGION");
        }
        initViews();
        mPresenter.init(this);
        mainHandler = new MainHandler(this);
        etCode.addTextChangedListener(this);
        etCode.setHintTextColor(getResources().getColor(R.color.home_p3_line_gray));
        setupViews();
    }

    private void initViews() {
        tvSwitch = findViewById(R.id.tv_switch);
        tvTitle = findViewById(R.id.tv_title);
        tvTitlePrompt = findViewById(R.id.tv_title_prompt);
        tvSend = findViewById(R.id.tv_send);
        etCode = findViewById(R.id.et_code);
        ibClear = findViewById(R.id.ib_clear);

        tvSend.setOnClickListener(this);
        ibClear.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("com.tordavia.android.EXTRA_TYPE", type);
        savedInstanceState.putString("com.tordavia.android.EXTRA_STRING", phone);
        savedInstanceState.putSerializable("com.tordavia.android.EXTRA_REGION", mRegion);
    }

    private void setupViews() {
        setTitle("");
        // For type 0: after a timeout, resend is enabled with the plain prompt; otherwise resend
        // is disabled and a fresh countdown starts.
        if (type == 0) {
            tvTitle.setText(getResources().getString(R.string.Verification_code_title));
            tvTitlePrompt.setText(getResources().getString(R.string.Hint_code_sent) + " " + phone);
            if (isTimeout) {
                tvSend.setClickable(true);
                tvSend.setText(getResources().getString(R.string.Code_timeout_prompt));
                tvSend.setBackgroundResource(R.drawable.selector_solid_new_blue);
                tvSend.setTextColor(Color.WHITE);
            } else {
                tvSend.setClickable(false);
                tvSend.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
                tvSend.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
                // Starts the countdown; the remaining seconds come back through setVcodeTimer.
                mPresenter.startTimerToResetVcode();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainHandler != null) {
            // On each resume the keyboard is requested 300 ms later through the handler. onDestroy
            // removes any pending post.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInput(etCode);
                }
            }, 300);
        }
    }

    /**
     * Uses the same three keys that initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context packageContext, int type, String phone, Region region) {
        Intent intent = new Intent(packageContext, VerificationCodeInputActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
        intent.putExtra("com.tordavia.android.EXTRA_REGION", region);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", phone);
        return intent;
    }

    @Override
    public void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void setVcodeTimer(int timer) {
        TordaviaLog.d("setVcodeTimer:" + timer);
        // Zero or below ends the countdown. isTimeout is set before setupViews so that call takes
        // the enabled branch instead of starting the timer again.
        if (timer <= 0) {
            isTimeout = true;
            tvSend.setClickable(true);
            setupViews();
        } else {
            isTimeout = false;
            tvSend.setClickable(false);
            tvSend.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
            // For example, timer 5 shows the prompt followed by "(5", the plural seconds unit and
            // ")"; timer 1 uses the singular unit.
            tvSend.setText(getResources().getString(R.string.Code_timeout_prompt) + "(" + timer
                    + getResources().getString(timer > 1 ? R.string.Unit_seconds : R.string.Unit_second) + ")");
            tvSend.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
        }
    }

    @Override
    public void entryMainHome() {
        Intent intent = new Intent();
        // Both broadcasts are local to the app. The changeUser broadcast goes out before
        // HomeActivity starts and the exit broadcast after it. This activity does not finish
        // itself here.
        intent.setAction("com.tordavia.android.changeUser");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        startActivity(new Intent(VerificationCodeInputActivity.this, HomeActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.slide_none);
        Intent exitIntent = new Intent("com.tordavia.android.exit");
        LocalBroadcastManager.getInstance(this).sendBroadcast(exitIntent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length counts all characters, not only digits.
        if (s.toString().length() > 0) {
            ibClear.setVisibility(View.VISIBLE);
        } else {
            ibClear.setVisibility(View.INVISIBLE);
        }
        // Login starts at exactly six characters with type 0. Since this runs on every edit,
        // typing a seventh character and deleting back to six calls startLogin again.
        if (s.toString().length() == 6) {
            if (type == 0) {
               mPresenter.startLogin(phone, s.toString(), mRegion);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            // Resends to the stored phone. The button can only be clicked once setVcodeTimer and
            // setupViews have marked the timeout.
            mPresenter.sendForChangeCode(phone);
        } else if (v.getId() == R.id.ib_clear) {
            etCode.setText("");
        }
    }

    public void showInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();//获取焦点
        // Focus is requested first so showSoftInput has a focused view. The input service comes
        // from the EditText's own context.
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    private void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips when no view has focus or it has no window token. HIDE_NOT_ALWAYS leaves the
        // keyboard up if it was forced open.
        if(inputMethodManager.isActive()){
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the delayed showInput post so it does not run after destruction. This relies on
        // mainHandler having been created in initData.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
    }

    @Override
    public void showMessage(String message) {
        // Uses the same "code&text" format as VerificationCodeActivity, but code 123 selects the
        // error icon. It expects a non-null message and runs on the caller's thread.
        String[] st = message.split("&");
        if (st.length > 1) {
            try {
                int code = Integer.parseInt(st[0]);
                if (123 == code) {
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
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread from any caller. The context
     * is held through a WeakReference, so the handler does not keep a strong reference to the
     * activity.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
