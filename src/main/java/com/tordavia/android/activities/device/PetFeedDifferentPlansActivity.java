/*
 * Lets the user assign pet feeding for one day of a multi-day plan and returns the whole plan. The
 * intent carries a device id, a device type, a day index and the full list of daily plans as JSON,
 * which is parsed with Gson. The presenter receives the ids through initParam, pets arrive in
 * refreshPetFeed and fill a PetFeedAdapter, and Save sends the adapter's items to editDeviceFeed.
 * On success the returned items replace the items of the chosen day, and the full list plus the
 * day index go back to the caller with RESULT_OK.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tordavia.android.activities.device.component.DaggerPetFeedDifferentPlansComponent;
import com.tordavia.android.activities.device.contract.PetFeedDifferentPlansContract;
import com.tordavia.android.activities.device.module.PetFeedDifferentPlansModule;
import com.tordavia.android.activities.device.presenter.PetFeedDifferentPlansPresenter;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;
import com.tordavia.oversea.R;

import java.util.List;

public class PetFeedDifferentPlansActivity extends BaseActivity<PetFeedDifferentPlansPresenter> implements PetFeedDifferentPlansContract.View {

    private long deviceId;
    private int deviceType;
    /**
     * Index into differentFeederPlans; the result replaces only the entry at this index.
     */
    private int day;
    private PetFeedAdapter petFeedAdapter;
    /**
     * Parsed from the plan JSON; stays null when that string is null or empty.
     */
    private List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans;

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
        DaggerPetFeedDifferentPlansComponent
                .builder()
                .appComponent(appComponent)
                .petFeedDifferentPlansModule(new PetFeedDifferentPlansModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_pet_feed_different_plans;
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
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            // Restored with the rest of the state; with no saved value Bundle.getInt yields 0.
            day = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
            String differentPlans = savedInstanceState.getString("com.tordavia.android.EXTRA_DEVICE_PLAN");
            // TextUtils.isEmpty treats null and "" alike, so a missing extra leaves the list null
            // instead of being parsed.
            if (!TextUtils.isEmpty(differentPlans)) {
                Gson gson = new Gson();
                differentFeederPlans = gson.fromJson(differentPlans,
                        new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType());
            }
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            day = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
            String differentPlans = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
            if (!TextUtils.isEmpty(differentPlans)) {
                Gson gson = new Gson();
                differentFeederPlans = gson.fromJson(differentPlans,
                        new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType());
            }
        }
        // Views are bound only after the extras are read, and before anything below uses them.
        initViews();
        toolbarTitle.setText(getResources().getString(R.string.Pet_feed_list));
        setTitle(getResources().getString(R.string.Pet_feed_list));
        tvConfirm.setVisibility(View.INVISIBLE);
        rvPetFeed.setLayoutManager(new LinearLayoutManager(this));
        // The ids go to the presenter; pets come back through refreshPetFeed.
        mPresenter.initParam(deviceId, deviceType);
        // Save does nothing until refreshPetFeed has built an adapter from a non-empty pet list.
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

        // Background chosen by device type; 6 and 4 share a drawable, and other types keep the
        // layout default.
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
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", day);
        // Written only when non-null; on restore the missing key reads as null, isEmpty holds and
        // the list again stays null, so both paths agree.
        if (differentFeederPlans != null) {
            Gson gson = new Gson();
            outState.putString("com.tordavia.android.EXTRA_DEVICE_PLAN", gson.toJson(differentFeederPlans,
                    new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType()));
        }
    }

    /**
     * The daily plans travel as a JSON string, the same form initData parses and the result
     * returns, rather than as Parcelables.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, int day,
                                   List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans) {
        Intent intent = new Intent(context, PetFeedDifferentPlansActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", day);
        Gson gson = new Gson();
        String planStr = gson.toJson(differentFeederPlans,
                new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType());
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN", planStr);
        return intent;
    }

    @Override
    public void refreshPetFeed(List<MyOwnPetsRsp.MyOwnPetsResult> petsList) {
        // Null or empty pet list: hide the list area and show the create-pet entry and prompt.
        if (petsList == null || petsList.size() == 0) {
            llBg.setVisibility(View.GONE);
            llCreatePet.setVisibility(View.VISIBLE);
            tvCreatePetPrompt.setVisibility(View.VISIBLE);
        } else {
            llBg.setVisibility(View.VISIBLE);
            // Each call builds a fresh adapter, so Save reads the most recent pets.
            petFeedAdapter = new PetFeedAdapter(this, deviceType, deviceId);
            petFeedAdapter.setItems(petsList);
            rvPetFeed.setAdapter(petFeedAdapter);
            llCreatePet.setVisibility(View.GONE);
            tvCreatePetPrompt.setVisibility(View.GONE);

            // A sole pet starts checked and the list is redrawn to show it.
            if (petsList.size() == 1) {
                petFeedAdapter.getItems().get(0).setChecked(true);
                petFeedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void editDeviceFeedSuccess(List<FeederPlanItem> feedPlanList) {
        // Replaces this day's items instead of appending: if day 2 held three items and one comes
        // back, day 2 now holds one, and other days are unchanged.
        differentFeederPlans.get(day).setItems(feedPlanList);
        Intent intent = new Intent();
        // The day index is echoed back so the caller knows which entry changed.
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", day);
        Gson gson = new Gson();
        // The whole list is re-serialized, not just the changed day.
        String planStr = gson.toJson(differentFeederPlans, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType());
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN", planStr);
        setResult(RESULT_OK, intent);
        // finish() comes after setResult so the caller receives the updated plan.
        finish();
    }
}
