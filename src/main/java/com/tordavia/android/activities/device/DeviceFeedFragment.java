/*
 * Shows and manages the feeding plan of one feeder-type device inside a device screen, picking
 * icons, colours, strings and the next-step home screen by the numeric deviceType (4, 6, 9 or 11).
 * The injected DeviceFeedPresenter loads the plan and hands it back through
 * refreshFeederPlanContent, which stores it in mFeederPlan and then rebuilds the pet labels, the
 * plan list adapter, the weekday chips, the count and the total amount. initPetFeedLabel reads
 * both mFeederPlan and the device's pets, and it sets isShared and isCanEditPlan, which the click
 * handlers and the adapter rely on afterwards. Event-bus subscribers and activity results trigger
 * the same redraw path again, so the screen follows plan and pet changes made elsewhere.
 */
package com.tordavia.android.activities.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.D2HomeActivity;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.adapter.DeviceFeedListAdapter;
import com.tordavia.android.activities.device.component.DaggerDeviceFeedComponent;
import com.tordavia.android.activities.device.contract.DeviceFeedContract;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.mode.PetAmountItem;
import com.tordavia.android.activities.device.presenter.DeviceFeedPresenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.device.widget.ChangePetWindow;
import com.tordavia.android.activities.device.widget.FeedMergeWarnWindow;
import com.tordavia.android.activities.feed.HealthyFeedActivity;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.FeederHomeActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.home.event.HomeUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the click target for its own buttons and the callback for both the
 * change-pet popup and the plan list adapter, so several entry points end in the same launch or
 * refresh calls.
 */
public class DeviceFeedFragment extends BaseFragment<DeviceFeedPresenter> implements View.OnClickListener, DeviceFeedContract.View, ChangePetWindow.ChangeClickListener, DeviceFeedListAdapter.OnClickListener{

    private TextView tvNext;
    private LinearLayout llContainer, llRule;
    private ChangePetWindow changePetWindow;
    /**
     * Boxed identifier read from arguments or saved state; it is passed unchanged to every lookup,
     * intent and the adapter.
     */
    private Long deviceId;
    private TextView tvChangePet;
    private boolean isBind;
    /**
     * Selects per-device behaviour everywhere below: 4 uses the Feeder screens, 6 the D2, 9 the D3
     * and 11 the D4 records and home activities.
     */
    private int deviceType;
    /**
     * Set by initPetFeedLabel (true when the device info has no shared-device entry) and forced to
     * false when isBind is set; the change-pet and add-plan clicks only open their screens while
     * it is true, otherwise they show a toast.
     */
    private boolean isShared = false, isCanEdit = false;
    private View contentView;
    private RecyclerView rcvFeed;
    private TextView tvEdit, btFeed;
    /**
     * Last plan passed to refreshFeederPlanContent; initPetFeedLabel sums per-pet amounts from it
     * and the click handlers read its repeats, so it stays null until the first plan arrives.
     */
    private FeederPlan mFeederPlan;
    private TextView tvMon;
    private TextView tvTue;
    private TextView tvThu;
    private TextView tvWes;
    private TextView tvFri;
    private TextView tvSat;
    private TextView tvSun;
    private TextView tvPlanCount, tvPlanAmount;
    private TextView tvMergeRule;
    /**
     * Weekday chips in Monday-to-Sunday order, filled in initData and used only to restyle all
     * seven chips together when the suspended state changes.
     */
    private List<TextView> dayList;
    private DeviceFeedListAdapter adapter;

    private TextView tvMergeRuleTip;
    private LinearLayout llTimezone;
    private boolean isSameTimezone;
    /**
     * Drawable used for the plan toggle button while the plan is running; chosen per device type
     * in initData and swapped for a gray one when suspended.
     */
    private int btFeedBgDrawable;
    private TextView tvAddPlan;
    private LinearLayout llAddPlan;//d3
    /**
     * Computed in initPetFeedLabel and pushed into the adapter right after in
     * refreshFeederPlanContent; true only for types 9 and 11 when the device has no pets.
     */
    private boolean isCanEditPlan = false;
    private TextView tvExecuted;
    private TextView tvPlanAmountDes;

    /**
     * Asks the presenter to set up again on every resume, in addition to the call in initData, so
     * returning from another screen reloads with the same id and type.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.initParams(deviceId, deviceType);
    }

    /**
     * Builds the fragment with id and type under the same keys initData reads; the bind flag is
     * not put here, so a fragment made this way starts with isBind false.
     */
    public static DeviceFeedFragment newInstance(Long deviceId, int deviceType) {
        DeviceFeedFragment fragment = new DeviceFeedFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dagger builds the component with this fragment as the view, which injects mPresenter before
     * initData uses it.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceFeedComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    /**
     * Only looks up views and wires the three clicks handled by onClick(View); the rest of the
     * setup waits for initData, which needs the arguments.
     */
    private void initViews(View view) {
        llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        llRule = (LinearLayout) view.findViewById(R.id.ll_rule);
        rcvFeed = (RecyclerView) view.findViewById(R.id.rcv_feed);
        tvEdit = (TextView) view.findViewById(R.id.tv_edit);
        btFeed = (TextView) view.findViewById(R.id.bt_feed);
        tvMon = (TextView) view.findViewById(R.id.tv_mon);
        tvTue = (TextView) view.findViewById(R.id.tv_tue);
        tvThu = (TextView) view.findViewById(R.id.tv_thu);
        tvWes = (TextView) view.findViewById(R.id.tv_wes);
        tvFri = (TextView) view.findViewById(R.id.tv_fri);
        tvSat = (TextView) view.findViewById(R.id.tv_sat);
        tvSun = (TextView) view.findViewById(R.id.tv_sun);
        tvPlanCount = (TextView) view.findViewById(R.id.tv_plan_count);
        tvPlanAmount = (TextView) view.findViewById(R.id.tv_plan_amount);
        tvMergeRule = (TextView) view.findViewById(R.id.tv_merge_rule);
        tvChangePet = (TextView) view.findViewById(R.id.tv_change_pet);
        tvNext = (TextView) view.findViewById(R.id.tv_set_next);
        tvExecuted = (TextView) view.findViewById(R.id.tv_save_success);

        tvMergeRuleTip = (TextView) view.findViewById(R.id.tv_merge_rule_tip);
        llTimezone = (LinearLayout) view.findViewById(R.id.ll_plan_timezone_warn);
        tvAddPlan = (TextView) view.findViewById(R.id.tv_add_plan);
        llAddPlan = (LinearLayout) view.findViewById(R.id.ll_add_plan);
        tvPlanAmountDes = (TextView)view.findViewById(R.id.tv_plan_amount_des);
        tvNext.setOnClickListener(this);
        tvChangePet.setOnClickListener(this);
        llAddPlan.setOnClickListener(this);

    }

    /**
     * Keeps the inflated root in contentView because both merge-rule popups are shown centred over
     * it.
     */
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_device_feed, container, false);
        return contentView;
    }

    /**
     * Routes clicks on the next-step button, the change-pet button and the add-plan row.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Next step opens the home screen matching deviceType and closes this screen; an unknown
        // type launches nothing but still posts the bind result.
        if (id == R.id.tv_set_next) {
            if (deviceType == 4) {
                Intent intent = new Intent(getContext(), FeederHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("EXTRA_FEEDER_ID", deviceId);
                intent.putExtras(bundle);
                launchActivity(intent);
                killMyself();
            } else if (deviceType == 6) {
                Intent intent = new Intent(getContext(), D2HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(intent);
                killMyself();
            } else if (deviceType == 9) {
                Intent intent = new Intent(getContext(), D3HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(intent);
                killMyself();
            } else if (deviceType == 11) {
                Intent intent = new Intent(getContext(), D4HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(intent);
                killMyself();
            }

            // emit bind result eventbus
            EventBus.getDefault().post(new BindResultEvent(1));
        } else if (id == R.id.tv_change_pet) {
            // Change pet only opens its screen while isShared is true, as set from the device info
            // in initPetFeedLabel.
            if (isShared) {
                launchActivity(DeviceChangePetActivity.newIntent(getContext(), deviceId, deviceType, false, false));
            } else {
                TordaviaToast.showToast(getString(R.string.Hint_no_action_for_shared_feeder));
            }
        } else if (id == R.id.ll_add_plan) {
            // Opens the plan editor with -1 where the adapter click passes an item id, plus the
            // current repeats and list items; mFeederPlan must already be loaded here.
            if (isShared) {
                launchActivity(EditDeviceFeedPlanActivity.newIntent(getActivity(), deviceId, deviceType, -1, mFeederPlan.getRepeats(), adapter.getItems()));
            }else {
                TordaviaToast.showToast(getString(R.string.Hint_no_action_for_shared_feeder));
            }
        }
    }

    /**
     * Reads the device parameters, builds the list, picks per-type styling and wires the remaining
     * clicks; runs after initViews, so all view fields are already found.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A restored bundle takes precedence over the creation arguments; both use the same three
        // keys, and a missing bind flag defaults to false.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        } else {
            if (getArguments() != null) {
                deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
                deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
                isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
            }
        }
        // The popup reports back through changeClick, which opens the same change-pet screen as
        // the button.
        changePetWindow = new ChangePetWindow(getActivity(), this);
        // Added in weekday order, so tvWes goes before tvThu even though the fields are declared
        // the other way round.
        dayList = new ArrayList<>();
        dayList.add(tvMon);
        dayList.add(tvTue);
        dayList.add(tvWes);
        dayList.add(tvThu);
        dayList.add(tvFri);
        dayList.add(tvSat);
        dayList.add(tvSun);
        ((SimpleItemAnimator) rcvFeed.getItemAnimator()).setSupportsChangeAnimations(false);
        rcvFeed.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here but only attached to the RecyclerView in
        // refreshFeederPlanContent, once a plan exists.
        adapter = new DeviceFeedListAdapter(getContext(), deviceType, deviceId);
        adapter.setListener(this);
        mPresenter.initParams(deviceId, deviceType);
        // Each type branch reads its own local device record and shows the timezone warning only
        // when that record exists and its locale and timezone differ from the phone's; a missing
        // record hides the warning.
        if (deviceType == 4) {
            FeederRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceId);
            if (feederRecord != null && !CommonUtils.isSameTimeZoneAsLocal(feederRecord.getLocale(), feederRecord.getTimezone())) {
                llTimezone.setVisibility(View.VISIBLE);
            } else {
                llTimezone.setVisibility(View.GONE);
            }
            // The next button and the running-plan toggle share one drawable; btFeedBgDrawable
            // keeps it for later redraws.
            tvNext.setBackgroundResource(R.drawable.solid_feeder_green_btn_with_radius);
            btFeedBgDrawable = R.drawable.solid_feeder_green_btn_with_radius;

            tvAddPlan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.device_feed_add), null, null, null);
            tvPlanAmountDes.setText(R.string.D2_plan_total_amount);
            tvExecuted.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.state_delay), null, null, null);

        } else if (deviceType == 6) {
            D2Record d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
            if (d2Record != null && !CommonUtils.isSameTimeZoneAsLocal(d2Record.getLocale(), d2Record.getTimezone())) {
                llTimezone.setVisibility(View.VISIBLE);
            } else {
                llTimezone.setVisibility(View.GONE);
            }
            tvNext.setBackgroundResource(R.drawable.solid_feeder_green_btn_with_radius);
            btFeedBgDrawable = R.drawable.solid_feeder_green_btn_with_radius;

            tvAddPlan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.device_feed_add), null, null, null);
            tvPlanAmountDes.setText(R.string.D2_plan_total_amount);
            tvExecuted.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.state_delay), null, null, null);

        } else if (deviceType == 9) {
            D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
            if (d3Record != null && !CommonUtils.isSameTimeZoneAsLocal(d3Record.getLocale(), d3Record.getTimezone())) {
                llTimezone.setVisibility(View.VISIBLE);
            } else {
                llTimezone.setVisibility(View.GONE);
            }
            tvNext.setBackgroundResource(R.drawable.solid_d3_green_btn_with_radius);
            btFeedBgDrawable = R.drawable.solid_d3_green_btn_with_radius;

            tvAddPlan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_device_feed_add), null, null, null);
            tvPlanAmountDes.setText(R.string.D3_plan_total_amount);
            tvExecuted.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_state_delay), null, null, null);

        } else if (deviceType == 11) {

            //D4
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (d4Record != null && !CommonUtils.isSameTimeZoneAsLocal(d4Record.getLocale(), d4Record.getTimezone())) {
                llTimezone.setVisibility(View.VISIBLE);
            } else {
                llTimezone.setVisibility(View.GONE);
            }

            // Type 11 uses a yellow button and its own add icon, but reuses the D2 total string
            // and the D3 delay icon.
            tvNext.setBackgroundResource(R.drawable.solid_d4_yellow_btn_with_radius);
            btFeedBgDrawable = R.drawable.solid_d4_yellow_btn_with_radius;

            tvAddPlan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d4_bind_pet_add_icon), null, null, null);
            tvPlanAmountDes.setText(R.string.D2_plan_total_amount);
            tvExecuted.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_state_delay), null, null, null);
        }

        // The same per-type colour tints the change-pet, add-plan and edit texts, and later the
        // dialog buttons and the running-plan numbers.
        tvChangePet.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        tvAddPlan.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        tvEdit.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        // A suspended value of 0 means the plan is running, so switching it off asks for
        // confirmation first; resuming a suspended plan calls the presenter directly.
        btFeed.setOnClickListener(view -> {
            if (mPresenter.feederPlan.getSuspended() == 0) {
                showSuspendPromptDialog();
            } else {
                mPresenter.changeSuspendState();
            }
        });
        tvMergeRule.setOnClickListener(view -> {
            FeedMergeWarnWindow mergeWarnWindow = new FeedMergeWarnWindow(getActivity(), deviceType);
            mergeWarnWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        });

        // Opens the repeat editor with the presenter's current repeats; any RESULT_OK coming back
        // is handled by onActivityResult, which does not check the request code.
        tvEdit.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), DeviceRepeatActivity.class);
            intent.putExtra("repeats", mPresenter.feederPlan.getRepeats());
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("deviceType", deviceType);
            startActivityForResult(intent, 10033);
        });

        // In bind mode the next-step button replaces the plan toggle, which stays INVISIBLE so it
        // still takes up its place in the layout.
        if(isBind) {
            tvNext.setVisibility(View.VISIBLE);
            btFeed.setVisibility(View.INVISIBLE);
            tvChangePet.setVisibility(View.VISIBLE);
            isShared = false;
        } else {
            tvNext.setVisibility(View.GONE);
        }
        // Underlines the whole merge-rules label so it looks like a link; its click listener above
        // opens the merge warning popup.
        String str = getString(R.string.Merging_rules);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMergeRule.setText(spannableString);
        btFeed.setTextColor(Color.WHITE);
    }

    /**
     * Every OK result reloads the plan from DeviceUtils and redraws, whatever screen it came from.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            FeederPlan feederPlan = DeviceUtils.getPlanForDeviceId(deviceId, deviceType);
            refreshFeederPlanContent(feederPlan);
        }
    }

    /**
     * Rebuilds one label per pet and the merge-rule tip, and sets isShared and isCanEditPlan as
     * side effects; it returns early with an empty container when no device info is found, leaving
     * both flags as they were.
     */
    public void initPetFeedLabel() {
        llContainer.removeAllViews();
        List<Pet> pets = null;
        DeviceInfos info = DeviceUtils.findDeviceInfo(deviceId, deviceType);
        if (info == null) {
            return;
        }
        // Without a shared-device entry the pets come from the device info itself and isShared
        // becomes true; with one, the shared entry's pets are used and isShared becomes false.
        if (info.getDeviceShared() == null) {
            pets = info.findRelatedPets();
            TordaviaLog.d("initPetFeedLabel:" + (pets == null ? "null" : pets.size()));
            tvChangePet.setVisibility(View.VISIBLE);
            isShared = true;
        } else {
            pets = info.getDeviceShared().getPets();
            tvChangePet.setVisibility(View.VISIBLE);
            isShared = false;
        }
        // When pets exist the plan cannot be edited here and the add row is hidden; the merge rule
        // row appears only with two or more pets.
        if (!CollectionUtil.isEmpty(pets)) {
            llContainer.setVisibility(View.VISIBLE);
            isCanEditPlan = false;
            llAddPlan.setVisibility(View.GONE);
            if (pets.size() > 1) {
                llRule.setVisibility(View.VISIBLE);
            } else {
                llRule.setVisibility(View.GONE);
            }
            StringBuilder builder = new StringBuilder();
            for (Pet pet : pets) {
                if (pet != null) {
                    View petView = View.inflate(getContext(), R.layout.pet_feed_label_layout, null);
                    TextView tvName = (TextView) petView.findViewById(R.id.tv_feed_name);
                    TextView tvAmount = (TextView) petView.findViewById(R.id.tv_feed_amount);
                    tvName.setText(String.format(getString(R.string.Pet_feed_plan), pet.getName()));
                    // Adds up every plan item's amount for this pet; for example items giving it
                    // 20 and 15 yield 35, and a null plan or item list leaves 0.
                    int amount = 0;
                    if (mFeederPlan != null && mFeederPlan.getItems() != null) {
                        for (FeederPlanItem feederPlanItem : mFeederPlan.getItems()) {
                            List<PetAmountItem> petAmountItems = feederPlanItem.getPetAmount();
                            if (petAmountItems != null) {
                                for (PetAmountItem petAmountItem : petAmountItems) {
                                    if (petAmountItem.getPetId().equals(pet.getId())) {
                                        amount = amount + petAmountItem.getAmount();
                                    }
                                }
                            }
                        }
                    }

                    String amountStr = DeviceUtils.getAmountFormat(amount, deviceType);
                    // Type 11 formats again with the D4 settings factor, casting the device info
                    // to D4Record.
                    if(deviceType == 11){
                        amountStr = DeviceUtils.getAmountFormat(amount, deviceType,((D4Record)info).getSettings().getFactor());
                    }
                    if (deviceType == 9) {
                        tvAmount.setText(getString(R.string.Total_food_amount,amountStr));
                    } else {
                        tvAmount.setText(getString(R.string.Pet_feed_total, amountStr));
                    }

                    // The placeholder and error image is the dog picture when the pet type id is 1
                    // and the cat picture otherwise; loading goes through the application's image
                    // loader with a circle transform.
                    ImageView imgPetAvatar = (ImageView) petView.findViewById(R.id.img_pet_avatar);
                    GlideImageConfig glideImageConfig = GlideImageConfig
                            .builder()
                            .url(pet.getAvatar())
                            .imageView(imgPetAvatar)
                            .errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                            .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                            .build();
                    ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader()
                            .loadImage(CommonUtils.getAppContext(), glideImageConfig);
                    // Only pets of a device without a shared entry open the healthy-feed screen,
                    // also closing the change-pet popup if it is showing; the others show a toast.
                    if(info.getDeviceShared() == null) {
                        petView.setOnClickListener(v -> {
                            startActivity(HealthyFeedActivity.newIntent(getContext(), pet.getId(), true));
                            if (changePetWindow != null && changePetWindow.isShowing()) {
                                changePetWindow.dismiss();
                            }
                        });
                    }else{
                        petView.setOnClickListener(v -> {
                            TordaviaToast.showToast(getResources().getString(R.string.Hint_no_action_for_shared_feeder));
                        });
                    }
                    llContainer.addView(petView);
                    // Names are joined with a trailing comma that is trimmed after the loop, so
                    // pets "Max" and "Bella" give "Max,Bella".
                    builder.append(pet.getName()+",");
                }
            }
            if(builder.length() > 0){
                builder.deleteCharAt(builder.length() - 1);
            }
            String tip = getActivity().getString(R.string.More_feed_plan_merge, builder);
            // The rules text is appended after four spaces, and lastIndexOf finds that appended
            // copy, so the underline and the click cover only the rules words up to the end of the
            // string.
            SpannableString spannableString = new SpannableString(tip + "    " + getString(R.string.Merging_rules));
            spannableString.setSpan(new UnderlineSpan(), spannableString.toString().lastIndexOf(getString(R.string.Merging_rules)), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.feeder_recommended_daily_gray));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View view) {
                    FeedMergeWarnWindow mergeWarnWindow = new FeedMergeWarnWindow(getActivity(), deviceType);
                    mergeWarnWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                }
            }, spannableString.toString().lastIndexOf(getString(R.string.Merging_rules)), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what makes the ClickableSpan receive taps, and the transparent
            // highlight removes the tap background.
            tvMergeRuleTip.setHighlightColor(Color.TRANSPARENT);
            tvMergeRuleTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvMergeRuleTip.setText(spannableString);
        } else {
            // With no pets the label container and the merge rule row are hidden, and only types 9
            // and 11 show the add-plan row and allow editing.
            llRule.setVisibility(View.GONE);
            if (deviceType == 9 || deviceType == 11) {
                llAddPlan.setVisibility(View.VISIBLE);
            }
            llContainer.setVisibility(View.GONE);
            if (deviceType == 9 || deviceType == 11) {
                if (pets == null || pets.size() == 0) { // no pets bound to this device
                    isCanEditPlan = true;
                } else {
                    isCanEditPlan = false;
                }
            } else {
                isCanEditPlan = false;
            }

        }

    }

    /**
     * Non-cancelable confirmation before the plan is suspended; only the OK button calls the
     * presenter, and Cancel just closes the dialog.
     */
    private void showSuspendPromptDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setCancelable(false).setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_suspend_feeder_plan)
                .setPositiveButton(R.string.OK, (dialog1, which) -> {
                    mPresenter.changeSuspendState();
                })
                .setNegativeButton(R.string.Cancel, (dialog12, which) -> {

                }).create();
        // AlertDialog returns its buttons only once the dialog is shown, so the button colours are
        // set after show().
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
    }

    /**
     * Repeats is a string of day digits where "1" is Sunday and "2" to "7" are Monday to Saturday;
     * for example "246" selects Monday, Wednesday and Friday.
     */
    private void initRepeatsView(FeederPlan feederPlan) {
        String repeats = feederPlan.getRepeats();
        tvMon.setText(getString(R.string.Week_monday));
        tvMon.setSelected(repeats.contains("2"));
        tvTue.setText(getString(R.string.Week_tuesday));
        tvTue.setSelected(repeats.contains("3"));
        tvWes.setText(getString(R.string.Week_wednesday));
        tvWes.setSelected(repeats.contains("4"));
        tvThu.setText(getString(R.string.Week_thursday));
        tvThu.setSelected(repeats.contains("5"));
        tvFri.setText(getString(R.string.Week_friday));
        tvFri.setSelected(repeats.contains("6"));
        tvSat.setText(getString(R.string.Week_saturday));
        tvSat.setSelected(repeats.contains("7"));
        tvSun.setText(getString(R.string.Week_sunday));
        tvSun.setSelected(repeats.contains("1"));
    }

    /**
     * Stores the plan first because initPetFeedLabel reads it, and must run initPetFeedLabel
     * before setCanEdit since that call computes isCanEditPlan.
     */
    @Override
    public void refreshFeederPlanContent(FeederPlan feederPlan) {
        mFeederPlan = feederPlan;
        initPetFeedLabel();
        adapter.setCanEdit(isCanEditPlan);
        adapter.setData(feederPlan.getItems() == null ? new ArrayList<>() : feederPlan.getItems());
        rcvFeed.setAdapter(adapter);

        // For a plan not executed yet, the delay note appears when the device record reports a
        // battery status other than 0; type 4 only looks its record up and leaves the note
        // unchanged.
        if (feederPlan.getIsExecuted() == 0) {
            if (deviceType == 4) {
                FeederUtils.getFeederRecordByDeviceId(deviceId);
            } else if (deviceType == 6) {
                D2Record d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
                tvExecuted.setVisibility(d2Record.getState().getBatteryStatus() != 0 ? View.VISIBLE : View.GONE);
            } else if (deviceType == 11) {
                D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
                tvExecuted.setVisibility(d4Record.getState().getBatteryStatus() != 0 ? View.VISIBLE : View.GONE);
            } else {
                D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
                tvExecuted.setVisibility(d3Record.getState().getBatteryStatus() != 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            tvExecuted.setVisibility(View.GONE);
        }
        initRepeatsView(feederPlan);
        // Pads to two digits, so a count of 7 shows "07" and 12 stays "12".
        if (feederPlan.getCount() >= 10) {
            tvPlanCount.setText(String.valueOf(feederPlan.getCount()));
        } else {
            tvPlanCount.setText("0" + feederPlan.getCount());
        }
        // All colours and texts below follow the suspended flag: 0 uses the running text, the
        // per-type drawable and colour, and anything else the closed text and gray.
        btFeed.setText(mFeederPlan.getSuspended() == 0 ? R.string.Feeder_plan_opened : R.string.Feeder_plan_closed);
        btFeed.setBackgroundResource(mFeederPlan.getSuspended() == 0 ? btFeedBgDrawable : R.drawable.solid_feeder_gray_btn_with_radius);
        tvPlanAmount.setTextColor(mFeederPlan.getSuspended() == 0 ? BleDeviceUtils.getDeviceColor(deviceType) :
                getResources().getColor(R.color.d2_plan_gray_color));
        tvPlanCount.setTextColor(mFeederPlan.getSuspended() == 0 ? BleDeviceUtils.getDeviceColor(deviceType) :
                getResources().getColor(R.color.d2_plan_gray_color));
        // Type 11 reformats with the factor from its D4 record when that record exists, otherwise
        // the plain format is kept.
        String amount = DeviceUtils.getAmountFormat(feederPlan.getTotalAmount(), deviceType);
        if(deviceType == 11){
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if(d4Record != null){
                amount = DeviceUtils.getAmountFormat(feederPlan.getTotalAmount(), deviceType,d4Record.getSettings().getFactor());
            }
        }
        // The gram figure in brackets is always the raw total amount, not the formatted value.
        String totalAmount = "(" + getString(R.string.About) + feederPlan.getTotalAmount() + getString(R.string.Unit_g) + ")";
        // A whole number below 10 gets a leading zero, so "7" becomes "07"; text that is not an
        // integer throws, is caught and logged, and skips the length padding too.
        try {
            if (Integer.valueOf(amount) < 10) {
                amount = "0" + amount;
            }
            if (deviceType != 9) {
                if (amount.length() < 2) {
                    amount = "0" + amount;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bracketed gram part is drawn at half size, starting right after the padded amount.
        SpannableString spannableString = new SpannableString(amount + totalAmount);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), amount.length(), spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Type 9 shows just the raw total and drops the padded text and the gram suffix.
        tvPlanAmount.setText(deviceType == 9 ? String.valueOf(feederPlan.getTotalAmount()) : spannableString);
        // Every weekday chip gets the per-type selector while the plan runs and the gray one while
        // it is suspended, with white text in both cases.
        for (TextView textView : dayList) {
            if (feederPlan.getSuspended() == 0) {
                if (deviceType == 9) {
                    textView.setBackgroundResource(R.drawable.d3_device_plan_selector_color);
                } else if (deviceType == 11) {
                    textView.setBackgroundResource(R.drawable.d4_device_plan_selector_color);
                }else{
                    textView.setBackgroundResource(R.drawable.d2_device_plan_selector_color);
                }
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setBackgroundResource(R.drawable.gray_device_plan_selector_color);
                textView.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * On a home update the labels and the plan view are rebuilt from the stored plan without a
     * reload, then FeedPlanChangedEvent is posted for other listeners.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(HomeUpdateEvent event) {
        initPetFeedLabel();
        refreshFeederPlanContent(mFeederPlan);
        EventBus.getDefault().post(new FeedPlanChangedEvent());
    }

    /**
     * Asks the presenter to fetch the plan again; the redraw follows from whatever the presenter
     * then calls back on this view.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshFeedDataEvent refreshFeedDataEvent) {
        mPresenter.getPlan();
    }

    /**
     * Called by the change-pet popup; unlike the change-pet button it does not check isShared.
     */
    @Override
    public void changeClick() {
        launchActivity(DeviceChangePetActivity.newIntent(getContext(), deviceId, deviceType, false, false));
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Called by the list adapter with the id of the chosen item; it opens the same editor as the
     * add row, with the current repeats and items.
     */
    @Override
    public void onClick(int id) {
        Intent intent = EditDeviceFeedPlanActivity.newIntent(getContext(), deviceId, deviceType, id, mFeederPlan.getRepeats(), adapter.getItems());
        launchActivity(intent);
    }
}
