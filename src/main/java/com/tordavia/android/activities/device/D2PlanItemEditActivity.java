/*
 * Edits or adds one feeding-plan entry (time, name tag, amount and target device) and sends it
 * back to the screen that opened it. onCreate reads the plan, the entry, the related devices and
 * the sibling entries from the intent or from saved state. It builds a device list that ends in a
 * "no device" entry, then setupViews fills the form and copies the entry into
 * originalFeederPlanItem. The picker windows call back into this activity, and each callback
 * writes straight into mFeederPlanItem. The feeder_plan_item_remove button validates the entry and
 * returns it, or opens D2PlanEditActivity on first setup; tv_save asks for a deletion;
 * onBackPressed compares the entry with the copy.
 */
package com.tordavia.android.activities.device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.d2.D2PlanEditActivity;
import com.tordavia.android.activities.d2.component.DaggerD2PlanItemEditComponent;
import com.tordavia.android.activities.d2.contract.D2PlanItemEditContract;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.module.D2PlanItemEditModule;
import com.tordavia.android.activities.d2.presenter.D2PlanItemEditPresenter;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.d2.widget.D2ScaleSelectWindow;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feed.widget.ScaleSelectGramWindow;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.widget.FeederScaleSelectWindow;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3ScaleSelectGramWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.widget.D4ScaleSelectWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.ItemsBean;
import com.tordavia.android.model.RelateDevicesBean;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.windows.TimePickerWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One activity handles the callbacks of every amount picker it can open (the gram, D2, feeder, D3
 * and D4 windows) and of the time picker. Each callback writes into the single mFeederPlanItem,
 * and the per-type callbacks branch on selectDeviceType.
 */
public class D2PlanItemEditActivity extends BaseActivity<D2PlanItemEditPresenter> implements  D2PlanItemEditContract.View, View.OnClickListener,
        TimePickerWindow.onTimeSelectListener, D2ScaleSelectWindow.onFeederScaleResultListener, ScaleSelectGramWindow.onScaleResultListener
, FeederScaleSelectWindow.onFeederScaleResultListener, D3ScaleSelectGramWindow.onScaleResultListener, D4ScaleSelectWindow.onFeederScaleResultListener {

    /**
     * View references are bound once in initViews; setupViews also looks some of the same ids up
     * again through findViewById.
     */
    private AutoToolbar toolbar;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvSave;
    private TextView tvTimeZone;
    private LinearLayout llTimezoneWarn;
    private TextView feederPlanItemDevice;
    private LinearLayout feederPlanItemDeviceView;
    private TextView feederPlanItemTime;
    private LinearLayout feederPlanItemTimeView;
    private EditText feederPlanItemTag;
    private TextView feederPlanItemAmount;
    private LinearLayout feederPlanItemAmountView;
    private TextView feederPlanItemRemove;
    private TextView feederPlanItemDeviceTitle;
    private TextView feederPlanItemTimeTitle;
    private TextView feederPlanItemTagTitle;
    private TextView feederPlanItemAmountTitle;

    /**
     * True when this entry will be the first one of a new plan; confirming then opens
     * D2PlanEditActivity instead of returning a result.
     */
    private boolean isFirstInit;
    /**
     * Plan that the entry belongs to. The D2Utils time checks read it on confirm, and on first
     * setup it is filled with this single entry.
     */
    private FeederPlan mFeederPlan;
    /**
     * Entry under edit. Every picker callback, onBackPressed and the confirm path write to it
     * directly; setupViews creates it when none was passed in.
     */
    private FeederPlanItem mFeederPlanItem;
    /**
     * Copy taken at the end of setupViews; onBackPressed compares the edited entry against it to
     * decide whether to warn about unsaved changes.
     */
    private FeederPlanItem originalFeederPlanItem;
    /**
     * Same view as feederPlanItemTime, looked up again in setupViews and used by onTimeSelect.
     */
    private TextView timeTextView;
    /**
     * Same view as feederPlanItemAmount; the scale callbacks and device switches write the
     * formatted amount here.
     */
    private TextView feederScaleTextView;
    /**
     * Devices related to the plan. When it is null or empty, setupViews shows plain grams and the
     * amount button opens the gram picker.
     */
    private ArrayList<RelateDevicesBean> mRelateDevicesBean;
    /**
     * Currently chosen device; null only when mRelateDevicesBean was null, in which case the entry
     * is saved with device id 0 and type 0.
     */
    private DeviceCard deviceCard;
    /**
     * deviceCardList and deviceNameList are parallel: index i of one matches index i of the other,
     * and the device picker's selected index reads both.
     */
    private List<DeviceCard> deviceCardList;
    private List<String> deviceNameList;
    /**
     * Index of the edited entry inside planItems, or -1 for a new entry; the spacing check skips
     * this index so the entry is not compared with itself.
     */
    private int position = -1;
    /**
     * Minimum spacing, in seconds, between two entries on the same device: 5*60 = 300, that is
     * five minutes.
     */
    private final int INTERVAL_TIME = 5*60;
    /**
     * Becomes true once a back press finds a difference from the copy; nothing resets it
     * afterwards.
     */
    private boolean isChange = false;
    private LinearLayout linearLayout;
    /**
     * Sibling entries of the plan, used only for the five-minute spacing check on confirm.
     */
    private ArrayList<ItemsBean> planItems;
    /**
     * Per-type device records. Each is loaded when a device of its type is chosen and supplies
     * that device's time zone; d4Record also supplies the amount factor.
     */
    FeederRecord feederRecord;
    D2Record d2Record;
    /**
     * Chooses the colour and icon set for the whole screen and its pickers; it is also saved and
     * restored with the instance state.
     */
    private boolean isContainsD3D4Device = false;
    private D3Record d3Record;
    /**
     * View type of the chosen device. 0 is the no-device entry, and 4, 6, 9 and 11 select
     * FeederUtils, D2Utils, D3Utils and D4Utils respectively.
     */
    private int selectDeviceType;
    private D4Record d4Record;
    /**
     * Entry meaning no device, always the last element of deviceCardList; it is also the fallback
     * when a stored device cannot be found.
     */
    private DeviceCard noneDeviceCard;
    private HomeDeviceData homeDeviceData;

    /**
     * Builds the label shown for a device. A non-empty stored name wins. Otherwise view types 4
     * and 6 use their pet-name format when the first pet id resolves to a pet, and types 6, 4 and
     * 9 fall back to a fixed label. Any other type with no stored name returns null. The no-device
     * card returns its own name.
     */
    private String getDeviceName(DeviceCard deviceCard){
        DeviceRelation relation = deviceCard.getDeviceData().getData().getRelation();
        List<String> petIds = null;
        if (relation != null) {
            petIds = relation.getPetIds();
        }
        String deviceName = null;
        String defaultDeviceName = "";
        // Only types 6, 4 and 9 receive a fixed label here; deviceName stays null for every other
        // type.
        switch (deviceCard.getViewType()) {
            case 6:
                deviceName = getString(R.string.Device_mini_name);
                break;
            case 4:
                deviceName = getString(R.string.Device_d1_name);
                break;
            case 9:
                deviceName = getString(R.string.Device_d3_name);
        }
        // A user-given name overrides both the fixed label and the pet-name format.
        if (!TextUtils.isEmpty(deviceCard.getDeviceData().getData().getName())) {
            deviceName = deviceCard.getDeviceData().getData().getName();
            defaultDeviceName = deviceName;
        } else {
            // Only the first pet id is used. Type 9 has no pet format here, so it keeps its fixed
            // label even when a pet is found.
            if (petIds != null && petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                if (deviceCard.getViewType() == 4) {
                    deviceName = getString(R.string.Feeder_name_format, UserInforUtils.getPetById(petIds.get(0)).getName());
                } else if (deviceCard.getViewType() == 6) {
                    deviceName = getString(R.string.D2_name_format, UserInforUtils.getPetById(petIds.get(0)).getName());
                }
                defaultDeviceName = deviceName;
            } else {
                defaultDeviceName = deviceName;
            }
        }
        return defaultDeviceName;
    }

    /**
     * Binds the views and routes all their clicks to onClick, which tells them apart by view id.
     */
    private void initViews(){
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvSave = findViewById(R.id.tv_save);
        toolbar = findViewById(R.id.toolbar);
        tvTimeZone = findViewById(R.id.tv_time_zone);
        llTimezoneWarn = findViewById(R.id.ll_timezone_warn);
        feederPlanItemDevice = findViewById(R.id.feeder_plan_item_device);
        feederPlanItemDeviceView = findViewById(R.id.feeder_plan_item_device_view);
        feederPlanItemTime = findViewById(R.id.feeder_plan_item_time);
        feederPlanItemTimeView = findViewById(R.id.feeder_plan_item_time_view);
        feederPlanItemTag = findViewById(R.id.feeder_plan_item_tag);
        feederPlanItemAmount = findViewById(R.id.feeder_plan_item_amount);
        feederPlanItemAmountView = findViewById(R.id.feeder_plan_item_amount_view);
        feederPlanItemRemove = findViewById(R.id.feeder_plan_item_remove);
        feederPlanItemDeviceTitle = findViewById(R.id.feeder_plan_item_device_title);
        feederPlanItemTimeTitle = findViewById(R.id.feeder_plan_item_time_title);
        feederPlanItemTagTitle = findViewById(R.id.feeder_plan_item_tag_title);
        feederPlanItemAmountTitle = findViewById(R.id.feeder_plan_item_amount_title);



        toolbarBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        feederPlanItemRemove.setOnClickListener(this);
        feederPlanItemDeviceView.setOnClickListener(this);
        feederPlanItemTimeView.setOnClickListener(this);
        feederPlanItemAmountView.setOnClickListener(this);
    }

    /**
     * Picks the D3-style or the feeder-style drawables for the confirm button and the row icons,
     * based on isContainsD3D4Device. The save text is always red.
     */
    private void initViewColor() {
        if(isContainsD3D4Device){
            feederPlanItemRemove.setBackgroundResource(R.drawable.solid_d3_main_color);
            feederPlanItemDeviceTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_plan_item_time),null,null,null);
            feederPlanItemTimeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_plan_item_time),null,null,null);
            feederPlanItemTagTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_plan_item_tag),null,null,null);
            feederPlanItemAmountTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_plan_item_amount),null,null,null);
        }else {
            feederPlanItemRemove.setBackgroundResource(R.drawable.solid_feeder_main_color);
            feederPlanItemDeviceTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feeder_plan_item_time),null,null,null);
            feederPlanItemTimeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feeder_plan_item_time),null,null,null);
            feederPlanItemTagTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feeder_plan_item_tag),null,null,null);
            feederPlanItemAmountTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feeder_plan_item_amount),null,null,null);
        }
        tvSave.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * Reads the inputs, builds the device list and fills the form. The order matters: the views
     * must be bound before setupViews, and the device list must be complete before setupViews,
     * because setupViews may preselect deviceCardList.get(0).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d2_plan_item_edit);
        // Saved state uses the same keys as the intent extras, so both sources fill the same
        // fields in the same way.
        if (savedInstanceState != null) {
            mFeederPlanItem = (FeederPlanItem) savedInstanceState.getSerializable("EXTRA_FEEDER_PLAN_ITEM");
            mFeederPlan = (FeederPlan) savedInstanceState.getSerializable("EXTRA_FEEDER_PLAN");
            isFirstInit = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            isContainsD3D4Device = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_CONTAINS_D3");
            mRelateDevicesBean = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_DEVICE_ID");
            planItems = savedInstanceState.getParcelableArrayList("EXTRA_FEEDER_LIST");
            position = savedInstanceState.getInt("EXTRA_FEEDER_CLICK_POSITION");
        } else {
            mFeederPlanItem = (FeederPlanItem) getIntent().getSerializableExtra("EXTRA_FEEDER_PLAN_ITEM");
            mFeederPlan = (FeederPlan) getIntent().getSerializableExtra("EXTRA_FEEDER_PLAN");
            isFirstInit = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            isContainsD3D4Device = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_CONTAINS_D3", false);
            mRelateDevicesBean = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_DEVICE_ID");
            planItems = getIntent().getParcelableArrayListExtra("EXTRA_FEEDER_LIST");
            position = getIntent().getIntExtra("EXTRA_FEEDER_CLICK_POSITION", -1);
        }
        initViews();
        initViewColor();
        deviceCardList = new ArrayList<>();
        deviceNameList = new ArrayList<>();
        // Related devices that DeviceCenterUtils cannot find are skipped, so the list can be
        // shorter than mRelateDevicesBean and may hold only the no-device card.
        if (mRelateDevicesBean != null) {
            for (RelateDevicesBean relateDevice : mRelateDevicesBean) {
                DeviceCard deviceCard = DeviceCenterUtils.getDevice(relateDevice.getDeviceId(), relateDevice.getDevicetype());
                if (deviceCard != null) {
                    deviceCardList.add(deviceCard);
                    deviceNameList.add(getDeviceName(deviceCard));
                }
            }
        }
        // The no-device card has view type 0 and an empty type string, and it carries the
        // no-device label as its name. Added last, it sits at index deviceCardList.size()-1.
        homeDeviceData = new HomeDeviceData();
        HomeDeviceData.HomeDeviceDetail homeDeviceDetail = new HomeDeviceData.HomeDeviceDetail();
        homeDeviceDetail.setName(getString(R.string.No_out_feed_device));
        homeDeviceData.setData(homeDeviceDetail);
        homeDeviceData.setType("");
        noneDeviceCard = new DeviceCard(homeDeviceData);
        noneDeviceCard.setViewType(0);
        deviceCardList.add(noneDeviceCard);
        deviceNameList.add(noneDeviceCard.getDeviceData().getData().getName());

        // setupViews runs after both lists are built, because a new entry with related devices
        // preselects index 0 of them.
        setupViews();
    }

    /**
     * Saves the entry as it stands. A new entry was already created in setupViews, so after
     * recreation it is non-null and is handled like an existing entry, and the copy is taken from
     * the restored values.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("EXTRA_FEEDER_PLAN_ITEM", mFeederPlanItem);
        outState.putSerializable("EXTRA_FEEDER_PLAN", mFeederPlan);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isFirstInit);
        outState.putBoolean("com.tordavia.android.EXTRA_IS_CONTAINS_D3", isContainsD3D4Device);
        outState.putParcelableArrayList("com.tordavia.android.EXTRA_DEVICE_ID", mRelateDevicesBean);
        outState.putParcelableArrayList("EXTRA_FEEDER_LIST", planItems);
        outState.putInt("EXTRA_FEEDER_CLICK_POSITION", position);
    }


    /**
     * Builds the Dagger component from the application component and a module that wraps this
     * view, then injects the presenter.
     */
    @Override
    public void setupActivityComponent(AppComponent component) {
        DaggerD2PlanItemEditComponent.builder().appComponent(component).d2PlanItemEditModule(new D2PlanItemEditModule(this)).build().inject(this);
    }

    /**
     * Returns the same layout that onCreate also sets directly.
     */
    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_d2_plan_item_edit;
    }

    /**
     * Fills the form from mFeederPlanItem and the devices, then takes the copy used for change
     * detection and decides whether the time zone warning shows.
     */
    @Override
    public void setupViews() {
        // The title depends only on whether an entry was passed in.
        setTitle(mFeederPlanItem == null ? R.string.Feeder_plan_item_add : R.string.Feeder_plan_item_edit);
        timeTextView = findViewById(R.id.feeder_plan_item_time);
        feederScaleTextView = findViewById(R.id.feeder_plan_item_amount);
        if (mFeederPlanItem != null) {
            ((TextView) findViewById(R.id.feeder_plan_item_time)).setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(this, mFeederPlanItem.getTime()));
            EditText planTagEdit = (EditText) findViewById(R.id.feeder_plan_item_tag);
            planTagEdit.setText(mFeederPlanItem.getName());
            planTagEdit.setSelection(planTagEdit.getEditableText().toString().length());
            TextView amountTextView = (TextView) findViewById(R.id.feeder_plan_item_amount);
            // Without related devices the stored amount is shown as plain grams. Otherwise the
            // format depends on the entry's device type, and a device that cannot be found falls
            // back to grams.
            if (mRelateDevicesBean == null || mRelateDevicesBean.size() == 0) {
                amountTextView.setText(mFeederPlanItem.getAmount() + getString(R.string.Unit_g));
            } else {
                DeviceCard deviceCard = DeviceCenterUtils.getDevice(mFeederPlanItem.getDeviceId(), mFeederPlanItem.getDeviceType());
                if (deviceCard != null) {
                    ((TextView) findViewById(R.id.feeder_plan_item_device)).setText(getDeviceName(deviceCard));
                    selectDeviceType = deviceCard.getViewType();
                    if(selectDeviceType == 6){
                        d2Record = D2Utils.getD2RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        // Type 6 and type 4 amounts are formatted by their own utils, which also
                        // choose the unit string from the amount.
                        amountTextView.setText(D2Utils.getAmountFormat(mFeederPlanItem.getAmount()) + getString(D2Utils.getD2AmountUnit(mFeederPlanItem.getAmount())));

                    }else if(selectDeviceType == 4){
                        feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        amountTextView.setText(FeederUtils.getAmountFormat(mFeederPlanItem.getAmount()) + getString(FeederUtils.getFeederAmountUnit(mFeederPlanItem.getAmount())));
                    }else if(selectDeviceType == 9) {
                        d3Record = D3Utils.getD3RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        amountTextView.setText(mFeederPlanItem.getAmount() + getString(R.string.Unit_g));
                    }else if(selectDeviceType == 11){
                        d4Record = D4Utils.getD4RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        // Type 11 formatting divides by the record's factor, so a type 11 entry
                        // needs D4Utils to return a record for its device id.
                        amountTextView.setText(D4Utils.getAmountFormat(mFeederPlanItem.getAmount(), d4Record.getSettings().getFactor()) +  D4Utils.getD4AmountUnit(this, mFeederPlanItem.getAmount(), d4Record.getSettings().getFactor()));
                    }
                } else {
                    amountTextView.setText(mFeederPlanItem.getAmount() + getString(R.string.Unit_g));
                }
            }
            findViewById(R.id.feeder_plan_item_remove).setOnClickListener(this);
        } else {
            // New entry: the delete action (tv_save) is hidden and an entry with a fresh id and an
            // empty name is created. Its device and time are checked below to detect that it is
            // new.
            findViewById(R.id.feeder_plan_item_remove).setOnClickListener(this);
            findViewById(R.id.feeder_plan_item_remove).setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            mFeederPlanItem = new FeederPlanItem();
            mFeederPlanItem.setId(D2Utils.generateFeederPlanItemId());
            mFeederPlanItem.setName("");
        }
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.feeder_plan_item_time_view).setOnClickListener(this);
        findViewById(R.id.feeder_plan_item_amount_view).setOnClickListener(this);
        feederPlanItemDeviceView.setOnClickListener(this);

        // Copies only name, time, device id, device type and amount. Later edits to the entry do
        // not change this copy.
        originalFeederPlanItem = new FeederPlanItem();
        originalFeederPlanItem.setName(mFeederPlanItem.getName());
        originalFeederPlanItem.setTime(mFeederPlanItem.getTime());
        originalFeederPlanItem.setDeviceId(mFeederPlanItem.getDeviceId());
        originalFeederPlanItem.setDeviceType(mFeederPlanItem.getDeviceType());
        originalFeederPlanItem.setAmount(mFeederPlanItem.getAmount());
        // A new item has neither a device nor a time yet
        boolean isCustomDevice = (mFeederPlanItem.getDeviceId() == 0 && mFeederPlanItem.getTime() == -1);
        // Four outcomes: related devices present with an existing entry shows its device; related
        // devices present with a new entry preselects the first list item; no related devices with
        // an existing entry hides the device row and uses the no-device card; a null list hides
        // the row and leaves deviceCard null.
        if (mRelateDevicesBean != null && (mRelateDevicesBean.size() != 0 || !isCustomDevice)) {
            if (mRelateDevicesBean.size() != 0 || isCustomDevice) {
                if (!isCustomDevice) {
                    feederPlanItemDeviceView.setVisibility(View.VISIBLE);
                    // An entry whose device no longer exists is shown under the no-device card, so
                    // saving it later stores that card's id and type.
                    deviceCard = DeviceCenterUtils.getDevice(mFeederPlanItem.getDeviceId(), mFeederPlanItem.getDeviceType());
                    if(deviceCard == null){
                        deviceCard = noneDeviceCard;
                    }
                    feederPlanItemDevice.setText(getDeviceName(deviceCard));
                    selectDeviceType = deviceCard.getViewType();
                    if(selectDeviceType == 6){
                        d2Record = D2Utils.getD2RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                    }else if(selectDeviceType == 4){
                        feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                    }else if(selectDeviceType == 9){
                        d3Record = D3Utils.getD3RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                    }else if(selectDeviceType == 11){
                        d4Record = D4Utils.getD4RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                    }
                } else {
                    feederPlanItemDeviceView.setVisibility(View.VISIBLE);
                    // Index 0 is the first related device that resolved, or the no-device card
                    // when none resolved.
                    deviceCard = deviceCardList.get(0);
                    selectDeviceType = deviceCard.getViewType();
                    TextView deviceNameTextView = (TextView) findViewById(R.id.feeder_plan_item_device);
                    deviceNameTextView.setText(getDeviceName(deviceCard));
                    selectDeviceType = deviceCard.getViewType();
                    if(selectDeviceType == 6){
                        d2Record = D2Utils.getD2RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                    }else if(selectDeviceType == 4){
                        feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                    }else if(selectDeviceType == 9){
                        d3Record = D3Utils.getD3RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                    }else if(selectDeviceType == 11){
                        d4Record = D4Utils.getD4RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                    }
                    deviceNameTextView.setText(deviceNameList.get(0));
                    // The preselected device is written into the copy as well, so just opening a
                    // new entry does not count as a change on back press.
                    originalFeederPlanItem.setDeviceType(deviceCard.getViewType());
                    originalFeederPlanItem.setDeviceId(deviceCard.getDeviceData().getData().getId());
                    if(selectDeviceType == 9){
                        // A new entry on a type 9 device starts at 15. This runs after the copy
                        // was taken, so the copy keeps the earlier amount.
                        mFeederPlanItem.setAmount(15);
                    }
                }
            } else {
                // The device row is hidden, but the entry is still tied to the no-device card for
                // saving.
                feederPlanItemDeviceView.setVisibility(View.GONE);
                deviceCard = noneDeviceCard;
            }
        } else {
            feederPlanItemDeviceView.setVisibility(View.GONE);
        }
        linearLayout = (LinearLayout) findViewById(R.id.ll_timezone_warn);
        // The warning is hidden for the no-device type, and for types 6, 4, 9 and 11 when their
        // record is missing or in the phone's zone. Every other case shows it, including a view
        // type not listed here.
        if(selectDeviceType == 0){
            linearLayout.setVisibility(View.GONE);
        }else if(selectDeviceType == 6 && (d2Record == null || CommonUtils.isSameTimeZoneAsLocal(d2Record.getLocale(), d2Record.getTimezone()))){
            linearLayout.setVisibility(View.GONE);
        }else if(selectDeviceType == 4 && (feederRecord == null || CommonUtils.isSameTimeZoneAsLocal(feederRecord.getLocale(), feederRecord.getTimezone()))){
            linearLayout.setVisibility(View.GONE);
        }else if(selectDeviceType == 9 && (d3Record == null || CommonUtils.isSameTimeZoneAsLocal(d3Record.getLocale(), d3Record.getTimezone()))){
            linearLayout.setVisibility(View.GONE);
        }else if(selectDeviceType == 11 && (d4Record == null || CommonUtils.isSameTimeZoneAsLocal(d4Record.getLocale(), d4Record.getTimezone()))){
            linearLayout.setVisibility(View.GONE);
        }else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * time is in seconds since midnight. For example, 27000 gives 27000/3600 = 7 hours and
     * 27000%3600/60 = 30 minutes, shown as "07:30".
     */
    @Override
    public void onTimeSelect(int time) {
        timeTextView.setText(String.format("%02d:%02d", time / 3600, time % 3600 / 60));
        mFeederPlanItem.setTime(time);
        EditText planTagEdit = (EditText) findViewById(R.id.feeder_plan_item_tag);
        // A default tag is filled in only while the tag field is empty, so a tag typed by the user
        // is never replaced.
        if (CommonUtils.isEmpty(planTagEdit.getEditableText().toString())) {
            planTagEdit.setText(getDefaultFeederPlanItemNameByTime(time));
            planTagEdit.setSelection(planTagEdit.getEditableText().toString().length());
        }
    }

    /**
     * Shared callback of the D2, feeder and D4 pickers. The received value is stored unchanged as
     * the amount; only the text differs per type.
     */
    @Override
    public void onFeederScaleResult(int scale) {
        // Type 11 text needs the record's factor, so this path needs a loaded d4Record.
        if(selectDeviceType == 11){
            feederScaleTextView.setText(DeviceUtils.getAmountFormatDesc(d4Record.getSettings().getFactor(), scale, selectDeviceType, this));
        }else {
            feederScaleTextView.setText(DeviceUtils.getAmountFormatDesc(scale, selectDeviceType, this));
        }
        mFeederPlanItem.setAmount(scale);
    }

    /**
     * Dispatches on the clicked view's id. Time and amount open pickers whose callbacks update the
     * entry; tv_save asks to delete; feeder_plan_item_remove validates and returns the entry; the
     * device row opens the device picker.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            onBackPressed();
        } else if (v.getId() == R.id.feeder_plan_item_time_view) {
            // The picker opens on the entry's current time in the chosen device's zone. If the
            // record is missing it uses the phone's zone, and for other types setTime is not
            // called.
            TimePickerWindow timePickerWindow = new TimePickerWindow(this, true, this);
            if(selectDeviceType == 6){
                timePickerWindow.setTime(mFeederPlanItem.getTime(), d2Record == null?Calendar.getInstance().getTimeZone():d2Record.getActualTimeZone());
            }else if(selectDeviceType == 4){
                timePickerWindow.setTime(mFeederPlanItem.getTime(), feederRecord == null?Calendar.getInstance().getTimeZone():feederRecord.getActualTimeZone());
            }else if(selectDeviceType == 9) {
                timePickerWindow.setTime(mFeederPlanItem.getTime(), d3Record == null ? Calendar.getInstance().getTimeZone() : d3Record.getActualTimeZone());
            }else if(selectDeviceType == 11){
                timePickerWindow.setTime(mFeederPlanItem.getTime(), d4Record == null ? Calendar.getInstance().getTimeZone() : d4Record.getActualTimeZone());
            }
            timePickerWindow.setTextColor(isContainsD3D4Device?R.color.d3_main_green:R.color.d2_main_color);
            timePickerWindow.show(getWindow().getDecorView());
        } else if (v.getId() == R.id.feeder_plan_item_amount_view) {
            // Without related devices the plain gram picker is always used, whatever
            // selectDeviceType holds.
            if (mRelateDevicesBean == null || mRelateDevicesBean.size() <= 0) {
                ScaleSelectGramWindow scaleSelectWindow = new ScaleSelectGramWindow(this, true, isContainsD3D4Device?R.color.d3_main_green:R.color.feeder_main_color, this);
                scaleSelectWindow.setDefaultScale(mFeederPlanItem.getAmount());
                scaleSelectWindow.show(getWindow().getDecorView());
            } else {
                switch (selectDeviceType){
                    case 6:
                        D2ScaleSelectWindow d2ScaleSelectWindow = new D2ScaleSelectWindow(this, true, isContainsD3D4Device ? R.color.d3_main_green : R.color.feeder_main_color, this);
                        d2ScaleSelectWindow.setBackgroundDrawable(new BitmapDrawable());
                        // The D2 picker is primed with amount/5 using integer division, for
                        // example 35 gives 7 and 37 also gives 7.
                        d2ScaleSelectWindow.setDefaultScale(mFeederPlanItem.getAmount() / 5);
                        d2ScaleSelectWindow.show(getWindow().getDecorView());
                        break;
                    case 4:
                        FeederScaleSelectWindow feederScaleSelectWindow = new FeederScaleSelectWindow(this, true, isContainsD3D4Device ? R.color.d3_main_green : R.color.feeder_main_color, this);
                        feederScaleSelectWindow.setBackgroundDrawable(new BitmapDrawable());
                        // The feeder picker is primed with amount/20, for example 100 gives 5.
                        feederScaleSelectWindow.setDefaultScale(mFeederPlanItem.getAmount() / 20);
                        feederScaleSelectWindow.show(getWindow().getDecorView());
                        break;
                    case 9:
                        D3ScaleSelectGramWindow scaleSelectWindow = new D3ScaleSelectGramWindow(this, true, isContainsD3D4Device?R.color.d3_main_green:R.color.feeder_main_color, this);
                        scaleSelectWindow.setDefaultScale(mFeederPlanItem.getAmount());
                        scaleSelectWindow.show(getWindow().getDecorView());
                        break;
                    case 11:
                        D4ScaleSelectWindow d4ScaleSelectWindow = new D4ScaleSelectWindow(this, true, isContainsD3D4Device?R.color.d3_main_green:R.color.feeder_main_color, d4Record.getSettings().getFactor(), this);
                        d4ScaleSelectWindow.setBackgroundDrawable(new BitmapDrawable());
                        // The D4 picker is primed with amount divided by the record's factor, for
                        // example 30 with factor 10 gives 3.
                        d4ScaleSelectWindow.setDefaultScale(mFeederPlanItem.getAmount() / d4Record.getSettings().getFactor());
                        d4ScaleSelectWindow.show(getWindow().getDecorView());
                        break;
                    default:
                        // Any other type, including the no-device card, picks plain grams.
                        ScaleSelectGramWindow scaleSelectWindow1 = new ScaleSelectGramWindow(this, true, isContainsD3D4Device?R.color.d3_main_green:R.color.feeder_main_color, this);
                        scaleSelectWindow1.setDefaultScale(mFeederPlanItem.getAmount());
                        scaleSelectWindow1.show(getWindow().getDecorView());
                        break;
                }
            }
        } else if (v.getId() == R.id.tv_save) {
            // tv_save does not save; it opens the deletion prompt.
            showDeleteDialog();
        } else if (v.getId() == R.id.feeder_plan_item_remove) {
            // Checks run in order and stop at the first failure: amount above 0, non-empty tag, a
            // time set, the two D2Utils checks against the plan, then the local spacing check.
            if (mFeederPlanItem.getAmount() <= 0) {
                showMessage(getString(R.string.Hint_set_feeder_plan_amount_null));
                return;
            }
            String tag = ((EditText) findViewById(R.id.feeder_plan_item_tag)).getEditableText().toString();
            if (CommonUtils.isEmpty(tag)) {
                showMessage(getString(R.string.Hint_set_feeder_plan_tag_null));
                return;
            }
            // The tag is stored before the time checks, so it stays on the entry even when a later
            // check fails.
            mFeederPlanItem.setName(tag);
            if (mFeederPlanItem.getTime() < 0) {
                showMessage(getString(R.string.Hint_set_feeder_plan_time_null));
                return;
            }
            if(!D2Utils.checkD2PlanItemSameTime(mFeederPlan, mFeederPlanItem)){
                showMessage(getString(R.string.Hint_set_feeder_plan_time_invalid));
                return;
            }
            if (!D2Utils.checkD2PlanItemTimeBreak(mFeederPlan, mFeederPlanItem)) {
                showMessage(getString(R.string.Hint_set_d2_plan_time_break));
                return;
            }
            if(planItems != null){
                for(int i =0; i <planItems.size(); i++){
                    // Rejects an entry within 300 seconds of a sibling on the same device id and
                    // type. Example: a sibling at 08:00 (28800) and this entry at 08:04 (29040)
                    // differ by 240, which is rejected; 08:05 differs by 300 and passes. With
                    // position -1, every sibling is compared.
                    boolean c = Math.abs(planItems.get(i).getTime() - mFeederPlanItem.getTime()) < INTERVAL_TIME;
                    if(planItems.get(i).getDeviceId() == (deviceCard == null ? 0 : deviceCard.getDeviceData().getData().getId()) && planItems.get(i).getDeviceType() == (deviceCard == null ? 0 : deviceCard.getViewType())&& c  && position != i) {
                        TordaviaToast.showToast(getString(R.string.Hint_set_d2_plan_time_break));
                        return;
                    }
                }
            }
            // The chosen device is written to the entry only after all checks pass.
            mFeederPlanItem.setDeviceId(deviceCard == null ? 0 : deviceCard.getDeviceData().getData().getId());
            mFeederPlanItem.setDeviceType(deviceCard == null?0:deviceCard.getViewType());
            Intent data = new Intent();
            data.putExtra("EXTRA_FEEDER_PLAN_ITEM", mFeederPlanItem);
            // On first setup the plan gets this entry as its only item, a count of 1 and this
            // entry's amount as the total. The plan then moves on to D2PlanEditActivity, and this
            // screen finishes without setting a result.
            if (isFirstInit) {
                mFeederPlan.setItems(new ArrayList<>());
                mFeederPlan.getItems().add(mFeederPlanItem);
                mFeederPlan.setCount(1);
                mFeederPlan.setTotalAmount(mFeederPlanItem.getAmount());
                data.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isFirstInit);
                data.putExtra("EXTRA_FEEDER_PLAN", mFeederPlan);
                data.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceCard == null ? 0 : deviceCard.getDeviceData().getData().getId());
                data.setClass(D2PlanItemEditActivity.this, D2PlanEditActivity.class);
                startActivity(data);
                finish();
            } else {
                // For an edited or added entry, the result holds only the entry; unlike the
                // deletion result, it carries no boolean flag.
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (v.getId() == R.id.feeder_plan_item_device_view) {
            // Preselects the current device by matching its display name against deviceNameList. With
            // no card, the last entry is preselected, which is always the no-device entry.
            int circularItem = deviceCard != null ? deviceNameList.indexOf(getDeviceName(deviceCard)) : (deviceNameList.size()-1);
            // The selected index options1 reads both deviceCardList and deviceNameList. The
            // handler either keeps the amount, when the type is unchanged, or converts it to the
            // new device's scale.
            OptionsPickerView deviceOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // With no card chosen yet, the picked device is taken as is, and its record is
                    // loaded without touching the amount.
                    if(deviceCard == null){
                        feederPlanItemDevice.setText(getDeviceName(deviceCardList.get(options1)));
                        deviceCard = deviceCardList.get(options1);
                        selectDeviceType = deviceCard.getViewType();
                        if(selectDeviceType == 6){
                            d2Record = D2Utils.getD2RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        }else if(selectDeviceType == 4){
                            feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        }else if(selectDeviceType == 9){
                            d3Record = D3Utils.getD3RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        }else if(selectDeviceType == 11){
                            d4Record = D4Utils.getD4RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        }
                    }else if(deviceCard.getViewType() == deviceCardList.get(options1).getViewType()){
                        feederPlanItemDevice.setText(getDeviceName(deviceCardList.get(options1)));
                        deviceCard = deviceCardList.get(options1);
                        if(selectDeviceType == 6){
                            d2Record = D2Utils.getD2RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        }else if(selectDeviceType == 4){
                            feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        }else if(selectDeviceType == 9){
                            d3Record = D3Utils.getD3RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        }else if(selectDeviceType == 11){
                            d4Record = D4Utils.getD4RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                        }
                    }else {
                        // Switching to another device type converts the amount to the new device's scale
                        if((deviceCard.getViewType() != 0 && deviceCard.getViewType() != 9) || deviceCardList.get(options1).getViewType() == 0){
                            // Moving to no device or to type 9 keeps the gram amount unchanged. It
                            // drops the D2 and feeder records, loads the D3 record for type 9, and
                            // shows the time zone warning only for a type 9 device in another zone.
                            if(deviceCard.getViewType() != 0 && (deviceCardList.get(options1).getViewType() == 0 || deviceCardList.get(options1).getViewType() == 9)){
                                deviceCard = deviceCardList.get(options1);
                                selectDeviceType = deviceCard.getViewType();
                                feederPlanItemDevice.setText(getDeviceName(deviceCardList.get(options1)));
                                feederRecord = null;
                                d2Record = null;
                                if(selectDeviceType == 9){
                                    d3Record = D3Utils.getD3RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                                }
                                // The warning shows only for a type 9 device whose record is in another time zone.
                                linearLayout.setVisibility(selectDeviceType == 9 && d3Record != null && !CommonUtils.isSameTimeZoneAsLocal(d3Record.getLocale(), d3Record.getTimezone()) ? View.VISIBLE : View.GONE);
                                feederScaleTextView.setText(mFeederPlanItem.getAmount() + getString(R.string.Unit_g));
                            }else {
                                // Switching between two scaled types clamps the amount to the new
                                // type's range and then converts it with that type's util. Type 6
                                // allows 5 to 50, type 4 allows 20 to 400, and type 11 allows
                                // factor to 5*factor.
                                feederPlanItemDevice.setText(getDeviceName(deviceCardList.get(options1)));
                                deviceCard = deviceCardList.get(options1);
                                selectDeviceType = deviceCard.getViewType();
                                if(selectDeviceType == 6){
                                    d2Record = D2Utils.getD2RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                                    // Example: 70 from a type 4 device becomes 50, and 3 becomes
                                    // 5, before D2Utils.getAmount runs.
                                    if(mFeederPlanItem.getAmount() > 50){
                                        mFeederPlanItem.setAmount(50);
                                    }else if(mFeederPlanItem.getAmount() < 5){
                                        mFeederPlanItem.setAmount(5);
                                    }
                                    // For type 6 the text is written from the clamped amount
                                    // before conversion. Types 4 and 11 write their text after
                                    // conversion.
                                    feederScaleTextView.setText(DeviceUtils.getAmountFormat(mFeederPlanItem.getAmount(), 6) + getString(D2Utils.getD2AmountUnit(mFeederPlanItem.getAmount())));
                                    mFeederPlanItem.setAmount(D2Utils.getAmount(mFeederPlanItem.getAmount()));
                                }else if(selectDeviceType == 4){
                                    feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                                    // Example: 500 becomes 400 and 10 becomes 20, before
                                    // FeederUtils.getAmount runs.
                                    if(mFeederPlanItem.getAmount() > 400){
                                        mFeederPlanItem.setAmount(400);
                                    }else if(mFeederPlanItem.getAmount() < 20){
                                        mFeederPlanItem.setAmount(20);
                                    }
                                    mFeederPlanItem.setAmount(FeederUtils.getAmount(mFeederPlanItem.getAmount()));
                                    feederScaleTextView.setText(DeviceUtils.getAmountFormat(mFeederPlanItem.getAmount(), 4) + getString(FeederUtils.getFeederAmountUnit(mFeederPlanItem.getAmount())));
                                }else if(selectDeviceType == 11){
                                    d4Record = D4Utils.getD4RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                                    // Example with factor 10: 80 becomes 50 and 5 becomes 10,
                                    // before D4Utils.getAmount runs.
                                    if(mFeederPlanItem.getAmount() > d4Record.getSettings().getFactor() * 5){
                                        mFeederPlanItem.setAmount(d4Record.getSettings().getFactor() * 5);
                                    }else if(mFeederPlanItem.getAmount() < d4Record.getSettings().getFactor()){
                                        mFeederPlanItem.setAmount(d4Record.getSettings().getFactor());
                                    }
                                    mFeederPlanItem.setAmount(D4Utils.getAmount(mFeederPlanItem.getAmount(), d4Record.getSettings().getFactor()));
                                    feederScaleTextView.setText(DeviceUtils.getAmountFormat(mFeederPlanItem.getAmount(), 11, d4Record.getSettings().getFactor())
                                            + D4Utils.getD4AmountUnit(D2PlanItemEditActivity.this, mFeederPlanItem.getAmount(), d4Record.getSettings().getFactor()));
                                }
                            }
                        }else {
                            // Switching from the no-device card or from type 9 to a scaled type:
                            // the amount is read as a count on the new scale, clamped, and stored
                            // back as count times the step. Integer.parseInt needs the formatted
                            // text to be a whole number.
                            feederPlanItemDevice.setText(getDeviceName(deviceCardList.get(options1)));
                            deviceCard = deviceCardList.get(options1);
                            selectDeviceType = deviceCard.getViewType();
                            if(selectDeviceType == 6){
                                d2Record = D2Utils.getD2RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                                // Counts are limited to 1 through 10. For example, a formatted
                                // count of 14 becomes 10 and is stored as 10*5 = 50, and 0 becomes
                                // 1 and is stored as 5.
                                int scale1 = Integer.parseInt(DeviceUtils.getAmountFormat(mFeederPlanItem.getAmount(),6));
                                if(scale1 > 10){
                                    scale1 = 10;
                                }
                                if(scale1 == 0){
                                    scale1 = 1;
                                }
                                feederScaleTextView.setText(scale1 + getString(D2Utils.getD2AmountUnit(scale1)));
                                mFeederPlanItem.setAmount(scale1*5);

                            }else if(selectDeviceType == 4){
                                feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                                // Counts are limited to 1 through 20, and the stored amount is
                                // count*20. For example, 0 becomes 1 and is stored as 20.
                                int scale = Integer.parseInt(DeviceUtils.getAmountFormat(mFeederPlanItem.getAmount(),4));
                                if(scale > 20){
                                    scale = 20;
                                }
                                if(scale == 0){
                                    scale = 1;
                                }
                                feederScaleTextView.setText(scale + getString(FeederUtils.getFeederAmountUnit(scale)));
                                mFeederPlanItem.setAmount(scale*20);
                            }else if(selectDeviceType == 11){
                                d4Record = D4Utils.getD4RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
                                // Counts are limited to 1 through 5, and the stored amount is
                                // count times the factor. With factor 10, a count of 7 becomes 5
                                // and is stored as 50.
                                int scale1 = Integer.parseInt(DeviceUtils.getAmountFormat(mFeederPlanItem.getAmount(), 11, d4Record.getSettings().getFactor()));
                                if(scale1 > 5){
                                    scale1 = 5;
                                }
                                if(scale1 == 0){
                                    scale1 = 1;
                                }
                                feederScaleTextView.setText(scale1 + D4Utils.getD4AmountUnit(D2PlanItemEditActivity.this, scale1, d4Record.getSettings().getFactor()));
                                mFeederPlanItem.setAmount(scale1*d4Record.getSettings().getFactor());
                            }

                        }
                    }
                }
            })
                    .setCancelText(getString(R.string.Cancel))
                    .setSubmitText(getString(R.string.Confirm))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setCancelColor(BleDeviceUtils.getDeviceColor(isContainsD3D4Device?9:6))
                    .setSubmitColor(BleDeviceUtils.getDeviceColor(isContainsD3D4Device?9:6))
                    .setSelectOptions(circularItem)
                    .build();

            // The picker lists deviceNameList, so the index it returns lines up with
            // deviceCardList.
            deviceOptionsPickerView.setPicker(deviceNameList, null, null);
            deviceOptionsPickerView.show();
        }
    }

    /**
     * The confirm button returns RESULT_OK with the entry and EXTRA_BOOLEAN set to true, which is
     * what sets this result apart from a plain save. The dialog cannot be dismissed by tapping
     * outside it, and Cancel only closes it.
     */
    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt).setMessage(R.string.Hint_delete_feeder_plan_item)
                .setPositiveButton(R.string.OK,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent data = new Intent();
                                data.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                                data.putExtra("EXTRA_FEEDER_PLAN_ITEM", mFeederPlanItem);
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        }).setNegativeButton(R.string.Cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
        dialog.show();
        // Button colours must be set after show(), because getButton returns the buttons only once
        // the dialog has been created.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BleDeviceUtils.getDeviceColor(isContainsD3D4Device?9:6));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BleDeviceUtils.getDeviceColor(isContainsD3D4Device?9:6));
    }

    /**
     * Default tags by time of day, with each upper bound included: after 04:00 to 10:00, after
     * 10:00 to 14:00, after 14:00 to 17:00, and after 17:00 to 21:00. Any other time, including
     * exactly 04:00 (14400) and midnight, gets the night tag.
     */
    private String getDefaultFeederPlanItemNameByTime(int time) {
        if (time > 4 * 3600 && time <= 10 * 3600) {
            return getString(R.string.Breakfast);
        } else if (time > 10 * 3600 && time <= 14 * 3600) {
            return getString(R.string.Lunch);
        } else if (time > 14 * 3600 && time <= 17 * 3600) {
            return getString(R.string.Dim_sum);
        } else if (time > 17 * 3600 && time <= 21 * 3600) {
            return getString(R.string.Dinner);
        } else {
            return getString(R.string.Food_night);
        }
    }

    /**
     * No data loading is needed; all input comes from onCreate.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Callback of the gram and D3 pickers: the value is both shown and stored as grams.
     */
    @Override
    public void onScaleResult(int scale) {
        ((TextView) findViewById(R.id.feeder_plan_item_amount)).setText(scale + getResources().getString(R.string.Unit_g));
        mFeederPlanItem.setAmount(scale);
    }

    /**
     * Also reached from the toolbar back button. It writes the current tag and device into the
     * entry before comparing it with the copy, so the entry keeps these values even if the user
     * cancels.
     */
    @Override
    public void onBackPressed() {
        String tag = ((EditText) findViewById(R.id.feeder_plan_item_tag)).getEditableText().toString();
        mFeederPlanItem.setName(tag);
        mFeederPlanItem.setDeviceId(deviceCard == null? 0 : deviceCard.getDeviceData().getData().getId());
        mFeederPlanItem.setDeviceType(deviceCard == null? 0 : deviceCard.getViewType());
        // isChange is only ever set to true here, so once a difference has been seen, every later
        // back press asks again.
        if(!mFeederPlanItem.contentEquals(originalFeederPlanItem)){
            isChange = true;
        }
        if (isChange) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.Remind_not_save).setCancelable(false)
                    .setPositiveButton(R.string.OK, (di, which) -> {
                        // Confirming the discard leaves the screen without setting a result.
                        super.onBackPressed();
                        di.dismiss();
                    }).
                    setNegativeButton(R.string.Cancel, (di, which) -> {
                        di.dismiss();
                    }).create();
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(isContainsD3D4Device?R.color.d3_main_green:R.color.feeder_main_color));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(isContainsD3D4Device?R.color.d3_main_green:R.color.feeder_main_color));
        } else {
            super.onBackPressed();

        }
    }
}
