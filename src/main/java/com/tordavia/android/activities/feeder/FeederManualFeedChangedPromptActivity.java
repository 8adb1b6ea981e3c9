package com.tordavia.android.activities.feeder;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class FeederManualFeedChangedPromptActivity extends BaseActivity {


    private TextView mDetailTextView;
    private TextView mActionTextView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeder_manual_feed_changed_prompt);
    }

    @Override
    public void setupViews() {
        setNoTitle();
        setTitleLineVisibility(View.GONE);
        mDetailTextView = (TextView) findViewById(R.id.prompt_upgrade_detail);
        mActionTextView = (TextView) findViewById(R.id.prompt_btn);
        mActionTextView.setOnClickListener(this);
        String buttonText = getString(R.string.Feeder_manual_feed_pressed);
        String tip = getString(R.string.Feeder_manual_feed_upgrade_detail_formal,  buttonText);
        SpannableString spannableString = new SpannableString(tip);
        // Colors only the first occurrence of the button label inside the formatted tip.
        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(R.color.orange)), tip.indexOf(buttonText),
                tip.indexOf(buttonText) + buttonText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDetailTextView.setText(spannableString);


        startCountDown(3);
    }

    /**
     * Left empty so the back key cannot close the notice before the countdown ends.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.prompt_btn:
                finish();
                overridePendingTransition(R.anim.slide_none, R.anim.img_scale_out);
                break;
            default:
                break;
        }
    }

    /**
     * Records the flag on every finish, including ones not started by the button.
     */
    @Override
    public void finish() {
        super.finish();
        CommonUtils.addSysBoolMap(this, "SP_FEEDER_MANUAL_FEED_PROMPT", true);
    }

    /**
     * Calls itself through a one-second Handler delay, so 3 shows "3", "2", "1", and on reaching 0
     * the button is enabled. The isFinishing check stops the chain once the activity is closing.
     */
    private void startCountDown(int time) {
        if (time > 0) {
            mActionTextView.setText("" + time);
            mActionTextView.setBackgroundResource(R.drawable.circle_gray_bg);
            mActionTextView.setClickable(false);
            new Handler().postDelayed(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        startCountDown(time - 1);
                    },
                    1000);
        } else {
            mActionTextView.setText(R.string.I_know);
            mActionTextView.setBackgroundResource(R.drawable.circle_feeder_main_color_bg);
            mActionTextView.setClickable(true);
        }
    }
}
