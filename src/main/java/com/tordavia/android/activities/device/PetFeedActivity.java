/*
 * Lets the user assign feeding to pets for one feeder and returns the combined plan list. The
 * launch intent carries a device id, a device type and a JSON array of existing FeederPlanItem
 * objects, which initData parses with Gson. The presenter receives the ids through initParam, the
 * pets arrive in refreshPetFeed and fill a PetFeedAdapter, and Save sends the adapter's items to
 * editDeviceFeed. editDeviceFeedSuccess appends the returned items to the parsed list and hands it
 * back as JSON with RESULT_OK.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.adapter.PetFeedAdapter;
import com.tordavia.android.activities.device.component.DaggerPetFeedComponent;
import com.tordavia.android.activities.device.contract.PetFeedContract;
import com.tordavia.android.activities.device.module.PetFeedModule;
import com.tordavia.android.activities.device.presenter.PetFeedPresenter;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;
import com.tordavia.oversea.R;

import java.util.List;

public class PetFeedActivity extends BaseActivity<PetFeedPresenter> implements PetFeedContract.View{

    private long deviceId;
    private int deviceType;
    /**
     * Parsed from feederPlanItemsStr; editDeviceFeedSuccess appends to it before returning it.
     */
    private List<FeederPlanItem> feederPlanItems;
    /**
     * Null until refreshPetFeed receives at least one pet; the Save handler checks this.
     */
    private PetFeedAdapter petFeedAdapter;
    /**
     * Raw JSON kept for onSaveInstanceState, so recreation reparses the original string rather
     * than saving the list.
     */
    private String feederPlanItemsStr;

    private TextView toolbarTitle;
    private TextView tvConfirm;
    private RecyclerView rvPetFeed;
    private LinearLayout llBg;
    private TextView tvCreatePetPrompt;
    private TextView tvCreatePet;
    private LinearLayout llCreatePet;
    private TextView tvSave;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger builds the component with a module wrapping this activity as the contract view,
        // then injects mPresenter.
        DaggerPetFeedComponent
                .builder()
                .appComponent(appComponent)
                .petFeedModule(new PetFeedModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_pet_feed;
    }

    /**
     * 初始化View控件
     */
    private void initViews() {
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        rvPetFeed = findViewById(R.id.rv_pet_feed);
        llBg = findViewById(R.id.ll_bg);
        tvCreatePetPrompt = findViewById(R.id.tv_create_pet_prompt);
        tvCreatePet = findViewById(R.id.tv_create_pet);
        llCreatePet = findViewById(R.id.ll_create_pet);
        tvSave = findViewById(R.id.tv_save);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes precedence over the launch intent; missing intent extras fall back to
        // 0 for both id and type.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            feederPlanItemsStr = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            feederPlanItemsStr = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
        }
        // Views are bound after the extras are read and before any view is touched below.
        initViews();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // FeederPlanItem objects rather than maps.
        feederPlanItems = gson.fromJson(feederPlanItemsStr, new TypeToken<List<FeederPlanItem>>(){}.getType());

        toolbarTitle.setText(getResources().getString(R.string.Pet_feed_list));
        setTitle(getResources().getString(R.string.Pet_feed_list));
        // The toolbar confirm is hidden; saving goes through tvSave.
        tvConfirm.setVisibility(View.INVISIBLE);
        rvPetFeed.setLayoutManager(new LinearLayoutManager(this));
        // Hands the ids to the presenter; the pet list reaches the screen through refreshPetFeed.
        mPresenter.initParam(deviceId, deviceType);
        // Taps before any pet list has been shown do nothing.
        tvSave.setOnClickListener(view -> {
            if (petFeedAdapter == null) {
                return;
            }
            mPresenter.editDeviceFeed(petFeedAdapter.getItems());
        });

        llCreatePet.setOnClickListener(view->
        {
            launchActivity(new Intent(this,PetCreateActivity.class));
        });

        // Picks the Save background by device type; types 6 and 4 share one drawable, and any
        // other type keeps the layout's own background.
        if(deviceType == 6)
        {
            tvSave.setBackgroundResource(R.drawable.solid_d2_green_btn_with_radius);
        }
        else if(deviceType == 4)
        {
            tvSave.setBackgroundResource(R.drawable.solid_d2_green_btn_with_radius);
        }
        else if(deviceType == 9)
        {
            tvSave.setBackgroundResource(R.drawable.solid_d3_green_btn_with_radius);
        }
        else if(deviceType == 11)
        {
            tvSave.setBackgroundResource(R.drawable.solid_d4_yellow_btn_with_radius);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        // Stores the original string, not the parsed list; items are only appended on success, and
        // the activity finishes right after.
        outState.putString("com.tordavia.android.EXTRA_STRING", feederPlanItemsStr);
    }

    /**
     * feeds must be a JSON array of FeederPlanItem, the format initData parses and the result
     * returns.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, String feeds) {
        Intent intent = new Intent(context, PetFeedActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", feeds);
        return intent;
    }

    @Override
    public void refreshPetFeed(List<MyOwnPetsRsp.MyOwnPetsResult> petsList) {
        // No pets: hide the list area and show the create-pet entry and prompt instead.
        if (petsList == null || petsList.size() == 0) {
            llBg.setVisibility(View.GONE);
            llCreatePet.setVisibility(View.VISIBLE);
            tvCreatePetPrompt.setVisibility(View.VISIBLE);
        } else {
            llBg.setVisibility(View.VISIBLE);
            // A new adapter on each call replaces any earlier one, so Save sends the items of the
            // latest list.
            petFeedAdapter = new PetFeedAdapter(this, deviceType, deviceId);
            petFeedAdapter.setItems(petsList);
            rvPetFeed.setAdapter(petFeedAdapter);
            llCreatePet.setVisibility(View.GONE);
            tvCreatePetPrompt.setVisibility(View.GONE);

            // With exactly one pet it starts checked; notifyDataSetChanged redraws the row to show
            // it.
            if (petsList.size() == 1) {
                petFeedAdapter.getItems().get(0).setChecked(true);
                petFeedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void editDeviceFeedSuccess(List<FeederPlanItem> feedPlanList) {
        // Appends rather than replaces: two existing items plus one returned gives three in the
        // result.
        feederPlanItems.addAll(feedPlanList);
        Intent intent = new Intent();
        Gson gson = new Gson();
        // Serialized with the same list type used for parsing, under the same extra key as the
        // input.
        intent.putExtra("com.tordavia.android.EXTRA_STRING",gson.toJson(feederPlanItems, new TypeToken<List<FeederPlanItem>>(){}.getType()));
        setResult(RESULT_OK, intent);
        finish();
    }
}
