/*
 * Shows a card of score gauges, each a WaveView with a name text, filled from a ScoreData. setData
 * stores the data and pet type, then rebuilds the views. Pet type 1 fills four slots: activity,
 * rest, mood and health. Any other type hides the activity and health slots and shows the play and
 * sleep percentages in the rest and mood slots. Each gauge takes its color, level, icon and unit
 * from a ScoreModel. A score of zero or less shows a flat white gauge, the gray icon and a dash.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.model.ScoreData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.widget.waveView.WaveView;
import com.tordavia.oversea.R;

/**
 * 评分中每种得分的展示。
 */
public class ScoreWaveViewCard extends LinearLayout {

    /**
     * Starts as an empty ScoreData so initView can render before setData is called.
     */
    private ScoreData scoreData;
    private boolean isChange = false;

    private View view;
    /**
     * Defaults to 0, so the two-gauge layout is used until setData says otherwise.
     */
    private int petType;

    public void setData(ScoreData scoreData, int petType) {
        this.scoreData = scoreData;
        this.petType = petType;
        refreshView();
    }

    public ScoreWaveViewCard(Context context) {
        super(context);
        initView(context);
    }

    public ScoreWaveViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Kept so refreshView can load unit strings.
     */
    private Context context;
    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent, so fill-parent params are set by hand.
        view = LayoutInflater.from(context).inflate(R.layout.layout_score_wave_view_card, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        this.addView(view);
        scoreData = new ScoreData();
        refreshView();
    }

    private void refreshView() {
        if (petType == 1) {
            this.view.findViewById(R.id.activity_view).setVisibility(VISIBLE);
            this.view.findViewById(R.id.health_view).setVisibility(VISIBLE);


            // The compared values are fractions turned into whole percents by truncation: 0.735
            // gives 73.
            initScoreView(this.view.findViewById(R.id.activity_view),
                    new ScoreModel((int) (scoreData.getPlayGeneralCompared() * 100),
                            Color.parseColor("#ff9630"), "%", R.drawable.score_activity_mid, R.drawable.score_activity_mid_gray));
            initScoreView(this.view.findViewById(R.id.rest_view),
                    new ScoreModel((int) (scoreData.getSleepGeneralCompared() * 100), Color.parseColor("#6b8dda"),
                            "%", R.drawable.score_rest_mid, R.drawable.score_rest_mid_gray));
            initScoreView(this.view.findViewById(R.id.mood_view),
                    new ScoreModel(scoreData.getMoodScore(), Color.parseColor("#25cfcf"), context.getString(R.string.Unit_score), R.drawable.score_mood_mid, R.drawable.score_mood_mid_gray));
            initScoreView(this.view.findViewById(R.id.health_view),
                    new ScoreModel(scoreData.getHealthScore(), Color.parseColor("#4dc287"), context.getString(R.string.Unit_score), R.drawable.score_health_mid, R.drawable.score_health_mid_gray));
        } else {
            // INVISIBLE keeps the hidden slots' space, so the remaining gauges stay where they
            // are.
            this.view.findViewById(R.id.activity_view).setVisibility(INVISIBLE);
            this.view.findViewById(R.id.health_view).setVisibility(INVISIBLE);

            // For other pet types, the play score reuses the activity colors and icons but sits in
            // the rest slot.
            initScoreView(this.view.findViewById(R.id.rest_view),
                    new ScoreModel((int) (scoreData.getPlayGeneralCompared() * 100),
                            Color.parseColor("#ff9630"), "%", R.drawable.score_activity_mid, R.drawable.score_activity_mid_gray));
            initScoreView(this.view.findViewById(R.id.mood_view),
                    new ScoreModel((int) (scoreData.getSleepGeneralCompared() * 100), Color.parseColor("#6b8dda"),
                            "%", R.drawable.score_rest_mid, R.drawable.score_rest_mid_gray));
        }
    }

    /**
     * The view passed in must contain waveLoadingView and score_name_tv.
     */
    private void initScoreView(View view, ScoreModel scoreModel) {
        WaveView scoreWaveView = (WaveView) view.findViewById(R.id.waveLoadingView);
        TextView score_progress_tv = (TextView) view.findViewById(R.id.score_name_tv);
        scoreWaveView.setWaveColor(scoreModel.waveColor);
        scoreWaveView.setWaterLevelRatio(0);
        scoreWaveView.setProgressValue(scoreModel.score);
        scoreWaveView.setBorderColor(scoreModel.waveColor);
        // A positive score gets a wave amplitude, a light grey background and the colored icon.
        // Zero or below gets no amplitude, white and the gray icon.
        if (scoreModel.score > 0) {
            scoreWaveView.setAmplitudeRatio(30);
            scoreWaveView.setWaveBgColor(Color.parseColor("#ffeeeeee"));
            scoreWaveView.setCenterIcon(scoreModel.iconResId);
        } else {
            scoreWaveView.setAmplitudeRatio(0);
            scoreWaveView.setWaveBgColor(Color.WHITE);
            scoreWaveView.setCenterIcon(scoreModel.iconGrayResId);
        }
        // The text is the score, or "-" when it is not positive, followed by the unit; both parts
        // are black at normal size.
        score_progress_tv.setText(SpannableStringUtils.makeSpannableString(
                new SpannableStringUtils.SpanText(scoreModel.score > 0 ? scoreModel.score + "" : "-", CommonUtils.getColorById(R.color.black), 1.0f),
                new SpannableStringUtils.SpanText(scoreModel.unit, CommonUtils.getColorById(R.color.black), 1.0f)
        ));
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    /**
     * Plain holder for one gauge's settings. As a non-static inner class, it needs a
     * ScoreWaveViewCard instance to be created.
     */
    public class ScoreModel {
        public int score;
        public int waveColor;
        public String unit;
        public int iconResId;
        public int iconGrayResId;

        public ScoreModel(int score, int waveColor, String unit, int iconResId, int iconGrayResId) {
            this.score = score;
            this.waveColor = waveColor;
            this.unit = unit;
            this.iconResId = iconResId;
            this.iconGrayResId = iconGrayResId;
        }
    }
}
