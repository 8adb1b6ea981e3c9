/*
 * Shows four emotion options and, only when the caller sets the update flag, returns the tapped
 * option's code (1 to 4) as the result and closes. The update flag and gender come from one
 * Bundle. On first launch that Bundle is the intent extras. After recreation it is the copy that
 * onSaveInstanceState stored, so the flags stay the same across recreation. The gender only
 * changes the label of the fourth option.
 */
package com.tordavia.android.activities.pet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

public class PetEmotionActivity extends BaseActivity {
    private boolean isUpdate = false;
    private int gender;
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence, so a recreated screen keeps the launch-time flags instead
        // of rereading a possibly replaced intent.
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("com.tordavia.android.EXTRA_PET_BUNDLE");
        } else {
            bundle = getIntent().getExtras();
        }
        // Defaults to false, so unless the caller passes the flag every option tap is ignored.
        isUpdate = bundle.getBoolean("com.tordavia.android.EXTRA_UPDATE_PET_EMOTION", false);
        gender = bundle.getInt("com.tordavia.android.EXTRA_GENDER");
        setContentView(R.layout.pet_emotion);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("com.tordavia.android.EXTRA_PET_BUNDLE", bundle);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Pet_emotion_experience);
        contentView.findViewById(R.id.Emotion_lad).setOnClickListener(this);
        contentView.findViewById(R.id.Emotion_love_first).setOnClickListener(this);
        contentView.findViewById(R.id.Emotion_love_experienced).setOnClickListener(this);
        contentView.findViewById(R.id.Emotion_professional_parents).setOnClickListener(this);

        // The fourth option's label is looked up with the same code 4 that tapping it returns,
        // combined with the gender read in onCreate.
        String text = CommonUtil.getEmotionStringByInt(this, 4, gender);
        ((TextView) contentView.findViewById(R.id.Emotion_parents_text)).setText(text);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Each option maps to a fixed code: lad 1, love first 2, love experienced 3, professional
        // parents 4; outside update mode nothing but super.onClick runs.
        if (id == R.id.Emotion_lad) {
            if (isUpdate) {
                setEmotionResult(1);
            }
        } else if (id == R.id.Emotion_love_first) {
            if (isUpdate) {
                setEmotionResult(2);
            }
        } else if (id == R.id.Emotion_love_experienced) {
            if (isUpdate) {
                setEmotionResult(3);
            }
        } else if (id == R.id.Emotion_professional_parents) {
            if (isUpdate) {
                setEmotionResult(4);
            }
        }
    }

    /**
     * The code goes back under the emotion-id extra with RESULT_OK; overridePendingTransition is
     * called after finish() so the exit uses the push/slide animation.
     */
    private void setEmotionResult(int emotion) {
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_EMOTION_ID", emotion);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.slide_none);
    }

}
