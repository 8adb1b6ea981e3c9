/*
 * Shows a popup with a round pet avatar, a message with one part highlighted, and one or two
 * buttons. Each constructor stores its arguments and then calls initWindow, which finds the child
 * views, builds the text, starts the avatar load and wires the buttons, so setBtnColor and the
 * getters work only after construction. tvBtnOne (returned by getCancel) calls onConfirm, and
 * tvBtnTwo (returned by getConfirm) calls onCancel. Each button dismisses the popup after its
 * callback. show(View) sets the popup's touch and focus behaviour and places it at the centre.
 */
package com.tordavia.android.activities.pet.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class PetPromptWindow extends BaseTordaviaWindow {

    private TextView tvContent;
    private TextView tvBtnOne;
    private TextView tvBtnTwo;
    private View viewLine;
    private ImageView ivPetAvatar;
    private LinearLayout menuLayout;

    private String petAvatar;
    private String contentOne;
    private String contentTwo;
    private String btnOneText;
    /**
     * Left empty, this hides the second button and its divider line.
     */
    private String btnTwoText = "";
    /**
     * Both colors are resource ids, resolved into colors when they are applied.
     */
    private int btnOneColor = R.color.light_black;
    private int btnTwoColor = R.color.login_btn_blue;


    private OnClickListener onClickListener;

    /**
     * One-button form: btnTwoText keeps its empty default.
     */
    public PetPromptWindow(Context context, String petAvatar, String contentOne, String contentTwo, String btnOneText, OnClickListener onClickListener, boolean cancelable) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_pet_prompt_prompt, null), cancelable);
        this.onClickListener = onClickListener;
        this.petAvatar = petAvatar;
        this.contentOne = contentOne;
        this.contentTwo = contentTwo;
        this.btnOneText = btnOneText;
        initWindow();
    }

    public PetPromptWindow(Context context, String petAvatar, String contentOne, String contentTwo, String btnOneText, String btnTwoText, OnClickListener onClickListener, boolean cancelable) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_pet_prompt_prompt, null), cancelable);
        this.onClickListener = onClickListener;
        this.petAvatar = petAvatar;
        this.contentOne = contentOne;
        this.contentTwo = contentTwo;
        this.btnOneText = btnOneText;
        this.btnTwoText = btnTwoText;
        initWindow();
    }

    /**
     * initWindow has already run, so the new colors are applied to the buttons straight away.
     */
    public void setBtnColor(int btnOneColor, int btnTwoColor) {
        this.btnOneColor = btnOneColor;
        this.btnTwoColor = btnTwoColor;
        tvBtnOne.setTextColor(context.getResources().getColor(this.btnOneColor));
        tvBtnTwo.setTextColor(context.getResources().getColor(this.btnTwoColor));
    }

    public TextView getContent() {
        return tvContent;
    }

    public TextView getCancel() {
        return tvBtnOne;
    }

    public TextView getConfirm() {
        return tvBtnTwo;
    }

    private void initWindow() {
        ivPetAvatar = container.findViewById(R.id.iv_pet_avatar);
        tvContent = container.findViewById(R.id.tv_content);
        tvBtnOne = container.findViewById(R.id.tv_btn_one);
        viewLine = container.findViewById(R.id.view_line);
        tvBtnTwo = container.findViewById(R.id.tv_btn_two);
        menuLayout = container.findViewById(R.id.menu_layout);

        SpannableString s = new SpannableString(contentOne);
        //高亮 contentOne 中的 contentTwo 部分
        ForegroundColorSpan notIssuedSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.h2_ota_blue));
        // contentTwo must occur inside contentOne, and only its first occurrence is coloured. With
        // "Feed Milo now" and "Milo", the span covers 5 to 9. If contentTwo is absent, indexOf
        // gives −1 and setSpan throws IndexOutOfBoundsException.
        s.setSpan(notIssuedSpan, contentOne.indexOf(contentTwo), contentOne.indexOf(contentTwo) + contentTwo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(s);
        // The avatar loads through the application's image loader with a circle transform; this
        // needs the app context to be a BaseApplication, or the cast throws.
        GlideCircleTransform circleTransform = new GlideCircleTransform(CommonUtils.getAppContext());
        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                GlideImageConfig
                        .builder()
                        .url(petAvatar)
                        .imageView(ivPetAvatar)
                        .transformation(circleTransform)
                        .build());
        tvBtnOne.setText(btnOneText);
        // TextUtils.isEmpty is true for both null and "", so either one gives a one-button popup.
        if (TextUtils.isEmpty(btnTwoText)) {
            tvBtnTwo.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvBtnTwo.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvBtnTwo.setText(btnTwoText);
        }
        tvBtnOne.setTextColor(context.getResources().getColor(btnOneColor));
        tvBtnTwo.setTextColor(context.getResources().getColor(btnTwoColor));
        // The listener may be null; the popup is dismissed either way.
        tvBtnOne.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onConfirm();
            }
            dismiss();
        });
        tvBtnTwo.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onCancel();
            }
            dismiss();
        });
    }

    public void show(View v) {
        // The empty bitmap background, together with being outside-touchable and focusable, lets a
        // tap outside the popup or the back key close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // v only supplies the window; the popup is centred in it with no offset.
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }


    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
