/*
 * Shows a centered popup with a tip line and three tappable choices, routing each tap to its own
 * OnClickThreeChoices callback. The two constructors differ only in whether the tip is plain or
 * styled text. Both bind the views and register this window as the click handler. Optional setters
 * reveal a title or image only when given a real value, and others can relabel or recolor the
 * choices after construction. Only the first choice dismisses the window itself.
 */
package com.tordavia.android.activities.device.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class ThreeChoicesWindow extends BaseTordaviaWindow implements View.OnClickListener{

    private OnClickThreeChoices mListener;

    private TextView tvChoiceOne;

    private TextView tvChoiceTwo;

    private TextView tvChoiceThree;

    private TextView tvTip;

    private ImageView ivImage;

    private TextView tvTitle;

    public ThreeChoicesWindow(Context context, OnClickThreeChoices mListener, String tip, String choiceOne, String choiceTwo, String choiceThree) {
        super(context, LayoutInflater.from(context).inflate(R.layout.three_choices_window, null), true);

        this.context = context;
        this.mListener = mListener;
        tvChoiceOne = (TextView) getContentView().findViewById(R.id.tv_choice_one);
        tvChoiceTwo = (TextView) getContentView().findViewById(R.id.tv_choice_two);
        tvChoiceThree = (TextView) getContentView().findViewById(R.id.tv_choice_three);
        tvTip = (TextView) getContentView().findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        tvChoiceOne.setText(choiceOne);
        tvChoiceTwo.setText(choiceTwo);
        tvChoiceThree.setText(choiceThree);
        tvChoiceOne.setOnClickListener(this);
        tvChoiceTwo.setOnClickListener(this);
        tvChoiceThree.setOnClickListener(this);
    }

    /**
     * A SpannableString tip keeps its spans when set on the TextView.
     */
    public ThreeChoicesWindow(Context context, OnClickThreeChoices mListener, SpannableString tip, String choiceOne, String choiceTwo, String choiceThree) {
        super(context, LayoutInflater.from(context).inflate(R.layout.three_choices_window, null), true);

        this.context = context;
        this.mListener = mListener;
        tvChoiceOne = (TextView) getContentView().findViewById(R.id.tv_choice_one);
        tvChoiceTwo = (TextView) getContentView().findViewById(R.id.tv_choice_two);
        tvChoiceThree = (TextView) getContentView().findViewById(R.id.tv_choice_three);
        tvTip = (TextView) getContentView().findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        tvChoiceOne.setText(choiceOne);
        tvChoiceTwo.setText(choiceTwo);
        tvChoiceThree.setText(choiceThree);
        tvChoiceOne.setOnClickListener(this);
        tvChoiceTwo.setOnClickListener(this);
        tvChoiceThree.setOnClickListener(this);
    }

    /**
     * A null or empty title leaves the title view as the layout defines it. The view is looked up
     * only when a title is given, and a layout without tv_title is tolerated.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)){

        } else {
            tvTitle = (TextView)getContentView().findViewById(R.id.tv_title);
            if (tvTitle != null){
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
        }
    }

    /**
     * Zero is never a valid resource ID, so it means no image. Any other value shows the image
     * view and fills it.
     */
    public void setImage(int resImage) {
        if (resImage == 0){

        } else {
            ivImage = (ImageView)getContentView().findViewById(R.id.iv_image);
            if (ivImage != null){
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setImageResource(resImage);
            }
        }
    }

    public void setThreeChoicesTextContent(String choiceOne, String choiceTwo, String choiceThree) {
        tvChoiceOne.setText(choiceOne);
        tvChoiceTwo.setText(choiceTwo);
        tvChoiceThree.setText(choiceThree);
    }

    /**
     * Takes resolved color values, which go straight to setTextColor, not color resource IDs.
     */
    public void setThreeChoicesTextColor(int firstColor, int secondColor, int thirdColor) {
        tvChoiceOne.setTextColor(firstColor);
        tvChoiceTwo.setTextColor(secondColor);
        tvChoiceThree.setTextColor(thirdColor);
    }

    public void show(View parentView) {
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choice_one:
                // Only this choice closes the window, and it does so before notifying the
                // listener. The second and third choices leave the window open, so their callbacks
                // must dismiss it if needed.
                dismiss();
                mListener.onClickFirstChoice();
                break;
            case R.id.tv_choice_two:
                mListener.onClickSecondChoice();
                break;
            case R.id.tv_choice_three:
                mListener.onClickThirdChoice();
                break;
            default:
                break;

        }
    }

    public interface OnClickThreeChoices {

        void onClickFirstChoice();

        void onClickSecondChoice();

        void onClickThirdChoice();
    }
}
