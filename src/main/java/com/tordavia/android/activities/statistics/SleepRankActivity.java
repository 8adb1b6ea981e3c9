/*
 * Shows a sleep ranking screen centred on one pet: that pet's rank, time value, name, avatar and
 * yesterday's date, plus a podium for the first three entries and a scrolling list of all entries.
 * initData reads four inputs from saved state or from the intent built by newIntent, fills the
 * pet's own panel, then starts the presenter with the device type. refreshRankList is the view
 * callback that fills the podium and the list. onSaveInstanceState writes the same four values
 * back under the same keys, so a recreated activity shows the same pet.
 */
package com.tordavia.android.activities.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.statistics.adapter.SleepRankAdapter;
import com.tordavia.android.activities.statistics.component.DaggerSleepRankComponent;
import com.tordavia.android.activities.statistics.contract.SleepRankContract;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsRankList;
import com.tordavia.android.activities.statistics.module.SleepRankModule;
import com.tordavia.android.activities.statistics.presenter.SleepRankPresenter;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SleepRankActivity extends BaseActivity<SleepRankPresenter> implements SleepRankContract.View {

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private ImageView toolbarSetting;
    private AutoToolbar toolbar;
    private ImageView ivFirstBg;
    private ImageView ivFirstPet;
    private ImageView ivFirstPetMask;
    private TextView tvFirstPetName;
    private RelativeLayout rlFirstPet;
    private ImageView ivSecondBg;
    private ImageView ivSecondPet;
    private ImageView ivSecondPetMask;
    private TextView tvSecondPetName;
    private RelativeLayout rlSecondPet;
    private ImageView ivThirdBg;
    private ImageView ivThirdPet;
    private ImageView ivThirdPetMask;
    private TextView tvThirdPetName;
    private RelativeLayout rlThirdPet;
    private ImageView ivRankBg;
    private RelativeLayout rlTopPanel;
    private ImageView ivMyRankShade;
    private TextView tvTime;
    private TextView tvMyRank;
    private ImageView ivPetAvatar;
    private TextView tvName;
    private TextView tvCalorie;
    private LinearLayout llMyRankPanel;
    private RecyclerView rvRank;
    private RelativeLayout rlMyRankPanel;

    /**
     * Device type handed to the presenter in initData; it is 12 when the launching intent carries
     * none.
     */
    private int deviceType;
    /**
     * Id of the pet whose own rank is shown. It may be null, in which case the lookup finds no pet
     * and the name and avatar are left as the layout has them.
     */
    private String petId;
    /**
     * The pet's own rank; 0 is displayed as a dash rather than a number.
     */
    private int rank;
    /**
     * Time value in seconds, formatted by StatisticsUtils and shown in tvCalorie.
     */
    private int seconds;
    /**
     * Formats yesterday's date for tvTime, using the device's default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Builds the screen's Dagger component from the app-wide component and a module that holds
     * this activity as the contract view. It then injects this activity, which sets mPresenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSleepRankComponent.builder()
                .appComponent(appComponent)
                .sleepRankModule(new SleepRankModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_sleep_rank;
    }

    /**
     * Binds every view field. It must run before any field is touched, which is why initData calls
     * it first.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivFirstBg = (ImageView) findViewById(R.id.iv_first_bg);
        ivFirstPet = (ImageView) findViewById(R.id.iv_first_pet);
        ivFirstPetMask = (ImageView) findViewById(R.id.iv_first_pet_mask);
        tvFirstPetName = (TextView) findViewById(R.id.tv_first_pet_name);
        rlFirstPet = (RelativeLayout) findViewById(R.id.rl_first_pet);
        ivSecondBg = (ImageView) findViewById(R.id.iv_second_bg);
        ivSecondPet = (ImageView) findViewById(R.id.iv_second_pet);
        ivSecondPetMask = (ImageView) findViewById(R.id.iv_second_pet_mask);
        tvSecondPetName = (TextView) findViewById(R.id.tv_second_pet_name);
        rlSecondPet = (RelativeLayout) findViewById(R.id.rl_second_pet);
        ivThirdBg = (ImageView) findViewById(R.id.iv_third_bg);
        ivThirdPet = (ImageView) findViewById(R.id.iv_third_pet);
        ivThirdPetMask = (ImageView) findViewById(R.id.iv_third_pet_mask);
        tvThirdPetName = (TextView) findViewById(R.id.tv_third_pet_name);
        rlThirdPet = (RelativeLayout) findViewById(R.id.rl_third_pet);
        ivRankBg = (ImageView) findViewById(R.id.iv_rank_bg);
        rlTopPanel = (RelativeLayout) findViewById(R.id.rl_top_panel);
        ivMyRankShade = (ImageView) findViewById(R.id.iv_my_rank_shade);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvMyRank = (TextView) findViewById(R.id.tv_my_rank);
        ivPetAvatar = (ImageView) findViewById(R.id.iv_pet_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCalorie = (TextView) findViewById(R.id.tv_calorie);
        llMyRankPanel = (LinearLayout) findViewById(R.id.ll_my_rank_panel);
        rvRank = (RecyclerView) findViewById(R.id.rv_rank);
        rlMyRankPanel = (RelativeLayout) findViewById(R.id.rl_my_rank_panel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        setTitle(R.string.Sleep_rank);
        // Restored state takes precedence over the intent, so a recreated screen keeps the same
        // pet. Missing keys read as 0 or null here, with no fallback to 12 for the device type.
        if (savedInstanceState != null) {
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            petId = savedInstanceState.getString("com.tordavia.android.EXTRA_PET_ID");
            rank = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
            seconds = savedInstanceState.getInt("EXTRA_TIME");
        } else {
            // First launch reads the extras written by newIntent. Rank and seconds default to 0
            // and petId to null.
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 12);
            rank = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
            seconds = getIntent().getIntExtra("EXTRA_TIME", 0);
            petId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");

        }
        rvRank.setLayoutManager(new LinearLayoutManager(this));
        // Rank 0 means there is no rank and shows "-" at 16dip; a rank of 7, for example, shows
        // "7" at 14dip.
        tvMyRank.setText(rank==0 ? "-" : String.valueOf(rank));
        tvMyRank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, rank == 0 ? 16 : 14);
        // The seconds value goes to StatisticsUtils with an empty prefix, 1.1f and true, and the
        // returned spannable is shown as is.
        tvCalorie.setText(StatisticsUtils.getTimeSpannableString(this, "", seconds, 1.1f, true));

        // The ranking shown is for yesterday
        Calendar calendar = Calendar.getInstance();
        // Adding -1 to DAY_OF_MONTH lets Calendar roll back across month and year boundaries, so
        // on the first of a month this yields the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        tvTime.setText(dateFormat.format(calendar.getTime()));
        // If no pet matches petId, the name and avatar keep whatever the layout sets.
        Pet pet = UserInforUtils.getPetById(petId);
        // The avatar is loaded through the app component's image loader with a circle crop, the
        // same way the podium avatars are loaded below.
        if (pet != null) {
            tvName.setText(pet.getName());
            ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                    .url(pet.getAvatar())
                    .imageView(ivPetAvatar)
                    .transformation(new GlideCircleTransform(this))
                    .build());
        }

        // Runs last, after every view is bound and the pet's own panel is filled, so any callback
        // into refreshRankList finds the views ready.
        mPresenter.initParams(deviceType);

    }

    @Override
    public void refreshRankList(SleepStatisticsRankList list) {
        // A null list, null items or an empty item list hides all three podium slots.
        if (list == null || list.getItems() == null || list.getItems().size() == 0) {
            ivFirstBg.setVisibility(View.GONE);
            ivFirstPet.setVisibility(View.GONE);
            ivFirstPetMask.setVisibility(View.GONE);
            tvFirstPetName.setVisibility(View.GONE);
            ivSecondBg.setVisibility(View.GONE);
            ivSecondPet.setVisibility(View.GONE);
            ivSecondPetMask.setVisibility(View.GONE);
            tvSecondPetName.setVisibility(View.GONE);
            ivThirdBg.setVisibility(View.GONE);
            ivThirdPet.setVisibility(View.GONE);
            ivThirdPetMask.setVisibility(View.GONE);
            tvThirdPetName.setVisibility(View.GONE);
        } else if (list.getItems().size() == 1) {
            // One item: the second and third slots are hidden and only the first slot is filled,
            // from item 0.
            ivSecondBg.setVisibility(View.GONE);
            ivSecondPet.setVisibility(View.GONE);
            ivSecondPetMask.setVisibility(View.GONE);
            tvSecondPetName.setVisibility(View.GONE);
            ivThirdBg.setVisibility(View.GONE);
            ivThirdPet.setVisibility(View.GONE);
            ivThirdPetMask.setVisibility(View.GONE);
            tvThirdPetName.setVisibility(View.GONE);
            ivFirstBg.setVisibility(View.VISIBLE);
            ivFirstPet.setVisibility(View.VISIBLE);
            ivFirstPetMask.setVisibility(View.VISIBLE);
            tvFirstPetName.setVisibility(View.VISIBLE);
            SleepStatisticsRankList.ItemsBean itemsBean = list.getItems().get(0);
            // Podium names and avatars come from each item's petName and avatar, and each avatar
            // is cropped to a circle like the pet's own.
            tvFirstPetName.setText(itemsBean.getPetName());
            ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                    .url(itemsBean.getAvatar())
                    .imageView(ivFirstPet)
                    .transformation(new GlideCircleTransform(this))
                    .build());
        } else if (list.getItems().size() == 2) {
            // Two items: items 0 and 1 fill the first and second slots, and the third slot stays
            // hidden.
            ivSecondBg.setVisibility(View.VISIBLE);
            ivSecondPet.setVisibility(View.VISIBLE);
            ivSecondPetMask.setVisibility(View.VISIBLE);
            tvSecondPetName.setVisibility(View.VISIBLE);
            ivThirdBg.setVisibility(View.GONE);
            ivThirdPet.setVisibility(View.GONE);
            ivThirdPetMask.setVisibility(View.GONE);
            tvThirdPetName.setVisibility(View.GONE);
            ivFirstBg.setVisibility(View.VISIBLE);
            ivFirstPet.setVisibility(View.VISIBLE);
            ivFirstPetMask.setVisibility(View.VISIBLE);
            tvFirstPetName.setVisibility(View.VISIBLE);

            SleepStatisticsRankList.ItemsBean itemsBean = list.getItems().get(0);
            tvFirstPetName.setText(itemsBean.getPetName());
            ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                    .url(itemsBean.getAvatar())
                    .imageView(ivFirstPet)
                    .transformation(new GlideCircleTransform(this))
                    .build());

            SleepStatisticsRankList.ItemsBean itemsBean2 = list.getItems().get(1);
            tvSecondPetName.setText(itemsBean2.getPetName());
            ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                    .url(itemsBean2.getAvatar())
                    .imageView(ivSecondPet)
                    .transformation(new GlideCircleTransform(this))
                    .build());

        } else {
            // Three or more items: items 0 to 2 fill the three slots. With five items, for
            // example, items 3 and 4 appear only in the list below.
            ivSecondBg.setVisibility(View.VISIBLE);
            ivSecondPet.setVisibility(View.VISIBLE);
            ivSecondPetMask.setVisibility(View.VISIBLE);
            tvSecondPetName.setVisibility(View.VISIBLE);
            ivThirdBg.setVisibility(View.VISIBLE);
            ivThirdPet.setVisibility(View.VISIBLE);
            ivThirdPetMask.setVisibility(View.VISIBLE);
            tvThirdPetName.setVisibility(View.VISIBLE);
            ivFirstBg.setVisibility(View.VISIBLE);
            ivFirstPet.setVisibility(View.VISIBLE);
            ivFirstPetMask.setVisibility(View.VISIBLE);
            tvFirstPetName.setVisibility(View.VISIBLE);
            SleepStatisticsRankList.ItemsBean itemsBean = list.getItems().get(0);
            tvFirstPetName.setText(itemsBean.getPetName());
            ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                    .url(itemsBean.getAvatar())
                    .imageView(ivFirstPet)
                    .transformation(new GlideCircleTransform(this))
                    .build());

            SleepStatisticsRankList.ItemsBean itemsBean2 = list.getItems().get(1);
            tvSecondPetName.setText(itemsBean2.getPetName());
            ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                    .url(itemsBean2.getAvatar())
                    .imageView(ivSecondPet)
                    .transformation(new GlideCircleTransform(this))
                    .build());

            SleepStatisticsRankList.ItemsBean itemsBean3 = list.getItems().get(2);
            tvThirdPetName.setText(itemsBean3.getPetName());
            ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                    .url(itemsBean3.getAvatar())
                    .imageView(ivThirdPet)
                    .transformation(new GlideCircleTransform(this))
                    .build());

        }
        // The adapter receives the whole list, not only the items past the podium. A null list or
        // null items leave any earlier adapter in place, while an empty list replaces it with an
        // empty one.
        if (list != null && list.getItems() != null) {
            SleepRankAdapter adapter = new SleepRankAdapter(this, null, list.getItems());
            rvRank.setAdapter(adapter);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putString("com.tordavia.android.EXTRA_PET_ID", petId);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", rank);
        outState.putInt("EXTRA_TIME", seconds);
    }

    /**
     * Builds the launch intent with parameters in the order device, pet id, time, rank. Time and
     * rank are both int, so swapping them still compiles but shows the seconds as the rank.
     */
    public static Intent newIntent(Context context, int device, String petId, int time, int rank) {
        Intent intent = new Intent(context, SleepRankActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", device);
        intent.putExtra("com.tordavia.android.EXTRA_PET_ID", petId);
        intent.putExtra("EXTRA_TIME", time);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", rank);
        return intent;
    }


}
