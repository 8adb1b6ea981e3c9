/*
 * Shows a centered popup with an optional title, tip, image and close icon above up to three
 * choice rows, each reporting its tap through OnClickThreeChoices. The constructor binds the views
 * and hides any row whose text is null. The setters then adjust margins, title, image, texts,
 * colors and tip gravity. Tapping a choice dismisses the popup before invoking the matching
 * callback.
 */
package com.tordavia.android.activities.universalWindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class NormalListChoiceCenterWindow extends BaseTordaviaWindow implements View.OnClickListener {
    private TextView tvChoiceOne;
    private TextView tvChoiceTwo;
    private TextView tvChoiceThree;
    private TextView tvTip;
    private TextView tvTitle;
    private ImageView ivImage;
    private RelativeLayout rlParent;
    private OnClickThreeChoices mListener;

    /**
     * A null tip or choice hides that row, but an empty string keeps it visible with blank text.
     * The title instead uses TextUtils.isEmpty, so an empty title is hidden too.
     */
    public NormalListChoiceCenterWindow(Context context, OnClickThreeChoices onClickThreeChoices, String title, String tip, String choiceOne, String choiceTwo, String choiceThree) {
        super(context, LayoutInflater.from(context).inflate(R.layout.three_choices_window, null), true);
        this.context = context;
        this.mListener = onClickThreeChoices;
        tvChoiceOne = (TextView) getContentView().findViewById(R.id.tv_choice_one);
        tvChoiceTwo = (TextView) getContentView().findViewById(R.id.tv_choice_two);
        tvChoiceThree = (TextView) getContentView().findViewById(R.id.tv_choice_three);
        rlParent = (RelativeLayout) getContentView().findViewById(R.id.menu_layout);
        tvTip = (TextView) getContentView().findViewById(R.id.tv_tip);
        tvTitle = getContentView().findViewById(R.id.tv_title);
        View vLineThree = getContentView().findViewById(R.id.v_line_three);
        if (!TextUtils.isEmpty(title)) {
            if (tvTitle != null) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (tip != null) {
            tvTip.setText(tip);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }
        if (choiceOne != null) {
            tvChoiceOne.setText(choiceOne);
            tvChoiceOne.setVisibility(View.VISIBLE);
        } else {
            tvChoiceOne.setVisibility(View.GONE);
        }
        if (choiceTwo != null) {
            tvChoiceTwo.setText(choiceTwo);
            tvChoiceTwo.setVisibility(View.VISIBLE);
        } else {
            tvChoiceTwo.setVisibility(View.GONE);
        }
        // The third row's divider, v_line_three, follows that row's visibility, so no stray line
        // is left when only two choices are shown.
        if (choiceThree != null) {
            tvChoiceThree.setText(choiceThree);
            tvChoiceThree.setVisibility(View.VISIBLE);
            vLineThree.setVisibility(View.VISIBLE);
        } else {
            tvChoiceThree.setVisibility(View.GONE);
            vLineThree.setVisibility(View.GONE);
        }
        tvChoiceOne.setOnClickListener(this);
        tvChoiceTwo.setOnClickListener(this);
        tvChoiceThree.setOnClickListener(this);
    }

    /**
     * Both arguments are in dp and are converted with dip2px. The cast requires menu_layout's
     * parent to be a RelativeLayout.
     */
    public void setWindowMargin(int leftMargin, int rightMargin) {
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) rlParent.getLayoutParams();
        relativeLayoutParams.leftMargin = ArmsUtils.dip2px(context, leftMargin);
        relativeLayoutParams.rightMargin = ArmsUtils.dip2px(context, rightMargin);
        rlParent.setLayoutParams(relativeLayoutParams);
    }

    /**
     * An empty title is ignored, leaving the current title and its visibility unchanged.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
            if (tvTitle != null) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
        }
    }

    public void setCloseIcon(boolean visibility) {
        // The click handler is attached even when the icon is hidden. It only dismisses the popup
        // and does not notify mListener.
        getContentView().findViewById(R.id.iv_close).setVisibility(
                visibility ? View.VISIBLE : View.GONE);
        getContentView().findViewById(R.id.iv_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
    }

    public void setImage(int defaultImage) {
        // 0 means no image, and the image view is left as the layout defines it.
        if (defaultImage != 0) {
            ivImage = getContentView().findViewById(R.id.iv_image);
            if (ivImage != null) {
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setImageResource(defaultImage);
            }
        }

    }

    /**
     * Only the text changes; rows the constructor hid because their text was null stay hidden.
     */
    public void setThreeChoicesTextContent(String choiceOne, String choiceTwo, String choiceThree) {
        tvChoiceOne.setText(choiceOne);
        tvChoiceTwo.setText(choiceTwo);
        tvChoiceThree.setText(choiceThree);
    }

    public void setThreeChoicesTextColor(int choiceOne, int choiceTwo, int choiceThree) {
        // -1 means keep the current color. Because -1 is also the packed int for opaque white,
        // passing white leaves the color unchanged too.
        if (choiceOne != -1) {
            tvChoiceOne.setTextColor(choiceOne);
        }

        if (choiceTwo != -1) {
            tvChoiceTwo.setTextColor(choiceTwo);
        }

        if (choiceThree != -1) {
            tvChoiceThree.setTextColor(choiceThree);
        }
    }

    public void setTipGravity(int gravity) {
        tvTip.setGravity(gravity);
    }

    @Override
    public void onClick(View v) {
        // mListener is called without a null check, so a listener must be passed to the
        // constructor whenever any choice is shown.
        if (v.getId() == R.id.tv_choice_one) {
            dismiss();
            mListener.onClickFirstChoice();
        } else if (v.getId() == R.id.tv_choice_two) {
            dismiss();
            mListener.onClickSecondChoice();
        } else if (v.getId() == R.id.tv_choice_three) {
            dismiss();
            mListener.onClickThirdChoice();
        }
    }

    /**
     * Centers the popup over the window of the given view, with no offset.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public interface OnClickThreeChoices {
        void onClickFirstChoice();

        void onClickSecondChoice();

        void onClickThirdChoice();
    }
}
