/*
 * Builds a bottom-anchored popup for choosing a temperature with a seek bar whose progress, from 0
 * to max minus min, maps onto the range min to max. Every value is labelled with a unit string
 * chosen from the logged-in user's settings. A second seek bar marks the dew point, and whenever
 * the chosen value is below it the dew warning text becomes visible. Pressing save either reports
 * the value to the listener and dismisses, or, below the dew point, first opens a confirmation
 * dialog. Build the window with either constructor, then call show to display it.
 */
package com.tordavia.android.activities.cozy.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class CozyTempSetWindow {
    public EasyPopupWindow tempPopWindow;
    public View parentView;
    /**
     * Bounds of the selectable range; every progress value p stands for sTempMin + p.
     */
    public int sTempMax;
    public int sTempMin;
    public TextView tvCozySelectTemp;
    public TextView tvDew;
    public TextView tvMin;
    public TextView tvOk;
    public TextView tvMax;
    public SeekBar seekBar;
    public SeekBar seekbarBottom;
    public Context mContext;
    public onCozyTempSelectedResultListener mListener;
    /**
     * Suffix appended to every displayed temperature; the Fahrenheit string replaces the default
     * only when the user's temp unit setting equals 1.
     */
    public String unitString;
    /**
     * Threshold in the same unit as the range; a selection below it shows the warning and needs
     * confirmation before it is reported.
     */
    public int dewPoint;

    @SuppressLint("StringFormatInvalid")
    public CozyTempSetWindow(View parentView, boolean isTurnOn, int resId, int dewPoint, onCozyTempSelectedResultListener listener, ViewGroup.LayoutParams layoutParams) {
        this.mContext = parentView.getContext();
        LayoutInflater mLayoutInflater = LayoutInflater.from(parentView.getContext());
        View childView = mLayoutInflater.inflate(R.layout.pop_cozy_temp_set, null);
        this.dewPoint = dewPoint;
        this.unitString = mContext.getString(R.string.symbol_temperature);
        LoginRsp.LoginResult user = UserInforUtils.getCurrentLoginResult();
        if (user != null && user.getSettings().getTempUnit() == 1) {
            this.unitString = mContext.getString(R.string.fahrenheit_temperature);
        }
        this.parentView = parentView;
        this.sTempMax = DeviceCenterUtils.getDeviceCenter().getsTempMax();
        this.sTempMin = DeviceCenterUtils.getDeviceCenter().getsTempMin();
        this.mListener = listener;
        tvCozySelectTemp = childView.findViewById(R.id.tv_cozy_select_temp);
        tvDew = childView.findViewById(R.id.tv_dew);
        tvDew.setText(mContext.getString(R.string.Cozy_dew_point_mention));
        tvMin = childView.findViewById(R.id.tv_min);
        tvMax = childView.findViewById(R.id.tv_max);
        seekBar = (SeekBar) childView.findViewById(R.id.seekbar);
        seekbarBottom = (SeekBar) childView.findViewById(R.id.seekbar_bottom);
        // Progress runs from 0 to the span, so with a range of 16 to 30 the bar has 14 steps and
        // progress 5 means 21.
        seekBar.setMax(sTempMax - sTempMin);
        seekbarBottom.setMax(sTempMax - sTempMin);
        tvMin.setText(sTempMin + unitString);
        tvMax.setText(sTempMax + unitString);
        // The lower bar only marks where the dew point sits on the same scale; no listener is
        // attached to it.
        seekbarBottom.setProgress(this.dewPoint - sTempMin);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                // Runs on every progress change, including the one caused by setProgress below, so
                // the label and warning follow the bar.
                int temp = sTempMin + arg1;
                if (temp < CozyTempSetWindow.this.dewPoint) {
                    tvDew.setVisibility(View.VISIBLE);
                } else {
                    tvDew.setVisibility(View.INVISIBLE);
                }
                tvCozySelectTemp.setText(temp + unitString);
            }
        });
        // A start value above the device maximum is taken as Fahrenheit and converted to Celsius,
        // e.g. 77 gives (77 - 32) / 1.8 = 25. One below the minimum is taken as Celsius and
        // converted to Fahrenheit, e.g. 20 gives 20 × 1.8 + 32 = 68.
        if (resId > DeviceCenterUtils.getDeviceCenter().getsTempMax()) {
            resId = (int) Math.round(((resId - 32) / 1.8));
        } else if (resId < DeviceCenterUtils.getDeviceCenter().getsTempMin()) {
            resId = (int) Math.round(resId * 1.8 + 32);
        }
        seekBar.setProgress(resId - sTempMin);
        // The label and warning are set directly because SeekBar does not call onProgressChanged
        // when the progress already has that value, such as 0 on a new bar.
        if (resId < this.dewPoint) {
            tvDew.setVisibility(View.VISIBLE);
        } else {
            tvDew.setVisibility(View.INVISIBLE);
        }
        tvCozySelectTemp.setText(resId + unitString);
        tvOk = (TextView) childView.findViewById(R.id.save);
        tvOk.setTextColor(ArmsUtils.getColor(mContext, R.color.cozy_main_color));//确定按钮
        tvOk.setOnClickListener(v -> {
            // Progress is read back as an offset from sTempMin; a value under the dew point goes
            // to the confirmation dialog instead of being reported.
            if (seekBar.getProgress() + sTempMin < CozyTempSetWindow.this.dewPoint) {
                showDewMentionDialog();
            } else {
                // On the accepted path the popup closes first and the listener then receives
                // sTempMin plus progress; with a null listener nothing is reported.
                tempPopWindow.dismiss();
                if (this.mListener != null) {
                    this.mListener.onSetTempResult(sTempMin + seekBar.getProgress());
                }
            }
        });
        // The window is created after the save handler that uses it, which works because a click
        // can only arrive once the popup is shown.
        tempPopWindow = new EasyPopupWindow(mContext);
        // 设置View
        tempPopWindow.setContentView(childView);
        // 设置背景颜色
        tempPopWindow.setmShowAlpha(0.5f);
        tempPopWindow.setWidth(layoutParams.width);
        tempPopWindow.setHeight(layoutParams.height);
    }

    /**
     * Same popup, but the range comes from maxTemp and minTemp and resId is used as given, with no
     * unit conversion.
     */
    public CozyTempSetWindow(Activity context, View parentView, int maxTemp, int minTemp, boolean isTurnOn, int resId, int dewPoint, onCozyTempSelectedResultListener listener, ViewGroup.LayoutParams layoutParams) {
        this.mContext = context;
        LayoutInflater mLayoutInflater = LayoutInflater.from(parentView.getContext());
        View childView = mLayoutInflater.inflate(R.layout.pop_cozy_temp_set, null);
        this.unitString = context.getString(R.string.symbol_temperature);
        LoginRsp.LoginResult user = UserInforUtils.getCurrentLoginResult();
        if (user != null && user.getSettings().getTempUnit() == 1) {
            this.unitString = context.getString(R.string.fahrenheit_temperature);
        }
        this.dewPoint = dewPoint;
        this.parentView = parentView;
        this.sTempMax = maxTemp;
        this.sTempMin = minTemp;
        this.mListener = listener;
        tvCozySelectTemp = childView.findViewById(R.id.tv_cozy_select_temp);
        tvDew = childView.findViewById(R.id.tv_dew);
        tvDew.setText(mContext.getString(R.string.Cozy_dew_point_mention));
        tvMin = childView.findViewById(R.id.tv_min);
        tvMax = childView.findViewById(R.id.tv_max);
        seekBar = childView.findViewById(R.id.seekbar);
        seekbarBottom = (SeekBar) childView.findViewById(R.id.seekbar_bottom);
        seekBar.setMax(sTempMax - sTempMin);
        seekbarBottom.setMax(sTempMax - sTempMin);
        tvMin.setText(sTempMin + unitString);
        tvMax.setText(sTempMax + unitString);
        seekbarBottom.setProgress(this.dewPoint - sTempMin);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                // minTemp is the captured parameter, which equals sTempMin because the field is
                // assigned from it above.
                int temp = minTemp + arg1;
                if (temp < CozyTempSetWindow.this.dewPoint) {
                    tvDew.setVisibility(View.VISIBLE);
                } else {
                    tvDew.setVisibility(View.INVISIBLE);
                }
                tvCozySelectTemp.setText(temp + unitString);
            }
        });
        // As in the other constructor, the label and warning are set explicitly because an
        // unchanged progress fires no change callback.
        seekBar.setProgress(resId - sTempMin);
        if (resId < this.dewPoint) {
            tvDew.setVisibility(View.VISIBLE);
        } else {
            tvDew.setVisibility(View.INVISIBLE);
        }
        tvCozySelectTemp.setText(resId + unitString);
        tvOk = childView.findViewById(R.id.save);
        tvOk.setTextColor(ArmsUtils.getColor(mContext, R.color.cozy_main_color));//确定按钮
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekBar.getProgress() + minTemp < CozyTempSetWindow.this.dewPoint) {
                    showDewMentionDialog();
                } else {
                    tempPopWindow.dismiss();
                    if (mListener != null) {
                        mListener.onSetTempResult(minTemp + seekBar.getProgress());
                    }
                }
            }
        });
        tempPopWindow = new EasyPopupWindow(mContext);
        // 设置View
        tempPopWindow.setContentView(childView);
        // 设置背景颜色
        tempPopWindow.setmShowAlpha(0.5f);
        // 设置弹出窗体宽和高
        tempPopWindow.setWidth(layoutParams.width);
        tempPopWindow.setHeight(layoutParams.height);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. OK reports sTempMin plus
     * progress and then closes the popup, while Cancel closes only the dialog so the user can pick
     * again.
     */
    public final void showDewMentionDialog() {
        new AlertDialog.Builder(mContext).setCancelable(false).setMessage(R.string.Cozy_dew_point_mention_detail)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                    mListener.onSetTempResult(sTempMin + seekBar.getProgress());
                    tempPopWindow.dismiss();
                }).setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {

        }).show();
    }

    public void show() {
        // Places the popup at the bottom of the window that holds parentView, with no offset.
        tempPopWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives the chosen temperature in the same unit as the displayed range.
     */
    public interface onCozyTempSelectedResultListener {
        void onSetTempResult(int result);
    }
}
