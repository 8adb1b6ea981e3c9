/*
 * Shows the confirmation step of a scale calibration: a start button that stays greyed out and
 * unclickable while its label counts down, then turns blue and clickable, and a notice whose
 * matching phrase is drawn in orange. Clicking the enabled button reports onConfirm to the step
 * callback, which comes from the constructor or from the host activity in onAttach. onAttach must
 * run before the view is built, because it sets the context and the handler that onCreateView
 * uses. onDestroy removes any pending countdown tick from that handler.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tordavia.android.activities.tordaviaBleDevice.mode.CalibrationStepCallback;
import com.tordavia.oversea.R;

public class T3ScaleCalibrationConfirmFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private Handler mainHandler;
    /**
     * Seconds left in the countdown; onCreateView shows it once as 6, then resets it to 5 for the
     * ticking runnable.
     */
    private int count = 6;
    private CalibrationStepCallback calibrationStepCallback;
    
    TextView tvSetNext;
    TextView tvAttention01;

    public T3ScaleCalibrationConfirmFragment() {
    }

    public T3ScaleCalibrationConfirmFragment(CalibrationStepCallback calibrationStepCallback) {
        this.calibrationStepCallback = calibrationStepCallback;
    }

    private void initViews(View view) {
        tvSetNext = view.findViewById(R.id.tv_set_next);
        tvAttention01 = view.findViewById(R.id.tv_attention01);

        tvSetNext.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // A page that the fragment manager restores is built without the callback: the activity is it.
        if (calibrationStepCallback == null && context instanceof CalibrationStepCallback) {
            calibrationStepCallback = (CalibrationStepCallback) context;
        }
        // Handler() binds to the calling thread's looper, and onAttach runs on the main thread, so
        // the countdown ticks may touch views.
        mainHandler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_t3_scale_calibration_confirm, container, false);

        initViews(rootView);

        tvSetNext.setText(String.format("%s %s%s", context.getResources().getString(R.string.Start_calibration), String.valueOf(count), "s"));
        // post runs the first tick on the next pass of the main loop and shows 5s, so the 6s label
        // above is seen only briefly; later ticks show 4, 3, 2 and 1 one second apart, and the
        // sixth run, about five seconds in, finds count at 0 and enables the button.
        count = 5;
        // Must follow initViews, because setOnClickListener there makes the view clickable and
        // this turns clickability off again.
        setBtnStyle(false);

        // Count down once per second, then enable the button
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (count <= 0) {
                    tvSetNext.setText(String.format("%s", context.getResources().getString(R.string.Start_calibration)));
                    setBtnStyle(true);
                } else {
                    tvSetNext.setText(String.format("%s %s%s", context.getResources().getString(R.string.Start_calibration), String.valueOf(count), "s"));
                    count --;
                    mainHandler.postDelayed(this, 1000);
                }
            }
        });

        String redText = context.getResources().getString(R.string.Emptying_the_cat_litter);
        String allText = context.getResources().getString(R.string.Scale_calibration_attention_point01);
        int start = allText.indexOf(redText);
        int end = start + redText.length();

        // indexOf gives -1 when the phrase is absent, so the plain text is shown and end goes
        // unused.
        if (start < 0) {
            tvAttention01.setText(allText);
        } else {
            SpannableString spannableString = new SpannableString(allText);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.home_card_aqr_orange)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAttention01.setText(spannableString);
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_set_next) {
            // Depends on the callback having been set by the constructor or by onAttach; clicks
            // only arrive once setBtnStyle(true) has made the view clickable.
            calibrationStepCallback.onConfirm();
        }
    }

    private void setBtnStyle(boolean isEnable) {
        if (isEnable) {
            tvSetNext.setBackgroundResource(R.drawable.selector_solid_new_blue);
            tvSetNext.setClickable(true);
            tvSetNext.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tvSetNext.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
            tvSetNext.setClickable(false);
            tvSetNext.setTextColor(context.getResources().getColor(R.color.slide_bar_hint_color));
        }
    }

    public void removeHandlerTask() {
        // A null token removes every pending runnable and message on this handler, which stops the
        // countdown; mainHandler is only set once onAttach has run.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        removeHandlerTask();
        super.onDestroy();
    }
}
