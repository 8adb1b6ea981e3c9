/*
 * Builds a reusable title bar for fragments: onCreateView inflates a fixed bar layout, and the
 * setters fill its slots on demand. Each slot (left, right, second right image, center, mask)
 * starts as a ViewStub. The first setter that touches a slot inflates it with the layout that
 * setter needs. Every later setter only looks up views by id in what is already there, so the
 * first caller fixes the slot's content. A status-bar strip can be colored and hidden again, and a
 * boolean keeps the matching growth and shrink of the bar's height paired so neither is applied
 * twice.
 */
package com.tordavia.android.activities.base.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Subclasses reach the title text, the left text, the right button and the left image button
 * through the protected fields, which the setters below assign. Every setter except hideTitleTab
 * dereferences the root view, so it must run after onCreateView.
 */
public class BaseTitleFragment extends Fragment {

    /**
     * Root of the inflated bar. It is returned from onCreateView and searched by every slot lookup
     * in this class.
     */
    private View title;
    /**
     * Text alternative to the left image button. It is reset to null on each view creation and
     * looked up lazily by setTitleLeftButtonText, so the image-button setters can only hide it
     * after that lookup has happened.
     */
    protected TextView tv_titleLeft;
    protected TextView tv_title;
    protected LinearLayout title_center;
    /**
     * Right text button, reassigned from the right slot by each right-button setter. It is null
     * until one of them, or setTitleRightButtonAlpha, finds it.
     */
    protected TextView btnTitleRight;
    /**
     * Left image button, reassigned by each left-button setter. It is null until one of them runs,
     * which is why setNoTitleLeftButton and setTitleLeftButtonVisibility check it first.
     */
    protected ImageButton imb_titleleft;

    private boolean isStatusLineTransparent;
    /**
     * True while the bar has not yet been grown by the status bar height.
     * setStatusLineBackgroudColor clears it after growing the bar, and hideStatusLine sets it back
     * after shrinking it.
     */
    private boolean isfirstHeight;
    /**
     * Inner layout whose background setTitleBackgroundColor changes. setSpecialTitleViewState
     * recolors the root instead.
     */
    private View titleLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the returned root becomes the fragment's view. The fields
        // below are reset so that a recreated view starts with no left text view cached and an
        // ungrown height.
        title = inflater.inflate(R.layout.layout_title_1, container, false);
        titleLayout = title.findViewById(R.id.titleLayout);
        tv_title = (TextView) title.findViewById(R.id.title_name);
        tv_titleLeft = null;
        isfirstHeight = true;
        return title;
    }

    public void setTitle(String title) {
        this.tv_title.setText(title);
    }

    public void setTitleRightDrawble(Drawable drawable) {
        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setTitleTextSize(int size) {
        // The size is read as dp, so 18 gives 18 dp on any screen density.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setTitleNameVisibility(int visibiltiy) {
        tv_title.setVisibility(visibiltiy);
    }

    public void setTitleTextColor(int color) {
        tv_title.setTextColor(color);
    }

    public void setTitleListner(View.OnClickListener listener) {
        tv_title.setOnClickListener(listener);
    }

    public TextView getTitleNameView() {
        return tv_title;
    }

    public void setTitleBackgroundColor(int color) {
        titleLayout.setBackgroundColor(color);
    }

    public void setTitleFrgmtVisibility(int visibility) {
        title.setVisibility(visibility);
    }

    public void setTitleLeftTextButton(int text, OnClickListener listener) {
        // Only the first call finds a ViewStub here; inflating replaces the stub, so later calls
        // skip this block and look up the text view directly. If another left setter inflated the
        // slot first, the lookup below relies on that layout containing the same id.
        View stub = title.findViewById(R.id.title_left_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_left_text);
            vb.inflate();
        }
        TextView tv = (TextView) title.findViewById(R.id.title_left_text);
        tv.setText(text);
        tv.setOnClickListener(listener);
        tv.setVisibility(View.VISIBLE);

    }

    /**
     * Shows an image in the left slot and hides the left text view if one was looked up earlier.
     */
    public void setTitleLeftButton(int leftId, OnClickListener listener) {

        View stub = title.findViewById(R.id.title_left_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_left_imagebutton);
            vb.inflate();
        }

        // setTitleLeftButtonText inflates this same layout and finds its text view there, so the
        // two methods share one slot and switch between image and text by visibility alone.
        imb_titleleft = (ImageButton) title.findViewById(R.id.title_left_btn);

        if (imb_titleleft.getVisibility() != View.VISIBLE) {
            imb_titleleft.setVisibility(View.VISIBLE);
        }
        if (tv_titleLeft != null) {
            tv_titleLeft.setVisibility(View.GONE);
        }
        imb_titleleft.setImageResource(leftId);
        // A null listener leaves any earlier listener in place instead of clearing it.
        if (listener != null) {
            imb_titleleft.setOnClickListener(listener);
        }

    }

    public void setTitleLeftButtonText(int textId, OnClickListener listener) {

        View stub = title.findViewById(R.id.title_left_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_left_imagebutton);
            vb.inflate();
        }

        imb_titleleft = (ImageButton) title.findViewById(R.id.title_left_btn);
        // The image is hidden and the text is shown in its place; a later setTitleLeftButton or
        // setTitleLeftButtonListener reverses this.
        imb_titleleft.setVisibility(View.GONE);
        if (tv_titleLeft == null) {
            tv_titleLeft = (TextView) title.findViewById(R.id.title_left_btn_text);
        }

        if (tv_titleLeft.getVisibility() != View.VISIBLE) {
            tv_titleLeft.setVisibility(View.VISIBLE);
        }
        tv_titleLeft.setText(textId);
        if (listener != null) {
            tv_titleLeft.setOnClickListener(listener);
        }

    }

    /**
     * Works like setTitleLeftButton but keeps whatever image the button already shows.
     */
    public void setTitleLeftButtonListener(OnClickListener listener) {

        View stub = title.findViewById(R.id.title_left_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_left_imagebutton);
            vb.inflate();
        }

        imb_titleleft = (ImageButton) title.findViewById(R.id.title_left_btn);
        if (imb_titleleft.getVisibility() != View.VISIBLE) {
            imb_titleleft.setVisibility(View.VISIBLE);
        }

        if (tv_titleLeft != null) {
            tv_titleLeft.setVisibility(View.GONE);
        }

        if (listener != null) {
            imb_titleleft.setOnClickListener(listener);
        }

    }

    public void setTitleLeftButtonMoreClickArea(int leftId, OnClickListener listener) {

        View stub = title.findViewById(R.id.title_left_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            // This layout differs only in its touch area. It takes effect only if this is the
            // first left setter to run; otherwise the slot keeps the earlier layout and only the
            // id lookup below is shared.
            vb.setLayoutResource(R.layout.title_left_imagebutton_more_click_area);
            vb.inflate();
        }

        imb_titleleft = (ImageButton) title.findViewById(R.id.title_left_btn);

        if (imb_titleleft.getVisibility() != View.VISIBLE) {
            imb_titleleft.setVisibility(View.VISIBLE);
        }
        if (tv_titleLeft != null) {
            tv_titleLeft.setVisibility(View.GONE);
        }
        imb_titleleft.setImageResource(leftId);
        if (listener != null) {
            imb_titleleft.setOnClickListener(listener);
        }

    }

    /**
     * Does nothing until some left image setter has assigned the button.
     */
    public void setNoTitleLeftButton() {
        if (imb_titleleft != null) {
            imb_titleleft.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one visibility to both left views, so passing VISIBLE shows the image and the text
     * together if both have been looked up.
     */
    public void setTitleLeftButtonVisibility(int flag) {
        if (imb_titleleft != null) {
            imb_titleleft.setVisibility(flag);
        }
        if (tv_titleLeft != null) {
            tv_titleLeft.setVisibility(flag);
        }
    }

    public void setTitleRightButton(String text, int colorID, OnClickListener listener) {
        setTitleRightButton(text, listener);
        // colorID reaches setTextColor unchanged, so it is treated as a packed color value rather
        // than looked up as a resource.
        btnTitleRight.setTextColor(colorID);

    }

    public void setTitleRightButton(String text) {
        View stub = title.findViewById(R.id.title_right_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_right_btn);
            vb.inflate();
        }

        btnTitleRight = (TextView) title.findViewById(R.id.title_right_btn);
        btnTitleRight.setText(text);
        // Replaces any background from the inflated layout with a transparent one, leaving only
        // the text.
        btnTitleRight.setBackgroundResource(R.color.transparent);

    }

    public void setTitleRightButtonTextColor(int color) {
        View stub = title.findViewById(R.id.title_right_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_right_btn);
            vb.inflate();
        }
        btnTitleRight = (TextView) title.findViewById(R.id.title_right_btn);
        btnTitleRight.setTextColor(color);
    }

    public void setTitleRightButtonTextSize(int size) {
        View stub = title.findViewById(R.id.title_right_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_right_btn);
            vb.inflate();
        }
        btnTitleRight = (TextView) title.findViewById(R.id.title_right_btn);
        btnTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * The button is made visible on every call, which undoes an earlier
     * setTitleRightButtonVisibility(GONE).
     */
    public void setTitleRightButton(String text, OnClickListener listener) {
        setTitleRightButton(text);
        if (listener != null) {
            btnTitleRight.setOnClickListener(listener);
        }
        btnTitleRight.setVisibility(View.VISIBLE);
    }

    public void setTitleRightButtonAlpha(float alpha) {
        // Never inflates the slot. Before any right-button setter has run, the lookup finds
        // nothing and the alpha is silently not applied.
        if (btnTitleRight == null) {
            btnTitleRight = (TextView) title.findViewById(R.id.title_right_btn);
        }
        if (btnTitleRight != null) {
            btnTitleRight.setAlpha(alpha);
        }
    }

    public void setTitleRightButtonVisibility(int visible) {
        View stub = title.findViewById(R.id.title_right_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_right_btn);
            vb.inflate();
        }
        btnTitleRight = (TextView) title.findViewById(R.id.title_right_btn);
        btnTitleRight.setVisibility(visible);
    }

    public void setTitleRightImageView(int resId, OnClickListener listener) {
        // A resource id of 0 returns early, so the right slot is neither inflated nor changed.
        if (resId == 0) {
            return;
        }
        View stub = title.findViewById(R.id.title_right_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_right_image);
            vb.inflate();
        }
        View v = title.findViewById(R.id.title_right_image);
        ((ImageView) v).setImageResource(resId);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(listener);
    }

    /**
     * Same as the two-argument form, plus a count badge next to the image.
     */
    public void setTitleRightImageView(int resId, String personalMsgCount, OnClickListener listener) {
        if (resId == 0) {
            return;
        }
        View stub = title.findViewById(R.id.title_right_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_right_image);
            vb.inflate();
        }
        TextView tvNum = (TextView) title.findViewById(R.id.tv_num);
        View v = title.findViewById(R.id.title_right_image);
        if (v != null) {
            ((ImageView) v).setImageResource(resId);
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(listener);
        }
        // The badge shows only a non-empty count other than "0". For example, "3" displays 3,
        // while null, "" and "0" make the badge INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(personalMsgCount) && !"0".equals(personalMsgCount)) {
            tvNum.setText(personalMsgCount);
            tvNum.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts a network avatar into the right slot instead of a button or icon.
     */
    public void setTitleRightUserAvatar(String url, int resId, OnClickListener listener) {
        View stub = title.findViewById(R.id.title_right_stub);
        if (stub != null && stub instanceof ViewStub) {
            // Sizing the stub before inflating makes the inflated avatar take these 40 by 40 dp
            // params, which is 120 by 120 px at a 3x density. Once inflated, the stub is gone, so
            // later calls keep the first size.
            ViewGroup.LayoutParams layoutParams = stub.getLayoutParams();
            layoutParams.width = (int) DeviceUtils.dpToPixel(getActivity(), 40);
            layoutParams.height = (int) DeviceUtils.dpToPixel(getActivity(), 40);
            stub.setLayoutParams(layoutParams);
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.personal_avatar);
            vb.inflate();
        }
        // The application component's image loader loads url into the avatar and shows resId if
        // loading fails. getActivity() must be non-null here, so the fragment has to be attached.
        View v = title.findViewById(R.id.personal_avatar);
        ((BaseApplication) getActivity().getApplication()).getAppComponent().imageLoader().loadImage(getActivity(), GlideImageConfig
                .builder()
                .url(url)
                .imageView((ImageView) v)
                .errorPic(resId)
                .build());

        v.setOnClickListener(listener);
    }

    /**
     * Writes to the main right slot, inflating it with the single-image layout if nothing filled
     * it yet.
     */
    public void setTitleRightImageViewVisiblity(int visibility) {
        View stub = title.findViewById(R.id.title_right_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_right_image);
            vb.inflate();
        }
        View v = title.findViewById(R.id.title_right_image);
        v.setVisibility(visibility);
    }

    /**
     * Uses a separate stub from the main right slot, so this image can sit beside whatever the
     * right slot holds.
     */
    public void setTitleRightImageViewVisiblityNew(int visibility) {
        View stub = title.findViewById(R.id.title_right_image_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_right_image);
            vb.inflate();
        }
        View v = title.findViewById(R.id.title_right_image);
        v.setVisibility(visibility);
    }

    public void setTitleRightImageViewNew(int resId, OnClickListener listener) {
        if (resId == 0) {
            return;
        }
        View stub = title.findViewById(R.id.title_right_image_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_right_image);
            vb.inflate();
        }
        View v = title.findViewById(R.id.title_right_image);
        ((ImageView) v).setImageResource(resId);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(listener);
    }

    /**
     * Fills the right slot with two icons and a count badge. An id of 0 or less hides the matching
     * icon.
     */
    public void setTitleRight2ImageView(int resId1,String count, OnClickListener listener1, int resId2, OnClickListener listener2) {
        View stub = title.findViewById(R.id.title_right_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_right_2_imageview);
            vb.inflate();

            // This runs only on the call that inflates the slot. It caps the title at half the
            // screen width, for example 540 px on a 1080 px wide screen.
            tv_title.setMaxWidth(BaseApplication.displayMetrics.widthPixels / 2);
        }
        ImageView v = (ImageView) title.findViewById(R.id.title_right_image1);
        // Only positive ids count as set. Otherwise the icon becomes INVISIBLE and keeps its
        // space, so the other icon does not shift.
        if (resId1 > 0) {
            v.setImageResource(resId1);
            v.setOnClickListener(listener1);
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
        v = (ImageView) title.findViewById(R.id.title_right_image2);
        if (resId2 > 0) {
            v.setImageResource(resId2);
            v.setOnClickListener(listener2);
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
        TextView tvNum = (TextView) title.findViewById(R.id.tv_num);
        // Unlike the single-image badge, an empty or "0" count here uses GONE, so the badge takes
        // no space.
        if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
            tvNum.setText(count);
            tvNum.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }

    public void setTitleRight2ImageView(int resId1, OnClickListener listener1, int resId2, OnClickListener listener2) {
        // Passing "0" means this overload always hides the badge.
        setTitleRight2ImageView(resId1, "0", listener1, resId2, listener2);
    }

    // A negative value leaves the corresponding image's visibility unchanged
    public void setTitleRight2ImageViewVisibility(int visibility1, int visibility2) {
        View stub = title.findViewById(R.id.title_right_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_right_2_imageview);
            vb.inflate();
        }
        View v = title.findViewById(R.id.title_right_image1);
        if (visibility1 > -1) {
            v.setVisibility(visibility1);
        }
        v = title.findViewById(R.id.title_right_image2);
        if (visibility2 > -1) {
            v.setVisibility(visibility2);
        }

    }

    /**
     * resId becomes the left compound drawable of the status text; 0 shows no drawable.
     */
    public void setTitleStatus(String text, int resId, int visibility) {
        View stub = title.findViewById(R.id.title_center_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_status);
            vb.inflate();
        }
        View v = title.findViewById(R.id.title_status);
        v.setVisibility(visibility);
        TextView tv = (TextView) v;
        tv.setText(text);
        tv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Same as the three-argument form, but also sets the status text color to the given color
     * value.
     */
    public void setTitleStatus(String text, int resId, int color, int visibility) {
        View stub = title.findViewById(R.id.title_center_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_status);
            vb.inflate();
        }
        View v = title.findViewById(R.id.title_status);
        v.setVisibility(visibility);
        TextView tv = (TextView) v;
        tv.setText(text);
        tv.setTextColor(color);
        tv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Shares the status layout with setTitleStatus, so whichever of them runs first inflates the
     * center slot.
     */
    public void setTitleStatusName(String name) {
        View stub = title.findViewById(R.id.title_center_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_status);
            vb.inflate();
        }
        TextView tv = (TextView) title.findViewById(R.id.title_status_name);
        tv.setText(name);
    }

    /**
     * Hides the whole bar, not only a tab. It does nothing if onCreateView has not run yet.
     */
    public void hideTitleTab() {
        if (title != null) {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * getTitleTab2 returns the same id from a different layout, so whichever of the two runs first
     * decides which tab layout the center slot gets.
     */
    public LinearLayout getTitleTab() {
        View stub = title.findViewById(R.id.title_center_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_tab);
            vb.inflate();
        }
        return (LinearLayout) title.findViewById(R.id.title_tab);
    }

    public void setTitleMask(Animation anim, int visibility) {
        // No layout resource is set, so inflating uses the layout declared on the stub itself.
        View stub = title.findViewById(R.id.title_mask_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.inflate();
        }
        View v = title.findViewById(R.id.title_mask);
        v.setVisibility(visibility);
        // A null animation only changes visibility; otherwise the animation starts on every call.
        if (anim != null) {
            v.startAnimation(anim);
        }
    }

    public View getTitleView() {
        return title;
    }

    /**
     * Defaults to also recoloring the status strip.
     */
    public void setSpecialTitleViewState(int alpha) {
        setSpecialTitleViewState(alpha, true);
    }

    // Above an alpha of 250 the title is shown opaque; below it the title text is hidden and the background fades
    public void setSpecialTitleViewState(int alpha, boolean needChangeStatusBg) {
        // Changes happen only on the switch from GONE, so repeated calls above 250 do nothing
        // further. Opaque white and the dark status color are applied once per transition.
        if (alpha > 250) {
            if (this.tv_title != null && this.tv_title.getVisibility() == View.GONE) {
                this.tv_title.setVisibility(View.VISIBLE);
                title.findViewById(R.id.title_divider_line).setVisibility(View.VISIBLE);
                title.setBackgroundColor(CommonUtils.getColorById(R.color.white));
                if (needChangeStatusBg)
                    setStatusLineBackgroudColor(CommonUtils.getColorById(R.color.dark_black));
            }
        } else {
            if (this.tv_title != null && this.tv_title.getVisibility() == View.VISIBLE) {
                this.tv_title.setVisibility(View.GONE);
                title.findViewById(R.id.title_divider_line).setVisibility(View.GONE);
            }
            // The alpha is applied on every call. For example, 128 gives half-transparent white
            // for the bar and, when requested, half-transparent black for the status strip, while
            // 0 makes both fully clear.
            title.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            if (needChangeStatusBg)
                setStatusLineBackgroudColor(Color.argb(alpha, 0, 0, 0));
        }
    }

    public void setStatusLineBackgroudColor(int color) {
        View view = title.findViewById(R.id.status_line_bg);
        // The strip's params must be LinearLayout params for this cast. When there are none, new
        // ones are built; either way, the height becomes the status bar height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (view.getLayoutParams() == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.getStatusHeight());
        } else {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = CommonUtils.getStatusHeight();
        }
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(color);
        // Coloring always shows the strip, so any color call also undoes an earlier
        // hideStatusLine.
        setStatusLineVisibility(View.VISIBLE);
        // Grow the title by the status bar height only once
        if (isfirstHeight) {
            // With a 144 px bar and a 72 px status bar, the bar becomes 216 px. hideStatusLine
            // later subtracts the same 72.
            ViewGroup.LayoutParams params = title.getLayoutParams();
            params.height = params.height + CommonUtils.getStatusHeight();
            title.setLayoutParams(params);
            isfirstHeight = false;
        }
    }

    public void setStatusLineTransparent(boolean isTransparent) {
        this.isStatusLineTransparent = isTransparent;
    }

    public void hideStatusLine() {
        setStatusLineVisibility(View.GONE);
        // Shrinks only if the bar was grown, so calling this twice, or before any color call,
        // never reduces the bar below its original height.
        if (!isfirstHeight) {
            ViewGroup.LayoutParams params = title.getLayoutParams();
            params.height = params.height - CommonUtils.getStatusHeight();
            title.setLayoutParams(params);
            isfirstHeight = true;
        }
    }

    /**
     * Visibility alone is changed here; the height adjustment stays with the public callers.
     */
    private void setStatusLineVisibility(int visibility) {
        View view = title.findViewById(R.id.status_line_bg);
        view.setVisibility(visibility);
    }

    public void setTitleLineVisibility(int visibility) {
        View view = title.findViewById(R.id.title_divider_line);
        view.setVisibility(visibility);
    }

    public void setTitleBottomShadeVisibility(int visibility) {
        View view = title.findViewById(R.id.iv_shade);
        view.setVisibility(visibility);
    }

    /**
     * Inflates the center slot with the alternate tab layout and returns the container with the
     * same id that getTitleTab returns.
     */
    public LinearLayout getTitleTab2() {
        View stub = title.findViewById(R.id.title_center_stub);
        if (stub != null && stub instanceof ViewStub) {
            ViewStub vb = (ViewStub) stub;
            vb.setLayoutResource(R.layout.title_tab2);
            vb.inflate();
        }
        return (LinearLayout) title.findViewById(R.id.title_tab);
    }


}
