/*
 * Lets the user switch the leftover-food control on or off, pick one of three levels and then
 * save. Two records for the same device are kept: d4shRecord as the saved baseline and tempRecord
 * as the pending edit. Each click changes tempRecord and calls setupView, which redraws the
 * checkboxes and hint and shows the save button only while tempRecord differs from the baseline.
 * Saving goes to the presenter directly, or through a confirmation dialog when the control goes
 * from off to on, or to a prompt window when the device id is -1. updateSuccess then reloads both
 * records.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerControlFoodMainComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodMainPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.ControlDialog;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

/**
 * 剩余粮食控制
 *
 */
public class ControlFoodMainFragment extends BaseFragment<ControlFoodMainPresenter> implements ControlFoodMainContract.View, View.OnClickListener {

    /**
     * View references assigned in initViews from fragment_control_food_main; they are null until
     * that method runs.
     */
    CheckBox cbControlFood;
    View lineTimestampDisplay;
    TextView tvControlFoodChoice;
    CheckBox cbFoodLittle;
    CheckBox cbFoodFit;
    CheckBox cbFoodFull;
    LinearLayout llFoodControl;
    LinearLayout llIntroduction;
    TextView tvSave;
    ImageView ivControlFoodOne;
    ImageView ivControlFoodTwo;
    ImageView ivControlFoodThree;
    /**
     * Restored from saved state or arguments; typeCode 0 picks the d4sh icons and any other value
     * the d4h icons.
     */
    private long deviceId;
    private int typeCode;
    /**
     * Saved settings that setupView compares against; reloaded only in initData and updateSuccess.
     */
    private D4shRecord d4shRecord;
    /**
     * Pending settings edited by clicks: surplusControl 0 is off and 1 is on, and surplusStandard
     * 1, 2 and 3 map to the little, fit and full levels.
     */
    private D4shRecord tempRecord;
    private IFeederPromptListener mFeederPromptListener;
    /**
     * Recomputed on each setupView call and returned by isDateChanged.
     */
    private boolean isDifferent;



    /**
     * Uses the same keys that initData reads.
     */
    public static ControlFoodMainFragment newInstance(long deviceId, int typeCode) {
        ControlFoodMainFragment fragment = new ControlFoodMainFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injects this fragment, which sets the mPresenter used in initData and on save.
        DaggerControlFoodMainComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_food_main, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        cbControlFood = (CheckBox) view.findViewById(R.id.cb_control_food);
        lineTimestampDisplay = (View) view.findViewById(R.id.line_timestamp_display);
        tvControlFoodChoice = (TextView) view.findViewById(R.id.tv_control_food_choice);
        cbFoodLittle = (CheckBox) view.findViewById(R.id.cb_food_little);
        cbFoodFit = (CheckBox) view.findViewById(R.id.cb_food_fit);
        cbFoodFull = (CheckBox) view.findViewById(R.id.cb_food_full);
        llFoodControl = (LinearLayout) view.findViewById(R.id.ll_food_control);
        llIntroduction = (LinearLayout) view.findViewById(R.id.ll_introduction);
        tvSave = (TextView) view.findViewById(R.id.tv_save);
        ivControlFoodOne = (ImageView) view.findViewById(R.id.iv_control_food_one);
        ivControlFoodTwo = (ImageView) view.findViewById(R.id.iv_control_food_two);
        ivControlFoodThree = (ImageView) view.findViewById(R.id.iv_control_food_three);

        // Clicks are taken on cb_control_food and on the three row layouts, not on the level
        // checkboxes. initData makes those checkboxes unclickable, so a row click drives the
        // selection.
        view.findViewById(R.id.cb_control_food).setOnClickListener(this);
        view.findViewById(R.id.ll_food_little).setOnClickListener(this);
        view.findViewById(R.id.ll_food_fit).setOnClickListener(this);
        view.findViewById(R.id.ll_food_full).setOnClickListener(this);
        view.findViewById(R.id.tv_save).setOnClickListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFeederPromptListener){
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    /**
     * Reports the flag from the latest setupView call, so it is false before initData has run.
     */
    public boolean isDateChanged() {
        // 根据isDifferent 来判断页面数据是否有改变
        return isDifferent;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state is used only if it holds the device id key; otherwise the values come from
        // the arguments set by newInstance.
        if (savedInstanceState!= null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }

        // The presenter gets the ids before any update or device url request is made through it.
        mPresenter.initParams(deviceId, typeCode);

        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        // A second lookup gives the editable copy; setupView's change detection only works if
        // these two calls return separate objects.
        tempRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        // When the saved control is off, the edit starts as on with level 2, so the first
        // setupView call finds a difference and shows the save button. Example: saved (0, 1)
        // against edit (1, 2) makes isDifferent true at once.
        if (d4shRecord.getSettings().getSurplusControl() == 0) {
            // 剩余粮食控制未开启时,默认显示开启、适中
            tempRecord.getSettings().setSurplusControl(1);
            tempRecord.getSettings().setSurplusStandard(2);
        }

        /** 默认状态cb不可点击 **/
        cbFoodFit.setClickable(false);
        cbFoodLittle.setClickable(false);
        cbFoodFull.setClickable(false);
        // initView sets the icons by type code before setupView draws the state from tempRecord.
        initView();
        setupView(tempRecord);

    }

    /** 初始化页面 **/
    public void initView() {
        // d4sh和d4h icon变化
        if (typeCode == 0) {
            ivControlFoodOne.setImageResource(R.drawable.d4sh_control_food_little_icon);
            ivControlFoodTwo.setImageResource(R.drawable.d4sh_control_food_fit_icon);
            ivControlFoodThree.setImageResource(R.drawable.d4sh_control_food_full_icon);
        } else {
            ivControlFoodOne.setImageResource(R.drawable.d4h_control_food_little_icon);
            ivControlFoodTwo.setImageResource(R.drawable.d4h_control_food_fit_icon);
            ivControlFoodThree.setImageResource(R.drawable.d4h_control_food_full_icon);
        }
    }

    /**
     * 剩余粮食控制设置
     * @param tempRecord
     */
    public void setupView(D4shRecord tempRecord) {

        // Returns before touching any view when the record or its settings are missing.
        if (tempRecord == null || tempRecord.getSettings() == null) {
            return;
        }

        // 控制页面保存按钮 显示隐藏
        if (tempRecord.getSettings().getSurplusControl() != d4shRecord.getSettings().getSurplusControl()) {
            tvSave.setVisibility(View.VISIBLE);
            isDifferent = true;
        } else  if (tempRecord.getSettings().getSurplusStandard() != d4shRecord.getSettings().getSurplusStandard()) {
            tvSave.setVisibility(View.VISIBLE);
            isDifferent = true;
        } else  {
            tvSave.setVisibility(View.GONE);
            isDifferent = false;
        }

        if (tempRecord.getSettings().getSurplusControl() == 1) {
            // 开启
            cbControlFood.setChecked(true);
            llFoodControl.setVisibility(View.VISIBLE);
            String hint = "";
            String standard = "";
            // For a level outside 1 to 3, the three checkboxes keep their previous state.
            if (tempRecord.getSettings().getSurplusStandard() == 1) {
                // 低
                standard = getContext().getString(R.string.Control_Less);
                hint = getContext().getString(R.string.Left_Food_Control_Desc1, standard);
                cbFoodLittle.setChecked(true);
                cbFoodFit.setChecked(false);
                cbFoodFull.setChecked(false);
            } else if (tempRecord.getSettings().getSurplusStandard() == 2) {
                // 适中
                standard = getContext().getString(R.string.Control_Middle);
                hint = getContext().getString(R.string.Left_Food_Control_Desc1, standard);
                cbFoodLittle.setChecked(false);
                cbFoodFit.setChecked(true);
                cbFoodFull.setChecked(false);
            } else if (tempRecord.getSettings().getSurplusStandard() == 3) {
                // 高
                standard = getContext().getString(R.string.Control_Full);
                hint = getContext().getString(R.string.Left_Food_Control_Desc1, standard);
                cbFoodLittle.setChecked(false);
                cbFoodFit.setChecked(false);
                cbFoodFull.setChecked(true);
            }
            // Highlights the level word inside the hint with color_FB7C3D before showing it.
            SpannableString oldSpannableString = new SpannableString(hint);
            SpannableString newSpannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(
                    oldSpannableString, hint, standard, getResources().getColor(R.color.color_FB7C3D), 24, false);
            tvControlFoodChoice.setText(newSpannableString);
        } else {
            // 关闭
            cbControlFood.setChecked(false);
            // Turning the control off only hides the level section; tempRecord keeps its level, so
            // turning it on again shows the same choice.
            llFoodControl.setVisibility(View.GONE);

        }
    }

    /**
     * Shown only when the saved control is off and the edit turns it on; on that path the confirm
     * action is the only save.
     */
    private void openTipWindow() {
        // The confirm action is the one that actually saves tempRecord. The other action opens the
        // cat bowl link that jumpToTordaVia checks for.
        new ControlDialog(getActivity(), 1, typeCode, jumpToTordaVia(), view -> {
                    mPresenter.updateDeviceSettings(tempRecord);
                },
                view -> {
                    MallUtils.goToWebOrProductDetail(getActivity(), ControlFoodActivity.relatedProductsInfor.getStandard().getFeeder().getCatBowl().getShareUrl(),
                            ControlFoodActivity.relatedProductsInfor.getStandard().getFeeder().getCatBowl().getUrlType());
                }).show();
    }

    /**
     * Walks ControlFoodActivity.relatedProductsInfor down to the cat bowl. It returns false at the
     * first null link or at an empty share url, and true only when the whole chain and the url are
     * present.
     */
    private boolean jumpToTordaVia() {
        if (ControlFoodActivity.relatedProductsInfor == null) {
            return false;
        }
        if (ControlFoodActivity.relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (ControlFoodActivity.relatedProductsInfor.getStandard().getFeeder() == null) {
            return false;
        }
        if (ControlFoodActivity.relatedProductsInfor.getStandard().getFeeder().getCatBowl() == null) {
            return false;
        }
        if (TextUtils.isEmpty(ControlFoodActivity.relatedProductsInfor.getStandard().getFeeder().getCatBowl().getShareUrl())) {
            return false;
        }
        return true;
    }

    /**
     * 监听点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cb_control_food) {

            // A CheckBox toggles itself before its click listener runs, so isChecked here is the
            // state after the click.
            if (!cbControlFood.isChecked()) {
                // 未选中
                tempRecord.getSettings().setSurplusControl(0);
                setupView(tempRecord);
            } else {
                // 选中
                tempRecord.getSettings().setSurplusControl(1);
                setupView(tempRecord);
            }
        } else if (id == R.id.ll_food_little) {
            // 低
            if (!cbFoodLittle.isChecked()) {
                tempRecord.getSettings().setSurplusStandard(1);
                setupView(tempRecord);
            }
        } else if (id == R.id.ll_food_fit) {
            // 适中
            if (!cbFoodFit.isChecked()) {
                tempRecord.getSettings().setSurplusStandard(2);
                setupView(tempRecord);
            }
        } else if (id == R.id.ll_food_full) {
            // 高
            if (!cbFoodFull.isChecked()) {
                tempRecord.getSettings().setSurplusStandard(3);
                setupView(tempRecord);
            }
        } else if (id == R.id.tv_save) {
            // A device id of -1 is treated as no bound device: the prompt window opens and nothing
            // is saved.
            if (d4shRecord.getDeviceId() == -1) {
                // 未绑定设备
                showMoreWindow();
            }else {
                // Only a change of the control from off to on asks for confirmation; turning it
                // off or changing the level saves at once. Example: saved 0 and edit 1 open the
                // dialog, while saved 1 and edit 0 call the presenter.
                if (d4shRecord.getSettings().getSurplusControl() == 0 && tempRecord.getSettings().getSurplusControl() == 1) {
                    openTipWindow();
                } else {
                    mPresenter.updateDeviceSettings(tempRecord);
                }
            }
        }
    }

    /**
     * Offers two choices. The first opens the presenter's device url in a web page. The second
     * starts device binding only when the current user owns the current family, and otherwise
     * warns with a toast.
     */
    public void showMoreWindow() {
        // The last constructor argument tells the window whether a device url exists; the window
        // is shown over this fragment's root view.
        new ExperienceMoreWindow(getContext(), new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                getContext().startActivity(WebviewActivity.newIntent(getContext(), "", mPresenter.getDeviceUrl()));
            }

            @Override
            public void onClickSecondChoice() {
                if (Long.parseLong(UserInforUtils.getCurrentUserId(getContext())) != FamilyUtils.getInstance().getCurrentFamilyInfo(getContext()).getOwner()) {
                    // 设备绑定前检查家庭
                    TordaviaToast.showTopToast(getContext(), getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                } else {
                    // Type code 0 passes 25 to the binding screen, and any other type code passes
                    // 26.
                    getContext().startActivity(BleDeviceBindNetWorkActivity.newIntent(getContext(), 0, d4shRecord.getTypeCode() == 0 ? 25 : 26, "", true));
                }
            }
        },
                CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getView());
    }

    @Override
    public void updateSuccess() {
        // Reloads both records so that setupView compares the edit against the newly stored
        // settings and updates the save button from that.
        TordaviaToast.showTopToast(getContext(), getResources().getString(R.string.Function_Have_Open), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        tempRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        setupView(tempRecord);
    }

    public Fragment getFragment() {
        return this;
    }

    /**
     * Part of the base class contract; no data is taken through it here.
     */
    @Override
    public void setData(@Nullable Object data) {

    }



}
