/*
 * Shows one pet's healthy-feeding screen: the pet's profile, a recommended daily amount, and an
 * editable list of feeding-plan items for the pet's linked feeder devices. initData reads the pet
 * id and asks the presenter to load. The View-contract callbacks initPetView and
 * refreshHealthyFeed then fill the views, build the plan adapter and keep a snapshot of the loaded
 * items in tempDeviceAdapterList. Edits come back from the HealthyFeedWindow popup and from
 * D2PlanItemEditActivity (request code 17) and are written into the adapter's list.
 * getDataIsChange compares that list with the snapshot to set isChanged, which decides whether
 * cancelling needs a confirmation. Saving goes through the presenter; saveFeedSuccess reloads the
 * data and posts RefreshFeedDataEvent.
 */
package com.tordavia.android.activities.feed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.d2.D2HomeActivity;
import com.tordavia.android.activities.device.D2PlanItemEditActivity;
import com.tordavia.android.activities.device.adapter.DeviceHealthFeedListAdapter;
import com.tordavia.android.activities.feed.component.DaggerHealthyFeedComponent;
import com.tordavia.android.activities.feed.contract.HealthyFeedContract;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feed.mode.ResetFeedData;
import com.tordavia.android.activities.feed.presenter.HealthyFeedPresenter;
import com.tordavia.android.activities.feed.widget.HealthyFeedWindow;
import com.tordavia.android.activities.feed.widget.RecommendedDailyPopWindow;
import com.tordavia.android.activities.feeder.FeederHomeActivity;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.home.event.HomeUpdateEvent;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.pet.PetDetailModifyActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sHomeActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.FeedBean;
import com.tordavia.android.model.HealthFeedBean;
import com.tordavia.android.model.ItemsBean;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.RelateDevicesBean;
import com.tordavia.android.model.ScheduleBean;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.PetUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HealthyFeedActivity extends BaseActivity<HealthyFeedPresenter> implements HealthyFeedContract.View, View.OnClickListener , DeviceHealthFeedListAdapter.OnClickListener , RecommendedDailyPopWindow.LinkClickListener , HealthyFeedWindow.RecommendFeederClickListener {
    /**
     * Row index of the plan item open in the edit screen, or -1 when a new item is being added.
     * onActivityResult reads it to decide between appending, replacing and removing a row.
     */
    private int position = -1;

    private ImageView imgAvatar,imgSex;
    private TextView tvName,tvFood,tvCategory,tvAge,tvWeight;

    private TextView tvEditFeed;
    private RecyclerView rcvFeed;
    private TextView tvFeedTip;
    private RelativeLayout rlEditFeed;
    private TextView tvAmount;
    private TextView tvPlanCount;
    private TextView tvPlanAmount;
    private LinearLayout llFeedAdd;

    private RelativeLayout rlBottom;
    private View view;
    private boolean isEdit;
    /**
     * Set in initData so the edit popup opens automatically only on the first refreshHealthyFeed
     * of an isEdit launch; it is cleared once the popup has been shown.
     */
    private boolean isFirst = false;
    /**
     * True when any kept device has type 9 or 11, or when no feeder device is linked at all. It
     * picks the green or the feeder colour theme and whether the popups get type code 9 or 6.
     */
    private boolean isContainsD3D4Device = false;
    private DeviceHealthFeedListAdapter deviceHealthFeedListAdapter;
    private ArrayList<RelateDevicesBean> relateDevices;
    private String petId;

    private HealthyFeedWindow healthyFeedWindow;


    private int requiredEnergy;
    private int feedAmount;
    private TextView tvEditPetInfoTip;
    private int totalTimes;
    private int totalAmount;
    /**
     * Colour resource for the cancel dialog's buttons and the device-name links;
     * refreshHealthyFeed switches it to match the device theme.
     */
    private int deviceColor = R.color.d3_main_green;
    private HealthFeedBean healthFeedBean;
    /**
     * Snapshot of the plan items as last loaded. resetView restores the list from it, and
     * getDataIsChange compares the adapter's list against it.
     */
    private List<ItemsBean> tempDeviceAdapterList;
    /**
     * True when the plan list differs from the snapshot. Only getDataIsChange sets it to true;
     * resetView, saveFeedSuccess and onActivityResult clear it.
     */
    private boolean isChanged;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the feature component with this activity as the contract view and injects
        // mPresenter, which initData needs.
        DaggerHealthyFeedComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The base class inflates this layout; initData then looks the views up in it.
        return R.layout.activity_healthy_feed;
    }

    /**
     * Caches the views and routes every clickable control of the layout to onClick.
     */
    private void initViews() {
        imgAvatar = findViewById(R.id.img_pet_avatar);
        tvName = findViewById(R.id.tv_name);
        tvFood = findViewById(R.id.tv_food);
        imgSex = findViewById(R.id.img_sex);
        tvCategory = findViewById(R.id.tv_category);
        tvAge = findViewById(R.id.tv_age);
        tvWeight = findViewById(R.id.tv_weight);
        tvEditFeed = findViewById(R.id.tv_edit_feed);
        rcvFeed = findViewById(R.id.rcv_feed);
        tvFeedTip = findViewById(R.id.tv_feed_tip);
        rlEditFeed = findViewById(R.id.rl_edit_feed);
        tvAmount = findViewById(R.id.tv_amount);
        tvPlanCount = findViewById(R.id.tv_plan_count);
        tvPlanAmount = findViewById(R.id.tv_plan_amount);
        llFeedAdd = findViewById(R.id.ll_feed_add);
        rlBottom = findViewById(R.id.rl_bottom_layout);
        view = findViewById(R.id.view_white);
        tvEditPetInfoTip = findViewById(R.id.tv_edit_pet_info_tip);

        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        findViewById(R.id.rl_pet).setOnClickListener(this);

        findViewById(R.id.img_tip).setOnClickListener(this);
        findViewById(R.id.tv_edit_feed).setOnClickListener(this);
        findViewById(R.id.ll_about_feed).setOnClickListener(this);
        findViewById(R.id.ll_compare).setOnClickListener(this);
        findViewById(R.id.img_food_arrow).setOnClickListener(this);
        findViewById(R.id.ll_feed_add).setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views must be bound before the presenter is asked to load, because its callbacks write
        // straight into them.
        initViews();
        // A restored instance takes precedence over the launch intent. position is only restored
        // here; on a fresh launch it keeps its default of -1.
        if (savedInstanceState != null) {
            petId = savedInstanceState.getString("com.tordavia.android.EXTRA_PET_ID");
            position = savedInstanceState.getInt("EXTRA_FEEDER_POSITION");
            isEdit = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_PET_IS_EDIT");
        } else {
            petId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
            isEdit = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_PET_IS_EDIT",false);
        }
        setTitle(R.string.Health_feed);
        mPresenter.initParams(petId);
        isFirst = true;
        // Only created after initParams, so the snapshot list starts empty for every new instance.
        tempDeviceAdapterList = new ArrayList<>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones initData reads back, so the pet, the pending edit position and
        // the edit flag survive recreation.
        outState.putString("com.tordavia.android.EXTRA_PET_ID", petId);
        outState.putInt("EXTRA_FEEDER_POSITION", position);
        outState.putBoolean("com.tordavia.android.EXTRA_PET_IS_EDIT", isEdit);
    }

    /**
     * Builds the launch intent with the two extras initData reads. With isEdit true, the edit
     * popup opens as soon as the feed data first arrives.
     */
    public static Intent newIntent(Context context, String petId, boolean isEdit){
        Intent intent = new Intent(context, HealthyFeedActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_PET_ID", petId);
        intent.putExtra("com.tordavia.android.EXTRA_PET_IS_EDIT", isEdit);
        return intent;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        if (id == R.id.tv_reset) {
            mPresenter.restoreDefault(petId);
        } else if (id == R.id.tv_save) {
            // With no adapter, no schedule has been loaded, so there is nothing to save; the
            // screen just leaves edit mode.
            if (deviceHealthFeedListAdapter != null) {
                mPresenter.saveFeed(petId, deviceHealthFeedListAdapter.getData());
            } else {
                tvEditFeed.setVisibility(View.VISIBLE);
                rlEditFeed.setVisibility(View.GONE);
                llFeedAdd.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_cancel) {
            // Unsaved changes need confirmation before they are discarded; without changes the
            // view is reset at once.
            if (isChanged) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.Remind_not_save)
                        .setCancelable(false)
                        .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                            resetView();
                            dialogInterface.dismiss();
                        })
                        .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        })
                        .create();
                dialog.show();
                // AlertDialog creates its buttons only when it is shown, so the colours can only
                // be set after show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(deviceColor));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(deviceColor));
            } else {
                resetView();
            }
        } else if (id == R.id.img_food_arrow) {
            final Intent intent = new Intent(this, PetCreateActivity.class);
            intent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 10);
            intent.putExtra("com.tordavia.android.EXTRA_DOG", mPresenter.curPet);
            startActivity(intent);
        } else if (id == R.id.rl_pet) {
            Intent intent = new Intent(this, PetDetailModifyActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DOG", mPresenter.curPet);
            startActivity(intent);
        } else if (id == R.id.img_tip) {
            // The first argument is 9 for the D3/D4 theme and 6 otherwise, the same code passed to
            // HealthyFeedWindow.
            RecommendedDailyPopWindow recommendedDailyPopWindow = new RecommendedDailyPopWindow(isContainsD3D4Device ? 9 : 6, mPresenter.curPet, requiredEnergy,
                    feedAmount, this, this, true);
            recommendedDailyPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (id == R.id.tv_edit_feed) {
            healthyFeedWindow = new HealthyFeedWindow(this, false, healthFeedBean, mPresenter.curPet, isContainsD3D4Device ? 9 : 6, this);
            healthyFeedWindow.show(getWindow().getDecorView());
        } else if (id == R.id.ll_about_feed) {
            startActivity(WebviewActivity.newIntent(this, getString(R.string.Know_more), ApiTools.getWebUrlByKey("petfaq")));
        } else if (id == R.id.ll_compare) {
            bundle.putSerializable("com.tordavia.android.EXTRA_DOG", mPresenter.curPet);
            Intent intent = new Intent(this, FeedCompareActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        } else if (id == R.id.ll_feed_add) {
            // -1 tells onActivityResult that the returned item is new and must be appended.
            position = -1;
            FeederPlan plan = new FeederPlan();

            Intent addIntent = new Intent(HealthyFeedActivity.this, D2PlanItemEditActivity.class);
            addIntent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_DEVICE_ID", relateDevices);
            addIntent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            addIntent.putExtra("com.tordavia.android.EXTRA_IS_CONTAINS_D3", isContainsD3D4Device);
            addIntent.putExtra("EXTRA_FEEDER_PLAN", plan);
            addIntent.putExtra("EXTRA_FEEDER_LIST", deviceHealthFeedListAdapter == null ? null : deviceHealthFeedListAdapter.getData());
            addIntent.putExtra("EXTRA_FEEDER_CLICK_POSITION", position);
            // Request code 17 is the one onActivityResult handles. The current plan list and the
            // linked devices go along with it.
            startActivityForResult(addIntent, 17);
        }
    }

    /**
     * Leaves edit mode and discards unsaved edits. The adapter is handed a new ArrayList copied
     * from the snapshot rather than the snapshot list itself; the item objects are still shared.
     * The totals are restored from the values refreshHealthyFeed last loaded.
     */
    private void resetView() {
        tvEditFeed.setVisibility(View.VISIBLE);
        rlEditFeed.setVisibility(View.GONE);
        llFeedAdd.setVisibility(View.GONE);
        if (deviceHealthFeedListAdapter != null) {
            deviceHealthFeedListAdapter.setEdit(false);
            deviceHealthFeedListAdapter.setData(new ArrayList<>(tempDeviceAdapterList));
            deviceHealthFeedListAdapter.sortAndNotifyDataSetChanged();
        }
        // Pushes the restored list into the popup if it is showing, so both show the same items.
        updateWindow();
        tvPlanAmount.setText(String.valueOf(totalAmount) + getString(R.string.Unit_g));
        tvPlanCount.setText(String.valueOf(totalTimes));
        isChanged = false;
    }


    /**
     * Runs only once both camera and audio permission are granted through the generated
     * dispatcher; it opens PetCreateActivity with the current pet and mode 8.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void feedFood() {
        final Intent intent = new Intent(this, PetCreateActivity.class);
        intent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 8);
        intent.putExtra("com.tordavia.android.EXTRA_DOG", mPresenter.curPet);
        startActivity(intent);
    }


    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void initPetView(Pet pet) {
        // A null pet leaves every view as it was.
        if (pet == null) return;
        String tip = getString(R.string.Pet_perfect_info_tip_format, pet.getName());
        tvEditPetInfoTip.setText(tip);
        tvName.setText(pet.getName());
        tvCategory.setText(pet.getCategory().getName());
        tvAge.setText(CommonUtils.getSimplifyAgeByBirthday(this,pet.getBirth()));
        tvWeight.setText(pet.getWeight());
        // Unit setting 1 shows the weight converted from kilograms to pounds. With no weight
        // recorded it shows 10 lb. The kilogram branch rounds through doubleToDouble and leaves
        // the raw text from the line above when the weight is null.
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            if (pet.getWeight() != null) {
                // Double.valueOf throws NumberFormatException if the stored weight text is not
                // numeric.
                double lb = CommonUtil.KgToLb(Double.valueOf(pet.getWeight()));
                tvWeight.setText(CommonUtil.doubleToDouble(lb) + " " + getString(R.string.Unit_lb));
            } else {
                tvWeight.setText("10" + " " + getString(R.string.Unit_lb));
            }

        } else if (pet.getWeight() != null) {
            tvWeight.setText(CommonUtil.doubleToDouble(Double.valueOf(pet.getWeight())) + " " + getString(R.string.Unit_kg));
        }
        imgSex.setImageDrawable(pet.getGender() == 1 ? getResources().getDrawable(R.drawable.gender_man) : getResources().getDrawable(R.drawable.gender_women));
        String str = PetUtils.getPetFoodInfo(this,pet);
        tvFood.setText(str);
        // The food line turns gray when it holds the "no food configured" text and black
        // otherwise.
        tvFood.setTextColor(getString(R.string.Food_no_config_now).equals(str) ?getResources().getColor(R.color.feeder_recommended_daily_gray):getResources().getColor(R.color.black));
        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig.builder()
                .url(pet.getAvatar())
                .imageView(imgAvatar)
                .errorPic((pet.getType().getId() == 1) ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                .build());
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void refreshHealthyFeed(HealthFeedBean healthFeedBean) {
        // Reset before the device scan, so a reload without D3/D4 devices switches the theme back.
        isContainsD3D4Device = false;
        this.healthFeedBean = healthFeedBean;
        feedAmount = healthFeedBean.getFeedAmount();
        requiredEnergy = healthFeedBean.getRequiredEnergy();
        // The cast keeps the bean's own list, so the removals below also change healthFeedBean's
        // device list.
        relateDevices = healthFeedBean.getRelateDevices() == null ? new ArrayList<>() : (ArrayList<RelateDevicesBean>) healthFeedBean.getRelateDevices();
        Iterator<RelateDevicesBean> iterator = relateDevices.iterator();
        while (iterator.hasNext()) {
            RelateDevicesBean relateDevicesBean = iterator.next();
            // Types 9 and 11 mark the D3/D4 theme. For example, types [6, 2] keep only the 6 and
            // leave the flag false; types [9, 6] keep both and set it.
            if (relateDevicesBean.getDevicetype() == 9 || relateDevicesBean.getDevicetype() == 11) {
                isContainsD3D4Device = true;
            }
            // only feeder device types are kept
            if (relateDevicesBean.getDevicetype() != 4 &&
                    relateDevicesBean.getDevicetype() != 6 &&
                    relateDevicesBean.getDevicetype() != 9 &&
                    relateDevicesBean.getDevicetype() != 11) {
                iterator.remove();
            }

        }
        // With no linked feeder left, the screen falls back to the D3/D4 theme and type code 9.
        if (relateDevices.size() == 0) {
            isContainsD3D4Device = true;
        }
        if (isEdit && isFirst) {
            healthyFeedWindow = new HealthyFeedWindow(this, false, this.healthFeedBean, mPresenter.curPet, isContainsD3D4Device ? 9 : 6, this);
            healthyFeedWindow.show(getWindow().getDecorView());
            isFirst = false;
        }
        if (!isContainsD3D4Device) {
            deviceColor = R.color.d2_main_color;
            tvEditFeed.setBackgroundResource(R.drawable.solid_feeder_main_color);
            tvFeedTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feed_device_tip), null, null, null);

        } else {
            deviceColor = R.color.d3_main_green;
            tvEditFeed.setBackgroundResource(R.drawable.solid_d3_main_color);
            tvFeedTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_feed_device_tip), null, null, null);

        }
        List<RelateDevicesBean> deviceBeans = relateDevices;

        // Only one or two linked feeders get a tip with clickable device names; with none, or with
        // three or more, the tip is hidden.
        switch (deviceBeans.size()) {
            case 0:
                tvFeedTip.setVisibility(View.GONE);
                break;
            case 1:
                tvFeedTip.setVisibility(View.VISIBLE);

                // Reads the display name of the device from DeviceCenterUtils. If the name is
                // empty, the tip is hidden instead of showing a link with no text.
                String deviceName1 = DeviceCenterUtils.getDevice(relateDevices.get(0).getDeviceId(), relateDevices.get(0).getDevicetype()).getDeviceData().getData().getName();
                if (!TextUtils.isEmpty(deviceName1)) {
                    String feedTip1 = String.format(getString(R.string.Pet_feed_plan_out_feeder_format), deviceName1);
                    SpannableString spannableString1 = new SpannableString(feedTip1);
                    // The link covers the first occurrence of the name in the formatted tip.
                    int index = feedTip1.indexOf(deviceName1);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Links are drawn underlined in the current theme colour, read when
                            // they are drawn.
                            ds.setColor(getResources().getColor(deviceColor));
                            ds.setUnderlineText(true);
                        }

                        @Override
                        public void onClick(View view) {
                            startActivityByDeviceIdAndType(relateDevices.get(0).getDeviceId(), relateDevices.get(0).getDevicetype());
                        }
                    };
                    spannableString1.setSpan(clickableSpan, index, index + deviceName1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A highlight colour of 0 is transparent, so tapping a link shows no highlight
                    // block.
                    tvFeedTip.setHighlightColor(0);
                    tvFeedTip.setText(spannableString1);
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpans.
                    tvFeedTip.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvFeedTip.setVisibility(View.GONE);
                }
                break;
            case 2:
                tvFeedTip.setVisibility(View.VISIBLE);

                String deviceName2 = DeviceCenterUtils.getDevice(relateDevices.get(0).getDeviceId(), relateDevices.get(0).getDevicetype()).getDeviceData().getData().getName();
                String deviceName3 = DeviceCenterUtils.getDevice(relateDevices.get(1).getDeviceId(), relateDevices.get(1).getDevicetype()).getDeviceData().getData().getName();
                if (!TextUtils.isEmpty(deviceName2) && !TextUtils.isEmpty(deviceName3)) {
                    String feedTip2 = String.format(getString(R.string.Pet_feed_plan_out_feeders_format), deviceName2, deviceName3);
                    SpannableString spannableString = new SpannableString(feedTip2);
                    int index = feedTip2.indexOf(deviceName2);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(deviceColor));
                            ds.setUnderlineText(true);
                        }

                        @Override
                        public void onClick(View view) {
                            startActivityByDeviceIdAndType(relateDevices.get(0).getDeviceId(), relateDevices.get(0).getDevicetype());
                        }
                    };
                    spannableString.setSpan(clickableSpan, index, index + deviceName2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second name is searched only after the end of the first one, so it
                    // cannot land on the first name if both match. Example: in "Plan from A and B"
                    // the first name A sits at 10, the search starts at 11, finds B at 5, and the
                    // span covers 16 to 17.
                    int secondIndex = feedTip2.substring(index + deviceName2.length()).indexOf(deviceName3);
                    ClickableSpan secondClickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(deviceColor));
                            ds.setUnderlineText(true);
                        }

                        @Override
                        public void onClick(View view) {
                            startActivityByDeviceIdAndType(relateDevices.get(1).getDeviceId(), relateDevices.get(1).getDevicetype());
                        }
                    };
                    spannableString.setSpan(secondClickableSpan, deviceName2.length() + index + secondIndex, index + deviceName2.length() + secondIndex + deviceName3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvFeedTip.setHighlightColor(0);
                    tvFeedTip.setText(spannableString);
                    tvFeedTip.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvFeedTip.setVisibility(View.GONE);
                }
                break;
            default:
                tvFeedTip.setVisibility(View.GONE);
                break;
        }
        // Cleared before the reload so the snapshot holds only the items of this schedule.
        tempDeviceAdapterList.clear();
        String str;
        int feedNumbers;
        // Shows the feed amount in grams when positive, otherwise the energy in kilocalories when
        // positive, otherwise the (zero or negative) gram amount.
        if (healthFeedBean.getFeedAmount() > 0) {
            str = healthFeedBean.getFeedAmount() + getString(R.string.Unit_g);
            feedNumbers = String.valueOf(healthFeedBean.getFeedAmount()).length();
        } else if (healthFeedBean.getRequiredEnergy() > 0) {
            str = healthFeedBean.getRequiredEnergy() + getString(R.string.Unit_kilocalorie);
            feedNumbers = String.valueOf(healthFeedBean.getRequiredEnergy()).length();
        } else {
            str = healthFeedBean.getFeedAmount() + getString(R.string.Unit_g);
            feedNumbers = String.valueOf(healthFeedBean.getFeedAmount()).length();
        }
        // Everything after the number, which is the unit text, is drawn at 70% size. With an
        // amount of 85, feedNumbers is 2, so the span runs from index 2 to the end.
        SpannableString superscriptSpannableString = new SpannableString(str);
        superscriptSpannableString.setSpan(new RelativeSizeSpan(0.7f), feedNumbers, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAmount.setText(superscriptSpannableString);
        rcvFeed.setLayoutManager(new LinearLayoutManager(this));
        ScheduleBean scheduleBean = healthFeedBean.getSchedule();
        // Totals default to 0 when no schedule came back. In that case the previous adapter, if
        // any, stays attached.
        totalTimes = 0;
        totalAmount = 0;
        if (scheduleBean != null) {
            totalTimes = scheduleBean.getTotalTimes();
            totalAmount = scheduleBean.getTotalAmount();
            deviceHealthFeedListAdapter = new DeviceHealthFeedListAdapter(this, mPresenter.curPet, this);
            // The items are sorted before they reach the adapter and the snapshot, so both start
            // in the same order.
            Collections.sort(scheduleBean.getFeed().getItems());
            deviceHealthFeedListAdapter.setData(scheduleBean.getFeed().getItems());
            rcvFeed.setAdapter(deviceHealthFeedListAdapter);
            // The snapshot holds the same item objects as the adapter, in a separate list.
            tempDeviceAdapterList.addAll(scheduleBean.getFeed().getItems());
        }
        tvPlanCount.setText(String.valueOf(totalTimes));
        tvPlanAmount.setText(totalAmount + getString(R.string.Unit_g));

    }

    /**
     * Opens the home screen that matches the device type: 4, 6, 9 and 11 each have their own
     * screen, and any other type opens the D4s screen. The tip links only pass types that survived
     * the filter in refreshHealthyFeed.
     */
    public void startActivityByDeviceIdAndType(long deviceId, int deviceType) {
        if (deviceType == 4) {
            Intent feederIntent = new Intent(HealthyFeedActivity.this, FeederHomeActivity.class);
            feederIntent.putExtra("EXTRA_FEEDER_ID", deviceId);
            launchActivity(feederIntent);
        } else if (deviceType == 6) {
            Intent feederIntent = new Intent(HealthyFeedActivity.this, D2HomeActivity.class);
            feederIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
            launchActivity(feederIntent);
        } else if (deviceType == 9) {
            launchActivity(D3HomeActivity.newIntent(HealthyFeedActivity.this, deviceId));
        } else if (deviceType == 11) {
            launchActivity(D4HomeActivity.newIntent(HealthyFeedActivity.this, deviceId));
        } else{
            launchActivity(D4sHomeActivity.newIntent(HealthyFeedActivity.this, deviceId));

        }
    }

    @Override
    public void saveFeedSuccess() {
        // Leaves edit mode, then reloads through the presenter so the totals and the snapshot come
        // from the saved data.
        tvEditFeed.setVisibility(View.VISIBLE);
        rlEditFeed.setVisibility(View.GONE);
        llFeedAdd.setVisibility(View.GONE);
        if (deviceHealthFeedListAdapter != null) {
            deviceHealthFeedListAdapter.setEdit(false);
            deviceHealthFeedListAdapter.sortAndNotifyDataSetChanged();
        }
        isChanged = false;
        mPresenter.initParams(petId);
        // refreshData in this class also subscribes to this event type; it reloads again and posts
        // HomeUpdateEvent.
        EventBus.getDefault().post(new RefreshFeedDataEvent());
    }

    @Override
    public void restoreDefaultSuccess(ResetFeedData object) {
        // Defaults may arrive before any schedule was loaded, so the adapter is created on demand.
        if (deviceHealthFeedListAdapter == null) {
            deviceHealthFeedListAdapter = new DeviceHealthFeedListAdapter(this, mPresenter.curPet, this);
            rcvFeed.setAdapter(deviceHealthFeedListAdapter);
        }
        // The default items replace the list but not the snapshot, so getDataIsChange can report
        // them as unsaved changes.
        deviceHealthFeedListAdapter.setData(object.getFeed().getItems());
        deviceHealthFeedListAdapter.sortAndNotifyDataSetChanged();
        updateWindow();
        getDataIsChange();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results of the plan-item editor (request 17) are handled; a cancelled
        // edit changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                // The returned FeederPlanItem is turned into an ItemsBean, the row type the
                // adapter holds.
                FeederPlanItem feederPlanItem = (FeederPlanItem) data.getSerializableExtra("EXTRA_FEEDER_PLAN_ITEM");
                boolean isDeleteFeed = data.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                ItemsBean itemsBean = new ItemsBean(String.valueOf(feederPlanItem.getId()), feederPlanItem.getDeviceId(), feederPlanItem.getDeviceType(), feederPlanItem.getTime(), feederPlanItem.getAmount(), feederPlanItem.getName());
                if (isDeleteFeed) {
                    // Removes the row that onFeederListClick recorded in position.
                    deviceHealthFeedListAdapter.getData().remove(position);
                    deviceHealthFeedListAdapter.sortAndNotifyDataSetChanged();
                } else {
                    // No adapter yet means no schedule was loaded, so the new item starts a
                    // one-row list.
                    if (deviceHealthFeedListAdapter == null) {
                        deviceHealthFeedListAdapter = new DeviceHealthFeedListAdapter(this, mPresenter.curPet, this);
                        List<ItemsBean> itemsBeans = new ArrayList<>();
                        itemsBeans.add(itemsBean);
                        deviceHealthFeedListAdapter.setData(itemsBeans);
                        rcvFeed.setAdapter(deviceHealthFeedListAdapter);
                    } else if (position == -1) {
                        deviceHealthFeedListAdapter.getData().add(itemsBean);
                        deviceHealthFeedListAdapter.sortAndNotifyDataSetChanged();
                    } else {
                        deviceHealthFeedListAdapter.getData().set(position, itemsBean);
                        deviceHealthFeedListAdapter.sortAndNotifyDataSetChanged();
                    }
                }
                updateWindow();
                // The count and the grams are recomputed from the edited list rather than taken
                // from the loaded totals; for example, items of 30 g and 40 g show 2 and 70 g.
                tvPlanCount.setText(String.valueOf(deviceHealthFeedListAdapter.getData().size()));
                int totalAmount = 0;
                for (ItemsBean bean : deviceHealthFeedListAdapter.getData()) {
                    totalAmount += bean.getAmount();
                }
                tvPlanAmount.setText(String.valueOf(totalAmount) + getString(R.string.Unit_g));
                // getDataIsChange can only set the flag to true, so it is cleared first to get a
                // fresh comparison.
                isChanged = false;
                getDataIsChange();
                // When the edited list differs from the snapshot, the edit bar and the add row are
                // hidden and the edit entry is shown again.
                if (isChanged) {
                    rlEditFeed.setVisibility(View.GONE);
                    tvEditFeed.setVisibility(View.VISIBLE);
                    llFeedAdd.setVisibility(View.GONE);
                    if (deviceHealthFeedListAdapter != null) {
                        deviceHealthFeedListAdapter.sortAndNotifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Copies the adapter's current list into the bean held by the open popup, creating any missing
     * bean, schedule or feed layer, then refreshes it. It dereferences
     * deviceHealthFeedListAdapter, so it expects an adapter whenever the popup is showing. Nothing
     * happens while the popup is closed.
     */
    private void updateWindow() {
        if (healthyFeedWindow != null && healthyFeedWindow.isShowing()) {
            // This local shadows the field of the same name and refers to the popup's own bean.
            HealthFeedBean healthFeedBean = healthyFeedWindow.getHealthFeedBean();
            if (healthFeedBean != null) {
                ScheduleBean scheduleBean = healthFeedBean.getSchedule();
                if (scheduleBean != null) {
                    FeedBean feedBean = scheduleBean.getFeed();
                    if (feedBean != null) {
                        // Existing layers are changed in place, so the popup's bean ends up
                        // holding the adapter's list object.
                        feedBean.setItems(deviceHealthFeedListAdapter.getData());
                    } else {
                        feedBean = new FeedBean();
                        feedBean.setItems(deviceHealthFeedListAdapter.getData());
                        scheduleBean.setFeed(feedBean);
                    }
                } else {
                    scheduleBean = new ScheduleBean();
                    FeedBean feedBean = new FeedBean();
                    feedBean.setItems(deviceHealthFeedListAdapter.getData());
                    scheduleBean.setFeed(feedBean);
                    healthFeedBean.setSchedule(scheduleBean);
                }
            } else {
                healthFeedBean = new HealthFeedBean();
                ScheduleBean scheduleBean = new ScheduleBean();
                FeedBean feedBean = new FeedBean();
                feedBean.setItems(deviceHealthFeedListAdapter.getData());
                scheduleBean.setFeed(feedBean);
                healthFeedBean.setSchedule(scheduleBean);
                // Only a newly created bean has to be handed back to the popup; in the other
                // branches the popup already holds the bean that was changed.
                healthyFeedWindow.setHealthFeedBean(healthFeedBean);
            }
            healthyFeedWindow.notifyDataSetChanged();
        }

    }

    @Override
    public void onViewClick(ItemsBean itemsBean, int position) {
        healthyFeedWindow = new HealthyFeedWindow(this, false, healthFeedBean, mPresenter.curPet, isContainsD3D4Device ? 9 : 6, this);
        healthyFeedWindow.show(getWindow().getDecorView());
    }

    @Subscriber
    public void refreshData(RefreshFeedDataEvent refreshFeedDataEvent) {
        mPresenter.initParams(petId);
        EventBus.getDefault().post(new HomeUpdateEvent());

    }

    @Override
    public void onLinkClick() {
        launchActivity(WebviewActivity.newIntent(this, getString(R.string.Know_more), ApiTools.getWebUrlByKey("petfaq")));

    }

    /**
     * Compares the adapter's list with the snapshot. A size difference means changed. For equal
     * sizes, it first compares time, then device type and id, index by index, and finally uses
     * contentEquals on pairs that equals() matches. Example: a snapshot of 08:00 and 18:00 against
     * a list of 08:00 and 19:00 differs at index 1. It never clears isChanged itself.
     */
    public void getDataIsChange() {
        if (tempDeviceAdapterList.size() == deviceHealthFeedListAdapter.getData().size()) {
            for (int m = 0; m < tempDeviceAdapterList.size(); m++) {
                if (tempDeviceAdapterList.get(m).getTime() != deviceHealthFeedListAdapter.getData().get(m).getTime()) {
                    isChanged = true;
                    break;
                }
            }
            for (int m = 0; m < tempDeviceAdapterList.size(); m++) {
                if (tempDeviceAdapterList.get(m).getDeviceType() != deviceHealthFeedListAdapter.getData().get(m).getDeviceType() || tempDeviceAdapterList.get(m).getDeviceId() != deviceHealthFeedListAdapter.getData().get(m).getDeviceId()) {
                    isChanged = true;
                    break;
                }
            }
            if (!isChanged) {
                // Runs only when order, times and devices all line up. The break leaves only the
                // inner loop, so the remaining snapshot items are still visited.
                for (int m = 0; m < tempDeviceAdapterList.size(); m++) {
                    for (ItemsBean itemsBean : deviceHealthFeedListAdapter.getData()) {
                        if (tempDeviceAdapterList.get(m).equals(itemsBean)) {
                            if (!tempDeviceAdapterList.get(m).contentEquals(itemsBean)) {
                                isChanged = true;
                                break;
                            }
                        }
                    }
                }
            }


        } else {
            isChanged = true;
        }
    }

    @Override
    public void onAddClick() {
        position = -1;
        FeederPlan plan = new FeederPlan();

        Intent intent = new Intent(HealthyFeedActivity.this, D2PlanItemEditActivity.class);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_DEVICE_ID", relateDevices);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
        intent.putExtra("com.tordavia.android.EXTRA_IS_CONTAINS_D3", isContainsD3D4Device);
        intent.putExtra("EXTRA_FEEDER_PLAN", plan);
        intent.putExtra("EXTRA_FEEDER_LIST", deviceHealthFeedListAdapter == null ? null : deviceHealthFeedListAdapter.getData());
        intent.putExtra("EXTRA_FEEDER_CLICK_POSITION", position);
        startActivityForResult(intent, 17);
    }

    @Override
    public void onFeederListClick(ItemsBean item, int position) {
        // Stored so onActivityResult knows which row to replace or remove.
        this.position = position;
        // An empty id maps to 0; a non-numeric id makes parseInt throw NumberFormatException.
        FeederPlanItem feederPlanItem = new FeederPlanItem(TextUtils.isEmpty(item.getId()) ? 0 : Integer.parseInt(item.getId()), item.getAmount(), item.getName(), item.getTime(), item.getDeviceId(), item.getDeviceType());
        // The id passed to the constructor is replaced with 0 straight away, so the edit screen
        // always gets the item with id 0.
        feederPlanItem.setId(0);
        FeederPlan plan = new FeederPlan();
        Intent intent = new Intent(HealthyFeedActivity.this, D2PlanItemEditActivity.class);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_DEVICE_ID", relateDevices);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
        intent.putExtra("EXTRA_FEEDER_PLAN", plan);
        intent.putExtra("com.tordavia.android.EXTRA_IS_CONTAINS_D3", isContainsD3D4Device);
        // Unlike the add path, the clicked item itself goes along for editing.
        intent.putExtra("EXTRA_FEEDER_PLAN_ITEM", feederPlanItem);
        intent.putExtra("EXTRA_FEEDER_LIST", deviceHealthFeedListAdapter == null ? null : deviceHealthFeedListAdapter.getData());
        intent.putExtra("EXTRA_FEEDER_CLICK_POSITION", position);
        startActivityForResult(intent, 17);
    }

    @Override
    public void onRecommendClick() {
        // Asks for the recommended default plan; the result arrives in restoreDefaultSuccess.
        mPresenter.restoreDefault(petId);
    }

    @Override
    public void onSaveClick() {
        if (deviceHealthFeedListAdapter != null) {
            mPresenter.saveFeed(petId, deviceHealthFeedListAdapter.getData());
        } else {
            tvEditFeed.setVisibility(View.VISIBLE);
            rlEditFeed.setVisibility(View.GONE);
            llFeedAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {
        // Closing the popup drops any unsaved edits by restoring the snapshot.
        resetView();

    }
}
