/*
 * Shows a popup warning that a BLE device is offline, with everything built in the constructor.
 * The constructor sets the title, icon and a "See details" link coloured for the device type. It
 * also builds body text whose embedded Reset Wi-Fi phrase is coloured and clickable. Each link
 * dismisses the popup first and then notifies the OfflineClickListener. The inherited action
 * button is hidden, and onActionClick only dismisses.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.oversea.R;

public class BleDeviceHomeOfflineWarnWindow extends BaseFeederWindow {
    private String title;
    private int res, deviceType;
    /**
     * Final because the constructor assigns it once; setSubTitle reuses it later.
     */
    private final TextView tvK2TroubleWarnSubTitle;
    private ImageView tvK2TroubleWarnIcon;
    private TextView tvK2TroubleWarnTitle;
    private TextView tvK2TroubleWarnContent;
    private TextView tvK2TroubleWarnSeeDetails;
    private OfflineClickListener offlineClickListener;

    /**
     * 创建一个popupwindow
     */
    public BleDeviceHomeOfflineWarnWindow(Activity activity, int deviceType, String title, int res, OfflineClickListener offlineClickListener) {
        super(activity, true);
        this.title = title;
        this.res = res;
        this.deviceType = deviceType;
        this.offlineClickListener = offlineClickListener;
        initContentView(R.layout.pop_k2_home_off_line_warn);
        setTitle(activity.getString(R.string.Offline_prompt));
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
        // action and close come from the base window; the action button is hidden and the close
        // icon is chosen by device type.
        action.setVisibility(View.GONE);
        close.setImageResource(BleDeviceUtils.getPopWindowCloseIcon(deviceType));

        tvK2TroubleWarnSubTitle = getContentView().findViewById(R.id.tv_k2_trouble_warn_sub_title);
        tvK2TroubleWarnIcon = getContentView().findViewById(R.id.tv_k2_trouble_warn_icon);
        tvK2TroubleWarnTitle = getContentView().findViewById(R.id.tv_k2_trouble_warn_title);
        tvK2TroubleWarnContent = getContentView().findViewById(R.id.tv_k2_trouble_warn_content);
        tvK2TroubleWarnSeeDetails = getContentView().findViewById(R.id.tv_k2_trouble_warn_see_details);

        tvK2TroubleWarnTitle.setText(title);
        tvK2TroubleWarnIcon.setImageResource(res);
        tvK2TroubleWarnSeeDetails.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        tvK2TroubleWarnSeeDetails.setText(activity.getString(R.string.See_details) + " >");
        // Dismisses before the callback, so the listener runs with the popup already closed; a
        // null listener just closes it.
        tvK2TroubleWarnSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (offlineClickListener != null) {
                    offlineClickListener.onClickSeeDetails();
                }
            }
        });
        //重置WiFi文字使用设备颜色并可点击
        String content = activity.getString(R.string.K2_offline_prompt, activity.getString(R.string.Reset_wifi));
        SpannableString spannableString = new SpannableString(content);
        // Finds the first occurrence of the Reset Wi-Fi text inside the formatted message. The
        // colour span and the clickable span both cover wifiIndex up to wifiIndex plus that text's
        // length.
        int wifiIndex = spannableString.toString().indexOf(activity.getString(R.string.Reset_wifi));
        int color = BleDeviceUtils.getDeviceColor(deviceType);
        // Text inserted at either edge does not extend the span.
        spannableString.setSpan(new ForegroundColorSpan(color), wifiIndex, wifiIndex + activity.getString(R.string.Reset_wifi).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The flag 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the same as the colour span above.
        // Tapping the phrase dismisses the popup and then calls onClickReset.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(BleDeviceUtils.getDeviceColor(deviceType));
            }

            @Override
            public void onClick(View widget) {
                dismiss();
                if (offlineClickListener != null) {
                    offlineClickListener.onClickReset();
                }
            }
        }, wifiIndex, wifiIndex + activity.getString(R.string.Reset_wifi).length(), 33);
        // A transparent highlight stops a coloured background flashing over the phrase when it is
        // tapped.
        tvK2TroubleWarnContent.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the phrase would
        // only be coloured text.
        tvK2TroubleWarnContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvK2TroubleWarnContent.setText(spannableString);

    }

    /**
     * A null or empty subtitle changes nothing, so the view keeps its layout visibility. Once
     * shown, it is never hidden again by this method.
     */
    public void setSubTitle(String subTitle){
        if (!TextUtils.isEmpty(subTitle)){
            tvK2TroubleWarnSubTitle.setVisibility(View.VISIBLE);
            tvK2TroubleWarnSubTitle.setText(subTitle);
        }
    }

    @Override
    public void onActionClick() {
        dismiss();
    }

    /**
     * Implemented by the host screen to act on the two links; each method is called after the
     * popup has been dismissed.
     */
    public interface OfflineClickListener {
        void onClickReset();

        void onClickSeeDetails();
    }
}
