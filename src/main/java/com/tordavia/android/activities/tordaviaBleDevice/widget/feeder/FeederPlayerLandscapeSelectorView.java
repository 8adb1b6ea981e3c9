/*
 * Fills a vertical list with one tappable text row per ActionItem and tints the chosen row blue.
 * The view inflates its own layout into itself and keeps the inner container. Each setActions call
 * rebuilds that container's children from scratch, so rows from earlier calls never pile up.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ActionItem;
import com.tordavia.oversea.R;

import java.util.List;

public class FeederPlayerLandscapeSelectorView extends LinearLayout {

    /**
     * Holds the rows; it is set once in initView and emptied by every setActions call.
     */
    private LinearLayout optionsContainer;

    public FeederPlayerLandscapeSelectorView(Context context) {
        this(context, null);
    }

    public FeederPlayerLandscapeSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeederPlayerLandscapeSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.feeder_player_landscape_selector_view, this, true);

        optionsContainer = findViewById(R.id.options_container);
    }

    public void setActions(List<ActionItem> actions) {
        setActions(actions, 0);
    }

    /**
     * selectedAction is one-based: 3 tints the third row (i = 2, since 3 == i + 1), 0 or any
     * negative value tints the first row, and a value above the list size tints none.
     */
    public void setActions(List<ActionItem> actions, int selectedAction) {
        // Emptied before the null check, so passing null or an empty list leaves the view blank.
        optionsContainer.removeAllViews();
        if (actions == null || actions.isEmpty()) {
            return;
        }
        for (int i=0; i<actions.size(); i++) {
            ActionItem actionItem = actions.get(i);
            TextView textView = new TextView(getContext());
            textView.setTextAppearance(getContext(), R.style.New_Style_Content_16_Light_White_With_Bold);
            textView.setText(actionItem.getText());
            if (selectedAction < 1 && i ==0) {
                textView.setTextColor(getResources().getColor(R.color.new_bind_blue));
            } else if(selectedAction != 0) {
                if (selectedAction == (i+1)) {
                    textView.setTextColor(getResources().getColor(R.color.new_bind_blue));
                }
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row after the first gets a 40 dp gap above it, converted to pixels for this
            // screen.
            if (i > 0) {
                lp.topMargin = ArmsUtils.dip2px(getContext(), 40);
            }
            textView.setLayoutParams(lp);

            // A tap runs only the item's own action; the view keeps no selection state, so moving
            // the tint needs another setActions call.
            textView.setOnClickListener(v -> {
                actionItem.execute();
            });
            optionsContainer.addView(textView);
        }
    }

}
