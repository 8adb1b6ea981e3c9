/*
 * Shows a full-screen popup with a wheel of pet sizes, a detail line and reselect/confirm buttons,
 * and slides the sheet in and out from the bottom. The constructor finds the child views, init
 * sets the margins and loads the slide animations, and setupViews fills the wheel and preselects
 * the first size. Each wheel change updates selectedPetSize and the detail text. Confirm closes
 * the window at once and passes that size to the registered listener. Animated closing happens in
 * two steps: dismiss starts the slide-out, and the close animation's end callback performs the
 * real dismissal, with isDismissing stopping a second start.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.PetSize;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class PetSizePopWindow extends PopupWindow implements View.OnClickListener {

    private View containerView;
    private View contentView;
    private View rootView;
    /**
     * These lines are animated together with contentView so the whole sheet moves as one. They are
     * looked up by id and are not null-checked before animating, so the layout must contain all
     * three.
     */
    private View operateLine, gapLine, gapLine2;
    private Animation openAnimation;
    private Animation closeAnimation;
    private Context context;

    private TextView detailTxV;

    public interface PetSizeSelectListner {
        void onConfirmBtnClicked(PetSize selectedPetSize);
    }

    private PetSizeSelectListner petSizeSelectListner;

    /**
     * These start at -1 and null and are overwritten with the first size in setupViews, then with
     * each wheel selection; only selectedPetSize is handed to the listener.
     */
    private int sizeId = -1;
    private String sizeName;

    /**
     * Set when the close animation starts and cleared when the window really goes away, so
     * repeated dismiss() calls during the slide-out do not restart the animation.
     */
    private boolean isDismissing = false;

    private List<PetSize> petSizes;
    private PetSize selectedPetSize;

    public PetSizePopWindow(Context context, View containerView, List<PetSize> petSizes, boolean spanStatusBar) {
        // The fourth argument reaches PopupWindow's focusable parameter, and the window fills its
        // parent in both directions.
        super(containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, spanStatusBar);
        rootView = containerView.findViewById(R.id.root_view);
        contentView = containerView.findViewById(R.id.size_select_view);
        operateLine = containerView.findViewById(R.id.operateLine);
        gapLine = containerView.findViewById(R.id.gap_line);
        gapLine2 = containerView.findViewById(R.id.gap_line_2);
        this.context = context;
        this.petSizes = petSizes;
        this.containerView = containerView;
        // init reads context and contentView, and setupViews reads petSizes and containerView, so
        // all those fields must be assigned before these two calls.
        init();
        setupViews();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The slide-in plays only after the window is attached. Only this show method is
        // overridden, so showing the window another way skips the animation.
        startMenuAnimation(true);
    }

    public void setPetSizeSelectListner(PetSizeSelectListner listner) {
        this.petSizeSelectListner = listner;
    }


    /**
     * When animations are available this only starts the slide-out. The window is removed later,
     * in closeAnimationEnd.
     */
    public void dismiss() {
        if (contentView != null && closeAnimation != null) {
            if (!isDismissing) {
                isDismissing = true;
                startMenuAnimation(false);
            }
        } else {
            // With no content view or no loaded animation there is nothing to wait for, so the
            // window closes at once.
            super.dismiss();
        }
    }

    /**
     * Closes immediately without the slide-out. Clearing isDismissing lets a later animated
     * dismiss run if the window is reused.
     */
    public void dismisswithOutAnima() {
        isDismissing = false;
        super.dismiss();
    }
    /**
     * Called from the close animation's end callback. It uses super.dismiss because this.dismiss
     * would only start the animation again.
     */
    private void closeAnimationEnd() {
        isDismissing = false;
        super.dismiss();
    }

    private void init() {
        // If either field is null, no animations are loaded and dismiss falls back to closing
        // instantly.
        if (context != null && contentView != null) {
            setPadView();
            // The cast assumes the content view sits in a LinearLayout. Each margin is 5% of the
            // screen width: for 1080 px, (int)(1080 * 0.05) = 54 px on the bottom, left and right.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.bottomMargin = (int) (BaseApplication.displayMetrics.widthPixels * 0.05f);
            layoutParams.rightMargin = (int) (BaseApplication.displayMetrics.widthPixels * 0.05f);
            layoutParams.leftMargin = (int) (BaseApplication.displayMetrics.widthPixels * 0.05f);
            contentView.setLayoutParams(layoutParams);
            openAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
            closeAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
            // Only the close animation has a listener, and its end is what actually removes the
            // window.
            closeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    closeAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void startMenuAnimation(boolean isOpen) {
        if (contentView != null) {
            if (isOpen && openAnimation != null) {
                contentView.startAnimation(openAnimation);
                // The same Animation instance is started on all four views, so they move in step.
                operateLine.startAnimation(openAnimation);
                gapLine.startAnimation(openAnimation);
                gapLine2.startAnimation(openAnimation);
            } else if (!isOpen && closeAnimation != null) {
                contentView.startAnimation(closeAnimation);
                operateLine.startAnimation(closeAnimation);
                gapLine.startAnimation(closeAnimation);
                gapLine2.startAnimation(closeAnimation);
            }
        }
    }

    private void setupViews() {
        WheelView wheelView = (WheelView) contentView.findViewById(R.id.pet_size_wheel);

        List<String> sizeNameList = initSizeName();
        wheelView.setOffset(1);
        wheelView.setItems(sizeNameList);

        // The first entry is preselected, so petSizes must not be empty, because get(0) throws
        // otherwise.
        sizeId = petSizes.get(0).getId();
        selectedPetSize = petSizes.get(0);
        sizeName = petSizes.get(0).getName();
        detailTxV = (TextView) contentView.findViewById(R.id.pet_size_detail);
        // A size with no detail text hides the detail label instead of showing it blank.
        if (TextUtils.isEmpty(petSizes.get(0).getDetail())) {
            detailTxV.setVisibility(View.GONE);
        } else {
            detailTxV.setVisibility(View.VISIBLE);
            detailTxV.setText(petSizes.get(0).getDetail());
        }
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);

                // The wheel's reported index is shifted down by 1 to address petSizes; for
                // example, a reported 1 reads petSizes.get(0).
                if (TextUtils.isEmpty(petSizes.get(selectedIndex - 1).getDetail())) {
                    detailTxV.setVisibility(View.GONE);
                } else {
                    detailTxV.setVisibility(View.VISIBLE);
                    detailTxV.setText(petSizes.get(selectedIndex - 1).getDetail());
                }
                sizeId = petSizes.get(selectedIndex - 1).getId();
                sizeName = petSizes.get(selectedIndex - 1).getName();
                selectedPetSize = petSizes.get(selectedIndex - 1);
            }
        });

        // Both buttons go to onClick, which tells them apart by view id.
        containerView.findViewById(R.id.reselectBtn).setOnClickListener(this);
        containerView.findViewById(R.id.confirmBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reselectBtn) {
            // Reselect closes with the slide-out and sends nothing to the listener.
            dismiss();
        } else if (id == R.id.confirmBtn) {
            // Confirm closes without animation and then reports the current selection. The
            // listener has no null check, so setPetSizeSelectListner must be called before the
            // user can confirm.
            dismisswithOutAnima();
            petSizeSelectListner.onConfirmBtnClicked(selectedPetSize);
        }
    }

    /**
     * The labels are built in petSizes order, which keeps wheel positions aligned with list
     * indices.
     */
    private List<String> initSizeName() {
        List<String> nameList = new ArrayList<>();
        for (PetSize petSize : petSizes) {
            nameList.add(petSize.getName());
        }
        return nameList;
    }

    private void setPadView() {
        View padView = containerView.findViewById(R.id.pad_view);
        ViewGroup.LayoutParams layoutParams = padView.getLayoutParams();
        // The spacer takes the navigation bar's height, which pushes the sheet's content up by
        // that amount.
        layoutParams.height = CommonUtils.getNavigationBarHeight();
        padView.setLayoutParams(layoutParams);
    }
}
