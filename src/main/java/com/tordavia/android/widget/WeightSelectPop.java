/*
 * A bottom popup that lets the user pick a pet weight on a WeightScaleScrollView and returns it
 * through OnWeightChangeListener. When the user's unit setting is 1, the starting weight is
 * converted to pounds and the pound ruler is used; otherwise kilograms are used. The ruler
 * listener keeps petWeight and the label in sync, at one tenth of the tick value. show() opens the
 * popup and then requests the pet's weight range. The reply marks out-of-range ticks and the
 * pointer in red and sets the upper limit that confirmation checks.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.WeightRangeRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class WeightSelectPop {

    private Activity mActivity;
    private BaseTordaviaWindow mPopMenu;
    private View contentView;
    private double petWeight = 10.0;
    private TextView valueTextView;
    private OnWeightChangeListener mListener;
    private WeightScaleScrollView mWeightScaleScrollView;
    /**
     * Stays 0 until a range reply arrives; while it is 0, confirmation applies no limit.
     */
    private double maxWeight = 0.0;
    private Pet pet;

    public WeightSelectPop(Activity context, Pet pet, double currentWeight) {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.pop_weight_select_view, null);
        mPopMenu = new BaseTordaviaWindow(context, contentView, false);

        this.mActivity = context;
        petWeight = currentWeight;
        this.pet = pet;
        init(contentView);
    }

    /**
     * Called once from the constructor, after contentView is inflated.
     */
    private void init(View view) {
        valueTextView = (TextView) view.findViewById(R.id.weight_value);
        int unit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit();
        if(unit == 1) {
            petWeight = CommonUtil.KgToLb(petWeight);
        }
        mWeightScaleScrollView = (WeightScaleScrollView) contentView.findViewById(R.id.weight_scroll_view);
        mWeightScaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override public void onScaleScroll(int scaleValue) {
                // Tick 125 becomes 12.5, in whichever unit the ruler is showing.
                petWeight = scaleValue / 10.0;
                setValueTextView(petWeight);
            }
        });
        petWeight = CommonUtil.doubleToDouble(petWeight);
        mWeightScaleScrollView.setScaleColor(Color.BLACK);      //设置刻度颜色
        mWeightScaleScrollView.setInvalidScaleColor(Color.RED); //设置无效刻度颜色
        if(unit == 1) {
            mWeightScaleScrollView.setValueRange(WeightScaleScrollView.MAXPOUNDVALUE, 0);         //设置刻度范围
        } else {
            mWeightScaleScrollView.setValueRange(WeightScaleScrollView.MAXKGVALUE, 0);         //设置刻度范围
        }
        // Tick index of the starting weight: 12.5 gives 125. The screen width is passed as the
        // ruler's visible range, so the value is centred on screen.
        mWeightScaleScrollView.setDefault((int) (petWeight * 10), BaseApplication.displayMetrics.widthPixels);   //设置默认居中

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Falls through to the shared dismiss below.
                    case R.id.cancel_tv:    //取消
                        break;
                    case R.id.sure_tv:
                        //超过体重上限时提示
                        if(maxWeight > 0 && petWeight > maxWeight) {
                            TordaviaToast.showShortToast(mActivity, R.string.Pet_weight_over_limit_hint);
                           // Returns before dismiss, so the popup stays open for another choice.
                           return;
                        }
                        if (mListener != null) {
                            // The value passed on is in the displayed unit, pounds or kilograms.
                            mListener.onWeightChange(petWeight);
                        }
                        break;
                    default:
                        break;
                }
                dismiss();
            }
        };
        view.findViewById(R.id.cancel_tv).setOnClickListener(onClickListener);
        view.findViewById(R.id.sure_tv).setOnClickListener(onClickListener);
    }


    private void setValueTextView(double weight) {
        SpannableStringUtils.SpanText number = new SpannableStringUtils.SpanText(String.valueOf(CommonUtil.doubleToDouble(weight)), Color.parseColor("#3aa4de"), 2);
        // The unit label is chosen from the same setting that chose the ruler.
        SpannableStringUtils.SpanText unit = new SpannableStringUtils.SpanText(mActivity.getString(UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? R.string.Unit_pound : R.string.Unit_kilogram), Color.parseColor("#000000"), 0.8f);
        valueTextView.setText(SpannableStringUtils.makeSpannableString(number, unit));
    }

    public void show() {
        mPopMenu.setBackgroundDrawable(new BitmapDrawable());
        mPopMenu.setOutsideTouchable(true);
        mPopMenu.setFocusable(true);
        mPopMenu.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Requested on every show; the limits apply only once the reply arrives.
        getWeightRange();
    }

    public void dismiss() {
        if (mPopMenu != null) {
            mPopMenu.dismiss();
        }
    }

    public void setmListener(OnWeightChangeListener mListener) {
        this.mListener = mListener;
    }

    public interface OnWeightChangeListener {
        void onWeightChange(double weight);
    }

    public void getWeightRange() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("categoryId", String.valueOf(pet.getCategory().getId()));
        paramsMap.put("birth", pet.getBirth());
        paramsMap.put("gender", String.valueOf(pet.getGender()));
        // Size is optional and is left out of the request when the pet has none.
        if(pet.getSize() != null) {
            paramsMap.put("size", String.valueOf(pet.getSize().getId()));
        }

        AsyncHttpUtil.post(ApiTools.SAMPLE_API_PET_WEIGHT_RANGE, paramsMap, new AsyncHttpRespHandler(mActivity) {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                WeightRangeRsp rsp = gson.fromJson(responseResult, WeightRangeRsp.class);
                double minWeightRange;
                try {
                    // Index 0 is the lower bound and index 1 the upper bound, in weight units.
                    minWeightRange = rsp.getResult().getCriticalWeight()[0];
                    maxWeight = rsp.getResult().getCriticalWeight()[1];
                    // A reply with both bounds near zero is replaced by the range 0 to 100.
                    if (minWeightRange < 0.001 && maxWeight < 0.001){
                        maxWeight = 100;
                        minWeightRange = 0;
                    }
                    mWeightScaleScrollView.setMinAndMaxWeight(minWeightRange, maxWeight);
                    // Converted to tick indices: 3.2 to 8.5 becomes 32 to 85.
                    mWeightScaleScrollView.setValueValidRange((int)(minWeightRange * 10), (int)(maxWeight * 10));
                } catch (Exception e) {
                    // Any failure while reading the reply is only printed.
                    e.printStackTrace();
                }
            }
        });
    }
}
