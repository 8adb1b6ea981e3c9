/*
 * Screen where the user writes a message for a pet and sends it through the presenter, with a
 * timed progress bar while the request runs. onActivityCreate reads the pet and a caller code, and
 * bindPresenter fills in a stored draft. The send button passes the trimmed text to the presenter,
 * which reports back through sendMsg with 1 (started), 2 (succeeded) or 3 (failed). A
 * CountDownTimer moves the bar forward, and sendSuccess either opens the next screen or sets a
 * result before finishing. sendMsg, the timer callbacks and back() all share progress, timer and
 * sending, so back() can refuse to leave during a send.
 */
package com.tordavia.android.activities.pet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.pet.component.DaggerWriteMessageComponent;
import com.tordavia.android.activities.pet.contract.WriteMessageContract;
import com.tordavia.android.activities.pet.mode.PetMessage;
import com.tordavia.android.activities.pet.presenter.WriteMessagePresenter;
import com.tordavia.android.activities.pet.utils.PetMessageInfoUtils;
import com.tordavia.android.activities.universalWindow.FunctionDialog;
import com.tordavia.android.app.BaseBindingActivity;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityWriteMessageBinding;

public class WriteMessageActivity extends BaseBindingActivity<ActivityWriteMessageBinding, WriteMessagePresenter> implements WriteMessageContract.View {

    /**
     * Percentage shown on the bar. It is 0 when idle, goes up by 7 on each tick, and goes up by 30
     * or jumps to 100 on success; back() treats any value strictly between 0 and 100 as a send in
     * progress.
     */
    private int progress;

    /**
     * Running progress timer, or null once it has finished or been cancelled; sendMsg reads null
     * as meaning the timer is already done.
     */
    private CountDownTimer timer;

    /**
     * Caller code from the EXTRA_INTEGER extra. With 1, sendSuccess opens
     * PetAiInstructionActivity; any other value, including the default 0, returns result 99.
     */
    private int from;

    private Pet pet;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerWriteMessageComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_write_message;
    }

    @Override
    public void onActivityCreate(Bundle bundle) {
        // Uses the bundle when it holds the pet; otherwise reads the launching intent, where a
        // missing integer defaults to 0.
        if (bundle != null && bundle.containsKey("com.tordavia.android.EXTRA_DATA")) {
            pet = (Pet) bundle.getSerializable("com.tordavia.android.EXTRA_DATA");
            from = bundle.getInt("com.tordavia.android.EXTRA_INTEGER");
        } else {
            pet = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DATA");
            from = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
        }
    }

    @Override
    public void bindPresenter() {
        super.bindPresenter();
        // Restores a stored draft. When the draft has text, the cursor goes after its last
        // character and the send button becomes fully opaque; getWish() must not return null.
        PetMessage petMessage = PetMessageInfoUtils.getInstance().getPetMessage();
        if (petMessage != null) {
            mBinding.etMessage.setText(petMessage.getWish());
            if (!petMessage.getWish().isEmpty()) {
                mBinding.etMessage.setSelection(petMessage.getWish().length());
                mBinding.tvSendMessage.setAlpha(1f);
            }
        }
    }

    @Override
    public void initBindingListener() {
        super.initBindingListener();
        // Waits for the first layout pass so the field is attached before it takes focus and asks
        // for the keyboard; the listener removes itself, so this runs once.
        mBinding.etMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBinding.etMessage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mBinding.etMessage.requestFocus();
                showSoftKeyboard(mBinding.etMessage);
            }
        });
        mBinding.etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Button opacity follows whether the field is empty (0.45 dimmed, 1 full). This is
                // only visual, because the click handler checks the trimmed text itself.
                if (s.toString().isEmpty()) {
                    mBinding.tvSendMessage.setAlpha(0.45f);
                } else {
                    mBinding.tvSendMessage.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.ibBack.setOnClickListener(v -> back());
        mBinding.tvSendMessage.setOnClickListener(v -> {
            hideSoftKeyboard(mBinding.etMessage);
            // Text made only of whitespace trims to empty and is ignored, but the keyboard has
            // already been hidden.
            String content = mBinding.etMessage.getText().toString().trim();
            if (content.isEmpty()) {
                return;
            }
            if (mPresenter != null) {
                // pet must have come in the extras; its id is what the presenter sends the message
                // to.
                mPresenter.sendAMessage(pet.getId(), content);
            }
        });
    }

    /**
     * Called by the presenter with the request state; values other than 1, 2 and 3 do nothing.
     */
    @Override
    public void sendMsg(int state) {
        switch (state) {
            case 1:
                mBinding.llLoading.setVisibility(View.VISIBLE);
                showProgress();
                sending = true;
                break;
            case 2:
                sending = false;
                Intent intent = new Intent("UPDATE_PET_MESSAGE");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                // An early success adds 30 and leaves the timer running; onFinish then closes the
                // screen. For example, ten ticks of 7 give 70, plus 30 gives 100. From 70 upward,
                // or once the timer has finished, it jumps straight to 100 and closes at once.
                if (progress < 70 && timer != null) {
                    progress += 30;
                } else {
                    progress = 100;
                    showCurrentProgress(100);
                    sendSuccess();
                }
                break;
            case 3:
                // Failure cancels the timer so its onFinish never runs, and resets progress to 0,
                // which lets back() leave the screen again.
                mBinding.llLoading.setVisibility(View.GONE);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                progress = 0;
                sending = false;
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Send_a_message_fail), R.drawable.top_toast_warn_icon, 0);
                break;
        }
    }

    private void showProgress() {
        // Any earlier timer is cancelled first so that two timers never add to the same progress.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Ticks every 300 ms for 3 s, about ten ticks of 7, so the bar climbs toward 70% on its
        // own.
        timer = new CountDownTimer(3000, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress += 7;
                showCurrentProgress(progress);
            }

            @Override
            public void onFinish() {
                timer = null;
                // Without a success, progress ends near 70 and the screen stays open.
                if (progress > 99 || !sending) {
                    sendSuccess();
                }
            }
        };
        timer.start();
    }

    private void showCurrentProgress(int progress) {
        // Clamps only the shown value, because the field can pass 100 when ticks keep coming after
        // the +30 jump. For example, 28 + 30 = 58 plus six ticks gives 100, and one more tick
        // would show 107 as 100.
        if (progress > 100) {
            progress = 100;
        }
        mBinding.pbLoad.setProgress(progress);
        String loadProgress = progress + "%";
        mBinding.tvLoadProgress.setText(loadProgress);
    }

    private void sendSuccess() {
        // Caller code 1 goes on to the AI instruction screen with the pet and integer 2; every
        // other caller gets result code 99. Both paths close this screen.
        if (from == 1) {
            Intent intent = new Intent(this, PetAiInstructionActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DATA", pet);
            intent.putExtra("com.tordavia.android.EXTRA_INTEGER", 2);
            startActivity(new Intent(intent));
        } else {
            setResult(99);
        }
        finish();
    }

    private void showSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same checks as the on-screen back button and is
        // always consumed, so the system never closes the screen on its own here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void back() {
        // Leaving is blocked during a request and while the bar is between 0 and 100, which
        // includes the gap after a success while the timer is still running.
        if (sending) {

            return;
        }
        if (progress > 0 && progress < 100) {
            return;
        }
        String msg = mBinding.etMessage.getText().toString().trim();
        // A non-empty draft asks for confirmation first; an empty one closes the screen at once.
        if (!msg.isEmpty()) {
            showSaveTip();
        } else {
            finish();
        }
    }

    private void showSaveTip() {
        // Only the OK button has a listener, and it closes the screen; Cancel gets no listener
        // here.
        new FunctionDialog.ToiletBuilder()
                .setMarginPercent(0.14f)
                .setCenterTipOne(getResources().getString(R.string.Save_message_tips))
                .setBottomLeftStr(getResources().getString(R.string.Cancel))
                .setBottomRightStr(getResources().getString(R.string.OK))
                .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                .setRightListener(view -> finish())
                .builder(this)
                .show(getWindow().getDecorView());
    }

    /**
     * True from state 1 until state 2 or 3; the timer's onFinish closes the screen when this is
     * false.
     */
    private boolean sending;
}
