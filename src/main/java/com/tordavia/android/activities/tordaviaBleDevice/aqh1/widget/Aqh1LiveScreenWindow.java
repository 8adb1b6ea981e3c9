/*
 * Shows a popup digit display built from images. setTemp turns a temperature in tenths of a degree
 * Celsius into three Fahrenheit digit images around a decimal point. It also turns a power value
 * into three digit images plus a lit or unlit leading one. setManualLock, setAiMode and setErro
 * swap status icons. The constructor binds every image view, fills the digit table and lights the
 * unit and Wi-Fi icons once; tapping the close icon forwards to the OnClickClose listener, and
 * show centers the popup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class Aqh1LiveScreenWindow extends BaseTordaviaWindow implements View.OnClickListener {
    private ImageView ivWarning;
    private ImageView ivDigestion;
    private ImageView ivAi;
    private ImageView ivWifi;
    private ImageView ivTempUnit;
    private ImageView ivTempDecimal;
    private ImageView ivTempPoint;
    private ImageView ivTempBit;
    private ImageView ivTempTen;
    private ImageView ivPowerUnit;
    private ImageView ivPowerBit;
    private ImageView ivPowerTen;
    private ImageView ivPowerHundred;
    private ImageView ivPowerThousand;
    private ImageView ivClose;
    /**
     * Digit drawables indexed by value, so numList.get(d) is the image for digit d in 0–9.
     */
    private List<Integer> numList;
    private OnClickClose onClickClose;

    public Aqh1LiveScreenWindow(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.aqh1_live_screen, null), true);
        this.context = context;
        ivWarning = getContentView().findViewById(R.id.iv_warning);
        ivDigestion = getContentView().findViewById(R.id.iv_digestion);
        ivAi = getContentView().findViewById(R.id.iv_ai);
        ivWifi = getContentView().findViewById(R.id.iv_wifi);
        ivTempUnit = getContentView().findViewById(R.id.iv_temp_unit);
        ivTempDecimal = getContentView().findViewById(R.id.iv_temp_decimal);
        ivTempPoint = getContentView().findViewById(R.id.iv_temp_point);
        ivTempBit = getContentView().findViewById(R.id.iv_temp_bit);
        ivTempTen = getContentView().findViewById(R.id.iv_temp_ten);
        ivPowerUnit = getContentView().findViewById(R.id.iv_power_unit);
        ivPowerBit = getContentView().findViewById(R.id.iv_power_bit);
        ivPowerTen = getContentView().findViewById(R.id.iv_power_ten);
        ivPowerHundred = getContentView().findViewById(R.id.iv_power_hundred);
        ivPowerThousand = getContentView().findViewById(R.id.iv_power_thousand);
        ivClose = getContentView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        numList = new ArrayList<>();
        numList.add(R.drawable.aqh1_screen_num_0);
        numList.add(R.drawable.aqh1_screen_num_1);
        numList.add(R.drawable.aqh1_screen_num_2);
        numList.add(R.drawable.aqh1_screen_num_3);
        numList.add(R.drawable.aqh1_screen_num_4);
        numList.add(R.drawable.aqh1_screen_num_5);
        numList.add(R.drawable.aqh1_screen_num_6);
        numList.add(R.drawable.aqh1_screen_num_7);
        numList.add(R.drawable.aqh1_screen_num_8);
        numList.add(R.drawable.aqh1_screen_num_9);
        // Unit and Wi-Fi icons are set to their selected images here, and no other method changes
        // them.
        ivTempUnit.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_temp_selected_unit));
        ivPowerUnit.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_power_selected_unit));
        ivWifi.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_selected_wifi));


    }

    /**
     * 温度 = -> 华氏度
     *
     * @param temp  temp/10.0f摄氏度
     * @param power
     */
    public void setTemp(int temp, int power) {
        // Negative input is made positive, so only the magnitude is shown.
        if (temp <= 0) {
            temp = -temp;
        }
        // Converts to Fahrenheit tenths with rounding: a converted 98.6 becomes 986 and shows 9,
        // 8, point, 6. With only three digit places, values of 100.0 or more show their last three
        // digits.
        temp = Math.round(Aqh1Utils.CentigradeToFahrenheit(temp / 10.0f) * 10);
        ivTempPoint.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_selected_point));
        ivTempDecimal.setBackground(getContentView().getResources().getDrawable(numList.get(temp % 10)));
        ivTempBit.setBackground(getContentView().getResources().getDrawable(numList.get(temp / 10 % 10)));
        ivTempTen.setBackground(getContentView().getResources().getDrawable(numList.get(temp / 100 % 10)));
        // Power fills the units, tens and hundreds places; a negative power gives a negative
        // index, and numList.get throws.
        ivPowerBit.setBackground(getContentView().getResources().getDrawable(numList.get(power % 10)));
        ivPowerTen.setBackground(getContentView().getResources().getDrawable(numList.get(power / 10 % 10)));
        ivPowerHundred.setBackground(getContentView().getResources().getDrawable(numList.get(power / 100 % 10)));
        // The thousands place can show only a one, lit for any power of 1000 or more, so 1250 and
        // 2250 both show 1 2 5 0.
        if (power < 1000) {
            ivPowerThousand.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_unselecter_one));
        } else {
            ivPowerThousand.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_selected_one));
        }
        // Zero blanks tens and hundreds to leave a single 0; other small values keep leading
        // zeros, so 7 shows 007.
        if (power == 0) {
            ivPowerTen.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_num_none));
            ivPowerHundred.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_num_none));
        }
    }

    /**
     * 设置手动门锁状态
     *
     * @param lockState 1 显示选中图标,其他显示未选中图标
     */
    public void setManualLock(int lockState) {
        // The lock state drives the child-lock icon shown on ivDigestion.
        if (lockState == 1) {
            ivDigestion.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_selected_child_lock));
        } else {
            ivDigestion.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_unselected_child_lock));
        }
    }

    /**
     * 设置ai模式
     *
     * @param aiState 1 显示选中图标,其他显示未选中图标
     */
    public void setAiMode(int aiState) {
        if (aiState == 1) {
            ivAi.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_selected_ai));
        } else {
            ivAi.setBackground(getContentView().getResources().getDrawable(R.drawable.aqh1_screen_unselected_ai));
        }
    }

    /**
     * 设置错误状态
     *
     * @param erroState 1 显示错误动画,其他显示未选中图标
     */
    public void setErro(int erroState) {
        // The animation is started only if the loaded drawable is an AnimationDrawable; the other
        // branch sets a still icon in its place.
        if (erroState == 1) {
            ivWarning.setImageDrawable(context.getResources().getDrawable(R.drawable.aqh1_live_screen_erro_red_anim));
            Drawable drawable = ivWarning.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.start();
            }
        } else {
            ivWarning.setImageDrawable(context.getResources().getDrawable(R.drawable.aqh1_screen_unselected_warning));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The listener is called without a null check, so setOnClickClose must run before
                // the close icon can be tapped.
                onClickClose.onClickClose();
                break;
        }
    }

    public void setOnClickClose(OnClickClose onClickClose) {
        this.onClickClose = onClickClose;
    }

    public interface OnClickClose {
        void onClickClose();
    }

    public void show(View view) {
        // Centered in the window that holds the given view, with no offset.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
