package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.frame.FrameSurfaceView;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The content of a K2 deodorizer's home page: its state (power, temperature, humidity, liquid),
 * the work modes, the voice, deodorant and light switches, the timings, and the entries to the
 * timing, light time, liquid and temperature unit settings and to power. Taps go to the
 * OnMenuClickListener.
 */
public class K2HomeDeviceView extends LinearLayout {

    /** The entries of the page. */
    public enum MenuType {
        AUTO, MUTE, GENERAL, POWERFUL, TIMING, LIGHT_TIME, CONSUMABLES_LIQUID, TEMPERATURE, ON_OFF, VOICE, DEODORANT, LIGHT
    }

    public interface OnMenuClickListener {

        void onMenuClick(MenuType type);

        /** A switch (voice, deodorant, light) was turned on or off. */
        void onMenuClick(MenuType type, boolean isChecked);

        /** The device's work switch was tapped. */
        void onSwitchClick();
    }

    /** Told how far the lower panel of the page is pulled up. */
    public interface K2DeviceViewPanelSlideListener {

        void onPanelSlide(View panel, float slideOffset);
    }

    /** The items of the mode row (K2HomeMenuView), in its order: power, auto and the three levels. */
    private static final MenuType[] MODES = {MenuType.ON_OFF, MenuType.AUTO, MenuType.MUTE, MenuType.GENERAL, MenuType.POWERFUL};
    private static final MenuType[] ENTRIES = {MenuType.TIMING, MenuType.LIGHT_TIME, MenuType.CONSUMABLES_LIQUID,
            MenuType.TEMPERATURE};

    private final TextView stateView;
    private final FrameSurfaceView fsvDeviceAni;
    private final TextView arrowView;
    private final K2HomeMenuView menuView;
    private final Switch voiceSwitch;
    private final Switch deodorantSwitch;
    private final Switch lightSwitch;
    private final K2TimeView timeView;
    private final TextView promoteView;
    private OnMenuClickListener onMenuClickListener;
    private K2DeviceViewPanelSlideListener panelSlideListener;
    private boolean updating;

    public K2HomeDeviceView(Context context) {
        this(context, null);
    }

    public K2HomeDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        fsvDeviceAni = new FrameSurfaceView(context);
        addView(fsvDeviceAni, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density)));
        stateView = text(context, pad);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView);
        arrowView = text(context, pad);
        arrowView.setText("︿");
        arrowView.setGravity(Gravity.CENTER);
        addView(arrowView);
        menuView = new K2HomeMenuView(context);
        menuView.setOnMenuClickListener((item, position) -> click(MODES[position]));
        addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        voiceSwitch = toggle(context, MenuType.VOICE, pad);
        deodorantSwitch = toggle(context, MenuType.DEODORANT, pad);
        lightSwitch = toggle(context, MenuType.LIGHT, pad);
        for (MenuType type : ENTRIES) {
            TextView entry = text(context, pad);
            entry.setText(label(type) + "  >");
            entry.setOnClickListener(v -> click(type));
            addView(entry);
        }
        TextView workSwitch = text(context, pad);
        workSwitch.setText("Switch  >");
        workSwitch.setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                onMenuClickListener.onSwitchClick();
            }
        });
        addView(workSwitch);
        timeView = new K2TimeView(context);
        addView(timeView);
        promoteView = text(context, pad);
        promoteView.setVisibility(GONE);
        addView(promoteView);
    }

    private static TextView text(Context context, int pad) {
        TextView view = new TextView(context);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.BLACK);
        return view;
    }

    private Switch toggle(Context context, MenuType type, int pad) {
        Switch toggle = new Switch(context);
        toggle.setText(label(type));
        toggle.setPadding(pad, pad, pad, pad);
        toggle.setOnCheckedChangeListener((button, isChecked) -> {
            if (!updating && onMenuClickListener != null) {
                onMenuClickListener.onMenuClick(type, isChecked);
            }
        });
        addView(toggle);
        return toggle;
    }

    private static String label(MenuType type) {
        String name = type.name().replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private void click(MenuType type) {
        if (onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(type);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public void setK2DeviceViewPanelSlideListener(K2DeviceViewPanelSlideListener panelSlideListener) {
        this.panelSlideListener = panelSlideListener;
    }

    /** Shows the device's state, its mode and switches. */
    public void setK2Record(K2Record record) {
        if (record == null || record.getState() == null) {
            return;
        }
        updating = true;
        // The temperature in the user's unit (tempUnit 1: Fahrenheit).
        LoginRsp.LoginResult login = UserInforUtils.getCurrentLoginResult();
        boolean fahrenheit = login != null && login.getSettings() != null && login.getSettings().getTempUnit() == 1;
        int temp = fahrenheit ? Math.round(record.getState().getTemp() * 1.8f + 32) : record.getState().getTemp();
        stateView.setText(String.format(Locale.getDefault(), "%d%s  %d%%  %d%%", temp,
                getContext().getString(fahrenheit ? R.string.fahrenheit_temperature : R.string.symbol_temperature),
                record.getState().getHumidity(), record.getState().getLiquid()));
        // the mode in use is selected in the row (after power); switched off, none is
        if (record.getState().getPower() == 0) {
            menuView.changeAllMenuBtnState(false);
        } else {
            menuView.changeMenuBtnState(record.getState().getMode() + 1);
        }
        if (record.getSettings() != null) {
            voiceSwitch.setChecked(record.getSettings().getSound() == 1);
            lightSwitch.setChecked(record.getSettings().getLightMode() == 1);
            deodorantSwitch.setChecked(record.getSettings().getAutoWork() == 1);
        }
        updating = false;
    }

    /** Shows the timed work periods (start–end, in minutes of the day) on the day's 24-hour bar. */
    public void setTimeSetting(List<K2TimingResult> items) {
        timeView.setTimeDataList(items == null ? new ArrayList<>() : items);
    }

    /** Shows the liquid's related product, if there is one. */
    public void setPromoteView(RelatedProductsInfor relatedProductsInfor) {
        boolean show = relatedProductsInfor != null && relatedProductsInfor.getStandard() != null
                && relatedProductsInfor.getStandard().getK2() != null
                && relatedProductsInfor.getStandard().getK2().getPurifyLiquid() != null;
        promoteView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            promoteView.setText(relatedProductsInfor.getStandard().getK2().getPurifyLiquid().getTitle());
            promoteView.setOnClickListener(v -> click(MenuType.CONSUMABLES_LIQUID));
        }
    }

    /** Plays (true) or stops the device animation. */
    public void setDeviceAni(boolean play) {
        if (play) {
            fsvDeviceAni.start();
        }
    }

    public FrameSurfaceView getFsvDeviceAni() {
        return fsvDeviceAni;
    }

    /** Nudges the arrow that invites to pull the panel up. */
    public void startUpArrowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -20);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(3);
        arrowView.startAnimation(animation);
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(this, 0f);
        }
    }
}
