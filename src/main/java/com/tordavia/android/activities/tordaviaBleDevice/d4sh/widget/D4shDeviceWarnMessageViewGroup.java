/*
 * Shows a vertical group of two warning rows, a main row and a secondary row, from a layout
 * inflated into the group when it is built. Construction gives both rows a default white style and
 * then hides them, which also hides the group. Most show and hide methods pass through the
 * eight-argument setWarnMessageViewGroupStatus. There, null visibility or text arguments skip that
 * step, but the main row's style is reset on every pass, to either the default or the plan-closed
 * look, before any text is applied. Each pass ends by working out the group's own visibility from
 * the two rows, while the button, icon, gravity and listener methods act on one row directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaFeederDeviceWarnMessageView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaFeederDeviceWarnMessageView2;
import com.tordavia.oversea.R;

/**
 * D4sh设备警告信息显示组
 *
 * @describe：主要显示设备各种异常状态以及报警信息
 */

public class D4shDeviceWarnMessageViewGroup extends LinearLayout {


    /**
     * Used to read the plan-closed text from resources when a row is restyled.
     */
    private Context context;
    /**
     * The main row's class differs from the secondary row's, but both are driven here through the
     * same method names.
     */
    private TordaviaFeederDeviceWarnMessageView2 mainWarnMessageView;
    private TordaviaFeederDeviceWarnMessageView otherWarnMessageView;

    //region 初始化
    public D4shDeviceWarnMessageViewGroup(Context context) {
        this(context, null);
        this.context = context;
    }

    public D4shDeviceWarnMessageViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public D4shDeviceWarnMessageViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In a layout editor preview, inflation and initial styling are skipped, so both row
        // fields stay null.
        if (isInEditMode()) return;
        this.context = context;
        initAll(context);
    }

    private void initAll(Context context) {
        initView(context);
        initWarnMessageViewContent(context);
    }

    private void initView(Context context) {
        // Inflating with this group as root attaches the layout's children straight to it, so the
        // two findViewById lookups below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.d4sh_device_warn_message_view_group, this);
        setOrientation(LinearLayout.VERTICAL);
        mainWarnMessageView = findViewById(R.id.main_warn_message_view);
        otherWarnMessageView = findViewById(R.id.other_warn_message_view);
    }

    private void initWarnMessageViewContent(Context context) {
        mainWarnMessageView.setWarnMessageViewContent(
                null,
                null,
                R.drawable.d4sh_main_warn_message_white_background,
                R.drawable.d4sh_main_warn_message_warn_icon,

                true,
                R.drawable.d4sh_main_warn_message_right_arrow,
                true);

        otherWarnMessageView.setWarnMessageViewContent(
                null,
                null,
                R.drawable.d4sh_main_warn_message_white_background,
                R.drawable.d4sh_main_warn_message_warn_icon,

                true,
                R.drawable.d4sh_main_warn_message_right_arrow,
                true);

        // Both rows end hidden, so the closing visibility step leaves the whole group GONE.
        setWarnMessageViewGroupStatus(
                false,
                false,
                null,
                null,
                null,

                false,
                null
        );

    }
    //endregion 初始化

    //region 设置显示状态

    /**
     * 设置MainWarnMessageView显示状态
     */
    public void hideMainWarnMessageView() {

        // Even here, a null feedPlanIsClose restyles the main row to the default look before
        // hiding it. The group itself hides only if the secondary row is already GONE.
        setWarnMessageViewGroupStatus(null, false, null,
                null, null, null, null);
    }

    public void showMainWarnMessageView(String mainWarnMessageText) {
        setWarnMessageViewGroupStatus(null, true, mainWarnMessageText,
                null, null, null, null);
        // Applied after the status pass, so it overrides the centred text set by
        // setMainWarnMessageViewTwoButton. Whichever of the two is called last decides the
        // gravity.
        mainWarnMessageView.setTextGravityLeft();
    }

    public void setMainWarnMessageViewTwoButton(String button1Text, String button2Text,
                                                OnClickListener button1OnClickListener,
                                                OnClickListener button2OnClickListener) {
        mainWarnMessageView.setTwoButtonText(button1Text, button2Text);
        mainWarnMessageView.setTwoButtonListener(button1OnClickListener,button2OnClickListener);
        // Rows with two buttons use centred text. A later showMainWarnMessageView(String) switches
        // the row back to left.
        mainWarnMessageView.setTextGravityCenter();
    }

    public void setMainWarnMessageViewTwoButtonVisible(boolean visible ) {
        mainWarnMessageView.setTwoButtonVisible(visible);
    }

    public void setOtherWarnMessageViewTwoButton(String button1Text, String button2Text,
                                                OnClickListener button1OnClickListener,
                                                OnClickListener button2OnClickListener) {
        otherWarnMessageView.setTwoButtonText(button1Text, button2Text);
        otherWarnMessageView.setTwoButtonListener(button1OnClickListener,button2OnClickListener);
        otherWarnMessageView.setTextGravityCenter();
    }

    public void setOtherWarnMessageViewTwoButtonVisible(boolean visible ) {
        otherWarnMessageView.setTwoButtonVisible(visible);
    }

    public void showMainWarnMessageView(SpannableString mainWarnMessageText) {
        // Unlike the String overload, this one leaves the text gravity as it was.
        setWarnMessageViewGroupStatus(null, true, null,
                mainWarnMessageText, null, null, null);
    }


    /**
     * 设置 OtherWarnMessageView 显示状态
     */

    public void hideOtherWarnMessageView() {
        // This call also resets the main row's style to default, because feedPlanIsClose is null
        // and the main-row restyle step runs on every pass.
        setWarnMessageViewGroupStatus(null, null, null,
                null, null, false, null);
    }


    public void showOtherWarnMessageView(String otherWarnMessageText) {
        setWarnMessageViewGroupStatus(null, null, null,
                null, null, true, otherWarnMessageText);
        // Left gravity is set after the pass, overriding the centring set by
        // setOtherWarnMessageViewTwoButton.
        otherWarnMessageView.setTextGravityLeft();
    }


    /**
     * 设置 MainWarnMessageView 或 OtherWarnMessageView 的显示状态
     * <p>
     * mainFeedPlanIsClosedToRedDot 同时用作警告图标和右箭头的显示参数
     */

    public void setWarnMessageViewGroupStatus(Boolean feedPlanIsClose, Boolean mainWarnMessageVisible,
                                              String mainWarnMessageTextString,
                                              SpannableString mainWarnMessageTextSpan,
                                              Boolean mainFeedPlanIsClosedToRedDot,
                                              Boolean OtherWarnMessageVisible,
                                              String OtherWarnMessageTextString) {
        // Use the eight-argument form when the right-arrow argument must differ from the red-dot
        // one.
        setWarnMessageViewGroupStatus(feedPlanIsClose, mainWarnMessageVisible, mainWarnMessageTextString,
                mainWarnMessageTextSpan, mainFeedPlanIsClosedToRedDot, mainFeedPlanIsClosedToRedDot,
                OtherWarnMessageVisible, OtherWarnMessageTextString);
    }

    /**
     * Only feedPlanIsClose is read and the other parameters are ignored. Non-null restyles the
     * other view and shows it; null restores its default style without touching its visibility.
     * When the other view is shown, the group is made visible as well.
     */
    public void showOtherFeedPlanWarnMessageView(Boolean feedPlanIsClose, Boolean mainWarnMessageVisible,
                                                 String mainWarnMessageTextString,
                                                 SpannableString mainWarnMessageTextSpan,
                                                 Boolean mainFeedPlanIsClosedToRedDot,
                                                 Boolean OtherWarnMessageVisible,
                                                 String OtherWarnMessageTextString) {
        if (feedPlanIsClose != null) {
            otherWarnMessageView.setWarnMessageViewContent(
                    context.getResources().getString(R.string.Plan_is_closed),
                    null,
                    R.drawable.d4sh_feed_plan_warn_message_gray_background,
                    R.drawable.d4sh_feed_plan_warn_message_warn_icon,
                    true,
                    R.drawable.d4sh_main_warn_message_right_arrow,
                    false);
            otherWarnMessageView.setVisibility(VISIBLE);
            this.setVisibility(VISIBLE);
        } else {
            otherWarnMessageView.setWarnMessageViewContent(
                    null,
                    null,
                    R.drawable.d4sh_main_warn_message_white_background,
                    R.drawable.d4sh_main_warn_message_warn_icon,

                    true,
                    R.drawable.d4sh_main_warn_message_right_arrow,
                    true);
        }
    }

    /**
     * 设置  main/OtherWarnMessageView 显示状态，以及主视图警告图标和 RightArrow 的显示
     */
    public void setWarnMessageViewGroupStatus(Boolean feedPlanIsClose, Boolean mainWarnMessageVisible,
                                              String mainWarnMessageTextString,
                                              SpannableString mainWarnMessageTextSpan,
                                              Boolean mainFeedPlanIsClosedToRedDot,
                                              Boolean mainWarnMessageShowRightArrow,
                                              Boolean OtherWarnMessageVisible,
                                              String OtherWarnMessageTextString) {


        // feedPlanIsClose 非空时显示喂食计划已关闭的样式
        if (feedPlanIsClose != null) {
            // Any non-null value, false as well as true, selects the plan-closed style with its
            // fixed resource text, and null selects the default white style. Because this runs
            // first on every call, the text steps below can overwrite the plan-closed text.
            mainWarnMessageView.setWarnMessageViewContent(
                    context.getResources().getString(R.string.Plan_is_closed),
                    null,
                    R.drawable.d4sh_feed_plan_warn_message_gray_background,
                    R.drawable.d4sh_feed_plan_warn_message_warn_icon,
                    true,
                    R.drawable.d4sh_main_warn_message_right_arrow,
                    false);
        } else {
            mainWarnMessageView.setWarnMessageViewContent(
                    null,
                    null,
                    R.drawable.d4sh_main_warn_message_white_background,
                    R.drawable.d4sh_main_warn_message_warn_icon,

                    true,
                    R.drawable.d4sh_main_warn_message_right_arrow,
                    true);
        }

        // Null leaves the main row's visibility as it is.
        if (mainWarnMessageVisible != null) {
            mainWarnMessageView.setVisibility(mainWarnMessageVisible ? VISIBLE : GONE);
        }

        if (mainWarnMessageTextString != null) {
            mainWarnMessageView.setWarnMessageViewContent(mainWarnMessageTextString,
                    null,
                    null,
                    null, null,
                    null, null);
        }

        // When both a string and a span are given, the span is applied after the string.
        if (mainWarnMessageTextSpan != null) {
            mainWarnMessageView.setWarnMessageViewContent(null,
                    mainWarnMessageTextSpan,
                    null,
                    null, null,
                    null, false);
        }

        // Runs on every call, even when both flags are null, so the red-dot and arrow arguments
        // are always passed on to the main row.
        mainWarnMessageView.setWarnMessageViewContent(
                null,
                null,
                null,
                null,
                mainFeedPlanIsClosedToRedDot,
                null,
                mainWarnMessageShowRightArrow);


        // On the secondary row, null visibility or text leave it untouched, and this method never
        // changes its style.
        if (OtherWarnMessageVisible != null) {
            otherWarnMessageView.setVisibility(OtherWarnMessageVisible ? VISIBLE : GONE);
        }
        if (OtherWarnMessageTextString != null) {
            otherWarnMessageView.setWarnMessageViewContent(OtherWarnMessageTextString,
                    null,
                    null,
                    null, null,
                    null, null);
        }

        // Group visibility is derived from both children here. showOtherFeedPlanWarnMessageView
        // also makes the group visible when it shows the other view.
        if (mainWarnMessageView.getVisibility() == GONE && otherWarnMessageView.getVisibility() == GONE) {
            // A row that is INVISIBLE counts as shown here. The group collapses only when both
            // rows are GONE.
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }

    }
    //endregion 设置显示状态


    //region warn点的显示
    public void setMainWarnMessageIconVisible(boolean isShowWarnIcon, boolean isShowArrowIcon) {
        // Acts on the main row without working out the group's visibility again. A later status
        // pass sends its own red-dot and arrow arguments to the same row.
        mainWarnMessageView.setWarnIconVisible(isShowWarnIcon);
        mainWarnMessageView.setArrowIconVisible(isShowArrowIcon);
    }

    public void setOtherWarnMessageIconVisible(boolean isShowWarnIcon, boolean isShowArrowIcon) {
        otherWarnMessageView.setWarnIconVisible(isShowWarnIcon);
        otherWarnMessageView.setArrowIconVisible(isShowArrowIcon);
    }

    //endregion warn点的显示

    //region 设置点击监听
    public void setWarnMessageViewGroupClickListener(OnClickListener mainWarnMessageViewClickListener,
                                                     OnClickListener otherWarnMessageViewClickListener) {
        // A null listener is skipped rather than cleared, so this method cannot remove a listener
        // that was set before.
        if (mainWarnMessageViewClickListener != null)
            mainWarnMessageView.setOnClickListener(mainWarnMessageViewClickListener);
        if (otherWarnMessageViewClickListener != null)
            otherWarnMessageView.setOnClickListener(otherWarnMessageViewClickListener);
    }

    public void setWarnMessageShowRightArrowIcon(Boolean isShowRightArrowIcon) {
        // Affects the main row only, and the secondary row has no matching method here.
        mainWarnMessageView.setWarnMessageShowRightArrowIcon(isShowRightArrowIcon);
    }
    //endregion 设置点击监听

    //region 其他
    public void setWarnTextGravityLeft() {
        // Affects the main row only. For left-aligned secondary text, showOtherWarnMessageView
        // sets it.
        mainWarnMessageView.setTextGravityLeft();
    }
    //endregion 其他


}
