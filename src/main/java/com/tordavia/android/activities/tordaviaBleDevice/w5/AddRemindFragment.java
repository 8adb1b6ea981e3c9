/*
 * Fragment screen that builds one new reminder tied to a device and hands it to an injected
 * presenter. initData reads device values from saved state or arguments, then forces a fixed
 * reminder type and a default repeat before asking the presenter to load the device. The presenter
 * answers through setupViews, which fills the header and enables or disables the next button. The
 * plan-time, advance and repeat rows open dialogs that fill planTime, advance and repeatString,
 * which the next button sends to saveRemind. onNext passes the presenter's signal on to the host
 * activity if it listens.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerAddRemindComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddRemindContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.AddRemindModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.AddRemindPresenter;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.ConvertTimeTypeUtil;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.widget.DateTimePickDialogUtil;
import com.tordavia.android.widget.SelectContentDialog;
import com.tordavia.oversea.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Implements the contract's View so the presenter can call back setupViews and onNext; row taps
 * come back here through onClick.
 */
public class AddRemindFragment extends BaseFragment<AddRemindPresenter> implements AddRemindContract.View, View.OnClickListener {
    private RelativeLayout rlCompleteRemind;
    private ImageView typeImage;
    private TextView typeNameTv;
    private EditText etRemindName;
    private TextView planTimeArrow;
    private TextView planTimeTv;
    private RelativeLayout planTimeRl;
    private TextView advanceRemindArrow;
    private TextView advanceDateTv;
    private RelativeLayout advanceRemindRl;
    private TextView repeatRemindArrow;
    private TextView repeatRemindTv;
    private RelativeLayout repeatRemindRl;
    private View relevancePetLine;
    private TextView relevanceDeviceArrow;
    private TextView relevanceDeviceTv;
    private RelativeLayout relevanceDeviceRl;
    private EditText remarkEt;
    private TextView deleteRemindTv;
    private TextView tvSetNext;
    private LinearLayout llContent;
    private String typeId;
    private boolean isBind;
    private Long deviceId;
    private int deviceType;
    private String petId;
    /**
     * 0 means a new reminder: saveRemind then gets a null detail id and the picker starts from
     * now; other values read mRemindDetail.
     */
    private int editType = 0;
    private RemindType mRemindType;
    private RemindDetail mRemindDetail;
    private String remindName;
    private String planTime;
    private String advanceDate;
    private String repeatRemind;
    private String remark;
    /**
     * Set only when the host activity implements IFeederPromptListener, and cleared in onDetach so
     * a detached fragment keeps no reference to its old activity.
     */
    private IFeederPromptListener mFeederPromptListener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof IFeederPromptListener) {
            this.mFeederPromptListener = (IFeederPromptListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mFeederPromptListener = null;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with a module holding this view; inject fills mPresenter,
        // which initData calls, so injection must already have run by then.
        DaggerAddRemindComponent
                .builder()
                .appComponent(appComponent)
                .addRemindModule(new AddRemindModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_remind, container, false);
    }

    /**
     * Only the five rows wired below react to taps; the other views are display only or plain
     * input fields.
     */
    private void initViews(View view) {
        this.rlCompleteRemind = (RelativeLayout) view.findViewById(R.id.rl_complete_remind);
        this.typeImage = (ImageView) view.findViewById(R.id.type_image);
        this.typeNameTv = (TextView) view.findViewById(R.id.type_name_tv);
        this.etRemindName = (EditText) view.findViewById(R.id.et_remind_name);
        this.planTimeArrow = (TextView) view.findViewById(R.id.plan_time_arrow);
        this.planTimeTv = (TextView) view.findViewById(R.id.plan_time_tv);
        this.planTimeRl = (RelativeLayout) view.findViewById(R.id.plan_time_rl);
        this.advanceRemindArrow = (TextView) view.findViewById(R.id.advance_remind_arrow);
        this.advanceDateTv = (TextView) view.findViewById(R.id.advance_date_tv);
        this.advanceRemindRl = (RelativeLayout) view.findViewById(R.id.advance_remind_rl);
        this.repeatRemindArrow = (TextView) view.findViewById(R.id.repeat_remind_arrow);
        this.repeatRemindTv = (TextView) view.findViewById(R.id.repeat_remind_tv);
        this.repeatRemindRl = (RelativeLayout) view.findViewById(R.id.repeat_remind_rl);
        this.relevancePetLine = (View) view.findViewById(R.id.relevance_pet_line);
        this.relevanceDeviceArrow = (TextView) view.findViewById(R.id.relevance_device_arrow);
        this.relevanceDeviceTv = (TextView) view.findViewById(R.id.relevance_device_tv);
        this.relevanceDeviceRl = (RelativeLayout) view.findViewById(R.id.relevance_device_rl);
        this.remarkEt = (EditText) view.findViewById(R.id.remark_et);
        this.deleteRemindTv = (TextView) view.findViewById(R.id.delete_remind_tv);
        this.tvSetNext = (TextView) view.findViewById(R.id.tv_set_next);
        this.llContent = (LinearLayout) view.findViewById(R.id.ll_content);

        tvSetNext.setOnClickListener(this);
        planTimeRl.setOnClickListener(this);
        advanceRemindRl.setOnClickListener(this);
        repeatRemindRl.setOnClickListener(this);
        relevanceDeviceRl.setOnClickListener(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Relies on the view already existing, since getView() returns null before initView's view
        // is created.
        initViews(getView());
        // Saved state wins over arguments, so values chosen before a recreation are not reset by
        // the original arguments.
        if (savedInstanceState != null) {
            // If no device id was saved (onSaveInstanceState skips a null one), getLong returns 0
            // here.
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
            petId = savedInstanceState.getString("com.tordavia.android.EXTRA_PET_ID");
            mRemindType = (RemindType) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_REMINDTYPE");
            mRemindDetail = (RemindDetail) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_REMINDDETAIL");
            editType = savedInstanceState.getInt("com.tordavia.android.EXTRA_EDIT_TYPE", 0);
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
            mRemindType = (RemindType) getArguments().getSerializable("com.tordavia.android.EXTRA_REMINDTYPE");
            mRemindDetail = (RemindDetail) getArguments().getSerializable("com.tordavia.android.EXTRA_REMINDDETAIL");
            petId = getArguments().getString("com.tordavia.android.EXTRA_PET_ID");
            editType = getArguments().getInt("com.tordavia.android.EXTRA_EDIT_TYPE", 0);
        }

        // always a new water-change reminder for all devices
        editType = 0;
        petId = "ALL_DEVICE";
        // Gson builds the type from a JSON string in the system map; setupViews dereferences
        // mRemindType, so this must yield a non-null object.
        mRemindType = new Gson().fromJson(CommonUtils.getSysMap("CHANGE_WATER_REMIND_TYPE"), RemindType.class);
        // Runs before the ConvertTimeTypeUtil arrays are read below and before any dialog uses its
        // lists.
        ConvertTimeTypeUtil.initDateType(getActivity());
        // The label and the repeatStrs index are set apart, so a new default must change both to
        // stay in step.
        repeatRemindTv.setText(5 + getResources().getString(R.string.Unit_days));
        repeatString = ConvertTimeTypeUtil.repeatStrs[5];
        // String.valueOf on a null Long gives the text "null"; otherwise, for example, 42 becomes
        // "42".
        w5DeviceId = String.valueOf(deviceId);
        // The presenter loads the device and answers by calling setupViews with its record.
        mPresenter.initParams(deviceId);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_REMINDTYPE", mRemindType);
        outState.putSerializable("com.tordavia.android.EXTRA_REMINDDETAIL", mRemindDetail);
        outState.putInt("com.tordavia.android.EXTRA_EDIT_TYPE", editType);
        // putLong takes a primitive, so unboxing a null deviceId would throw; the key is left out
        // instead.
        if (deviceId != null) {
            outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        }
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * deviceId and deviceType are boxed, so passing null throws when putLong and putInt unbox
     * them.
     */
    public static AddRemindFragment newInstance(Long deviceId, Integer deviceType, boolean isBind) {
        AddRemindFragment fragment = new AddRemindFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Repeat code sent to saveRemind: set to the default in initData, replaced by the index picked
     * in the repeat dialog.
     */
    String repeatString;
    private String w5DeviceId;

    @Override
    public void setupViews(W5Record record) {
        if (record == null) {
            return;
        }
        relevanceDeviceArrow.setText(record.getName());


        refreshWithRemindType();
        // typeId must be set here before the next tap, since saveRemind sends it.
        typeId = mRemindType.getId();

        if (!TextUtils.isEmpty(planTime)) {
            planTimeTv.setText(DateUtil.getFormatDateFromString(planTime));
            // Black text marks a time as chosen, in place of the layout's hint colour.
            planTimeTv.setTextColor(getResources().getColor(R.color.black));
        }
        if (!TextUtils.isEmpty(advanceDate)) {
            advanceDateTv.setText(advanceDate);
        }
        if (!TextUtils.isEmpty(repeatRemind)) {
            repeatRemindTv.setText(repeatRemind);
        }
    }

    /**
     * Value from ConvertTimeTypeUtil.advances at the index picked in the advance dialog; it stays
     * 0 until a choice is made.
     */
    int advance = 0;

    /**
     * Loads the type image through the app's image loader, using a default drawable on error, then
     * sets up the header and resets the advance label and the button state.
     */
    private void refreshWithRemindType() {
        ((BaseApplication) getActivity().getApplication()).getAppComponent()
                .imageLoader()
                .loadImage(getContext(),
                        GlideImageConfig
                                .builder()
                                .url(mRemindType.getImg())
                                .imageView(typeImage)
                                .errorPic(R.drawable.default_image_middle)
                                .build());
        // Type id "9" shows the editable name field instead of the fixed type name; equals needs a
        // non-null id.
        if (!mRemindType.getId().equals("9")) {
            typeNameTv.setText(mRemindType.getName());
        } else {
            etRemindName.setVisibility(View.VISIBLE);
            typeNameTv.setVisibility(View.GONE);
        }

        // This label matches the default advance of 0; setupViews then puts back a label the user
        // picked earlier.
        advanceDateTv.setText(R.string.Not_advance);

        deleteRemindTv.setVisibility(View.GONE);

        checkBtnState();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_set_next) {
            // Catches taps that come while the button is still clickable, such as before
            // checkBtnState has first run.
            if (TextUtils.isEmpty(planTime)) {
                TordaviaToast.showToast(getActivity().getResources().getString(R.string.Hint_select_schedule_time));
                return;
            }
            remark = remarkEt.getText().toString();


            // With editType 0 the detail id is null, so mRemindDetail is not read; the name
            // field's text is sent even while it is hidden.
            mPresenter.saveRemind(getActivity(), typeId, etRemindName.getText().toString(), editType, editType == 0 ? null : mRemindDetail.getId(), planTime, repeatString, advance, petId, remark, w5DeviceId);
        } else if (v.getId() == R.id.plan_time_rl) {
            Calendar calendar = null;
            // A new reminder opens the picker at now; an edit opens at now if the stored time is
            // past, else at planTime.
            if (editType == 0) {
                calendar = Calendar.getInstance();
                calendar.setTime(new Date());
            } else {
                try {
                    // Compares epoch milliseconds; if parsing throws, calendar stays null and that
                    // null goes to the picker.
                    if(DateUtil.parseISO8601Date(mRemindDetail.getTime()).getTime() < new Date().getTime()){
                        calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                    }else {
                        calendar = DateUtil.convertToCanlendar(planTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(getActivity(), calendar,
                    (isPositive, date1) -> {
                        // planTime changes only on confirm, but checkBtnState runs either way.
                        if (isPositive) {
                            planTime = date1;
                            planTimeTv.setText(DateUtil.getFormatDateFromString(date1));
                            planTimeTv.setTextColor(getResources().getColor(R.color.black));
                        }
                        checkBtnState();
                    });

            dateTimePickDialogUtil.setNegativeColor(R.color.blue);
            dateTimePickDialogUtil.setPositiveColor(R.color.blue);
            dateTimePickDialogUtil.showDateTimePicKDialog();
        } else if (v.getId() == R.id.advance_remind_rl) {
            // advanceList and advances are parallel: the picked pos indexes both, so label and
            // value match.
            SelectContentDialog selectContentDialog = new SelectContentDialog(getActivity(), "", ConvertTimeTypeUtil.advanceList,
                    (content, pos) -> {
                        advanceDate = content;
                        advanceDateTv.setText(content);
                        advance = ConvertTimeTypeUtil.advances[pos];
                    });
            selectContentDialog.show();
        } else if (v.getId() == R.id.repeat_remind_rl) {
            // repeatList and repeatStrs are parallel; picking index 5 gives the same code as the
            // default set in initData.
            SelectContentDialog selectContentDialog = new SelectContentDialog(getActivity(), "", ConvertTimeTypeUtil.repeatList,
                    (content, pos) -> {
                        repeatRemind = content;
                        repeatRemindTv.setText(content);
                        repeatString = ConvertTimeTypeUtil.repeatStrs[pos];
                    });
            selectContentDialog.show();
        }
    }


    /**
     * The button is clickable, with the blue background, only once planTime is non-empty;
     * otherwise it is grey and not clickable.
     */
    private void checkBtnState() {
        if (TextUtils.isEmpty(planTime)) {
            tvSetNext.setClickable(false);
            tvSetNext.setBackgroundResource(R.drawable.solid_gray_btn_with_radius);
        } else {
            tvSetNext.setClickable(true);
            tvSetNext.setBackgroundResource(R.drawable.solid_w5_blue_btn_with_radius);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNext() {
        if (mFeederPromptListener != null) {
            mFeederPromptListener.onNext();
        }
    }
}
