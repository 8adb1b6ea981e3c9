/*
 * Shows a centered popup where the user picks a pet's weight on a horizontal scale and confirms
 * it. The constructor reads the pet's current weight and the critical and ideal ranges from the
 * weight response, then hands off to initAllView. initAllView converts values to pounds when the
 * user's unit setting is 1, sizes the scale to the screen and registers a scroll listener that
 * keeps petWeight and its label in step. Scale positions are tenths of the display unit. Confirm
 * returns the chosen weight in kilograms through PetWeightClickListener, and only while it stays
 * below maxWeight.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.api.http.apiResponse.WeightRangeRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PetSize;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.WeightScaleScrollView;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ToiletPetWeightWindow extends BaseTordaviaWindow implements View.OnClickListener {

    private Context context;
    private RelativeLayout menuLayout;
    private final TextView tvConfirm;
    private final TextView tvCancel;
    private TextView tvTitle;
    private TextView petWeightNum;
    private TextView petWeightUnit;
    private LinearLayout llWeight;
    private WeightScaleScrollView weightScrollView;
    private RelativeLayout rlWeightPanel;
    private RelativeLayout rootPanel;

    private String defaultName;
    private Pet pet;
    private String petSizeId;

    private String petSizeName;
    private String petCategoryId;
    private String petCategoryName;
    private WeightRangeRsp weightRangeRsp;
    /**
     * Starts at 10 when no pet is given, otherwise the pet's stored weight in kilograms;
     * initAllView switches it to the display unit, and scrolling overwrites it from then on.
     */
    private double petWeight;

    private String birth;

    private String gender;
    /**
     * Bounds of the valid band in the display unit; confirm needs petWeight strictly below
     * maxWeight, not just inside the band.
     */
    private float maxWeight;
    private float minWeight;

    /**
     * Two-element low/high pair from the response, converted to pounds in place when the unit is
     * 1.
     */
    private float[] ideaWeight;

    private String date;
    private SimpleDateFormat dateFormat;
    /**
     * Unit setting read in initAllView, where 1 means pounds and any other value kilograms;
     * onClick reads it again to convert the result back.
     */
    private int weightUnit;
    private String unitString;
    private PetWeightClickListener petWeightClickListener;

    public ToiletPetWeightWindow(Context context, Pet pet, WeightRangeRsp weightRangeRsp, PetWeightClickListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_toilet_pet_weight_window, null), true);
        this.dateFormat = new SimpleDateFormat("yyyyMMdd");
        this.petWeight = 10;
        this.context = context;
        this.pet = pet;
        this.weightRangeRsp = weightRangeRsp;
        this.petWeightClickListener = listener;
        defaultName = context.getResources().getString(R.string.Manual_update);

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        menuLayout = (RelativeLayout) getContentView().findViewById(R.id.menu_layout);
        tvConfirm = getContentView().findViewById(R.id.tv_confirm);
        tvCancel = getContentView().findViewById(R.id.tv_cancel);
        tvTitle = getContentView().findViewById(R.id.tv_title);
        petWeightNum = getContentView().findViewById(R.id.pet_weight_num);
        petWeightUnit = getContentView().findViewById(R.id.pet_weight_unit);
        llWeight = getContentView().findViewById(R.id.ll_weight);
        weightScrollView = getContentView().findViewById(R.id.weight_scroll_view);
        rlWeightPanel = getContentView().findViewById(R.id.rl_weight_panel);

        menuLayout = (RelativeLayout) getContentView().findViewById(R.id.menu_layout);
        rootPanel = getContentView().findViewById(R.id.root_panel);
        rlWeightPanel.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        weightScrollView.setPointerColor(R.color.login_new_blue);
        PetSize petSize = null;
        if (this.pet != null) {
            this.petCategoryId = String.valueOf(pet.getCategory().getId());
            petSize = pet.getSize();
            this.petCategoryName = String.valueOf(pet.getCategory().getName());
            // Taken as kilograms here, since initAllView converts it with KgToLb and onClick
            // converts the result back with LbToKg.
            this.petWeight = Double.valueOf(pet.getWeight());
            this.birth = pet.getBirth();
            this.gender = String.valueOf(pet.getGender());
        }
        if (petSize != null) {
            this.petSizeId = String.valueOf(petSize.getId());
            this.petSizeName = petSize.getName();
        }

        // Any exception while reading the range is only logged, for example a null result or a
        // critical weight array shorter than two. In that case initAllView never runs, so the
        // scale gets no listener, range or default position.
        try {
            minWeight = weightRangeRsp.getResult().getCriticalWeight()[0];
            maxWeight = weightRangeRsp.getResult().getCriticalWeight()[1];
            // The scale first gets the raw response bounds; initAllView later sets its valid range
            // again from the adjusted and converted fields.
            weightScrollView.setMinAndMaxWeight(minWeight, maxWeight);
            LogcatStorageHelper.addLog("WeightScrollView,setMinAndMaxWeight:minWeight=" + minWeight + ",maxWeight=" + maxWeight);

            if (minWeight < 0.001 && maxWeight < 0.001) {//没有返回边界值给固定一个边界值
                minWeight = 0f;
                if (weightUnit == 1) {
                    maxWeight = 220f;
                } else {
                    maxWeight = 100f;
                }
            }
            ideaWeight = weightRangeRsp.getResult().getIdealWeight();
            initAllView();
        } catch (Exception e) {
            LogcatStorageHelper.addLog("WeightScrollView,setMinAndMaxWeight:Error=" + e);
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//获取年份
        int month = cal.get(Calendar.MONTH);//获取月份
        int day = cal.get(Calendar.DATE);//获取日

        // Today's date, stored as an eight-digit year, month and day string by dateFormat.
        this.date = dateFormat.format(cal.getTime());


    }

    /**
     * Writes the rounded petWeight to the number label; called once from initAllView and again on
     * every scroll step.
     */
    private void setWeightNum() {
        petWeightNum.setText(String.valueOf(CommonUtil.doubleToDouble(petWeight)));
        String a;
        String b;
        if (!(ideaWeight[1] < 0.001) && petWeight >= minWeight && petWeight <= maxWeight) {
            if (weightUnit == 1) {
                a = String.valueOf(CommonUtil.doubleToDouble(ideaWeight[0]));
                b = String.valueOf(CommonUtil.doubleToDouble(ideaWeight[1]));
            } else {
                a = String.valueOf(ideaWeight[0]);
                b = String.valueOf(ideaWeight[1]);
            }

        }
    }

    private void initAllView() {

        setWeightNum();

        int multiple = 10;
        weightUnit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit();
        if (weightUnit == 1) {// 1: LB, otherwise KG
            petWeight = CommonUtil.KgToLb(petWeight);
            ideaWeight[0] = (float) CommonUtil.KgToLb(ideaWeight[0]);
            ideaWeight[1] = (float) CommonUtil.KgToLb(ideaWeight[1]);
            minWeight = (float) CommonUtil.KgToLb(minWeight);
            maxWeight = (float) CommonUtil.KgToLb(maxWeight);

            unitString = context.getResources().getString(R.string.Unit_lb);
            // Default scale length in tenths of the unit: 2205 for pounds, or 10 * 100 = 1000 for
            // kilograms.
            multiple = 2205;
        } else {
            unitString = context.getResources().getString(R.string.Unit_kg);
            multiple = 100 * multiple;
        }
        this.petWeightUnit.setText(unitString);

        int valueRange;
        // A large maximum gets a scale 1.5 times its length. For example, maxWeight 120 kg gives
        // 1200 > 1000, so valueRange is 1800 tenths, a 0–180 kg scale. maxWeight 60 gives 600, so
        // the default 1000 is kept.
        if (maxWeight * 10 > multiple) {
            valueRange = (int) (maxWeight * 10 * 1.5);
        } else {
            valueRange = multiple;
        }

        weightScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int scale) {
                // Scale positions are tenths, so scale 123 becomes 12.3 in the display unit.
                petWeight = (double) scale / 10;
                setWeightNum();
                // Confirm is tinted gray at or above maxWeight, the same test onClick applies
                // before accepting.
                if (petWeight < maxWeight) {
                    tvConfirm.setTextColor(context.getResources().getColor(R.color.login_new_blue));
                } else {
                    tvConfirm.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
        });

        // Rounds before the default scale position is derived from it below.
        petWeight = CommonUtil.doubleToDouble(petWeight);
        weightScrollView.setInvalidScaleColor(CommonUtils.getColorById(R.color.login_new_blue));
        weightScrollView.setScaleColor(Color.GRAY);

        weightScrollView.setValueRange(valueRange, 0);
        // Valid band in tenths, e.g. min 2.5 and max 40 give 25..400; positions outside it are
        // drawn with the invalid color.
        weightScrollView.setValueValidRange((int) (minWeight * 10), (int) (maxWeight * 10));
        weightScrollView.setInvalidScaleColor(Color.RED);

        int screenwidthdp = this.context.getResources().getConfiguration().screenWidthDp;
        int screenheightdp = this.context.getResources().getConfiguration().screenHeightDp;
        // Screens wider than 9:16 get a scale half as wide. For example, 600 x 800 dp gives 600 *
        // 16 / 9 ≈ 1066.7 > 800, so 300 dp is used.
        if (screenwidthdp * (16.0f / 9) > screenheightdp) {
            screenwidthdp = screenwidthdp / 2;
        }

        RelativeLayout.LayoutParams rlparmas = (RelativeLayout.LayoutParams) weightScrollView.getLayoutParams();
        // 32 dp is taken off the width; the same pixel width is passed to setDefault so the
        // initial position matches the drawn scale.
        rlparmas.width = ArmsUtils.dip2px(context, screenwidthdp - 32);
        weightScrollView.setLayoutParams(rlparmas);

        // Initial position in tenths, e.g. 12.3 becomes 123.
        weightScrollView.setDefault((int) (petWeight * 10), ArmsUtils.dip2px(context, screenwidthdp - 32));
        weightScrollView.setSingleScaleWidth(ArmsUtils.dip2px(context, 2f));
    }


    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // At or above maxWeight, the tap is ignored and the popup stays open.
                if (petWeight < maxWeight) {
                    dismiss();
                    if (petWeightClickListener != null) {
                        // Converts back so the listener receives kilograms for either unit.
                        if (weightUnit == 1) {
                            petWeightClickListener.onClick(CommonUtil.LbToKg(petWeight), pet);
                        } else {
                            petWeightClickListener.onClick(petWeight, pet);
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Focusable plus outside-touchable lets a tap outside close the popup; it is centered over the
     * parent's window.
     */
    public void show(View parentView) {
        setFocusable(true);
        setOutsideTouchable(true);
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Receives the weight in kilograms and the Pet given to the constructor, which may be null.
     */
    public interface PetWeightClickListener {
        void onClick(double petWeight, Pet pet);
    }
}
