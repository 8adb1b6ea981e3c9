/*
 * Shows a pet activity ranking screen in two stages. initData first reads the device type, pet id,
 * rank and calorie value from the saved state or the launching intent. It uses them to fill the
 * viewer's own rank panel with yesterday's date and the pet's name and avatar, then hands the
 * device type to the presenter. The presenter later answers through refreshRankList, which shows
 * up to three podium places by toggling their views, loads circular avatars into them, and binds
 * the whole list to a RecyclerView. newIntent writes the same extra keys that initData reads back.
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
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.statistics.adapter.ActivityRankAdapter;
import com.tordavia.android.activities.statistics.component.DaggerActivityRankComponent;
import com.tordavia.android.activities.statistics.contract.ActivityRankContract;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsRankList;
import com.tordavia.android.activities.statistics.module.ActivityRankModule;
import com.tordavia.android.activities.statistics.presenter.ActivityRankPresenter;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the contract's View so the injected ActivityRankPresenter can push ranking results
 * back through refreshRankList.
 */
public class ActivityRankActivity extends BaseActivity<ActivityRankPresenter> implements ActivityRankContract.View {

    /**
     * Podium views for first, second and third place: each place has a background, avatar, mask
     * and name label that refreshRankList shows or hides together, while the rl* containers around
     * them are never toggled in this class.
     */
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
    /**
     * Views of the viewer's own rank panel, filled once in initData from launch data, not from the
     * presenter's result.
     */
    private TextView tvTime;
    private TextView tvMyRank;
    private ImageView ivPetAvatar;
    private TextView tvName;
    private TextView tvCalorie;
    private LinearLayout llMyRankPanel;
    private RecyclerView rvRank;
    private RelativeLayout rlMyRankPanel;

    /**
     * Launch parameters set in initData; deviceType becomes 12 when neither intent key holds it.
     */
    private int deviceType;
    private String petId;
    /**
     * Formats only the calendar date, e.g. year, two-digit month and two-digit day joined by
     * dashes.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Zero stands for "no rank" and is shown as a dash instead of a number.
     */
    private int rank;
    private int calorie;

    /**
     * Builds the Dagger component with a module that receives this activity, and the inject call
     * sets mPresenter, which initData uses on its last line.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityRankComponent.builder()
                .appComponent(appComponent)
                .activityRankModule(new ActivityRankModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout id that the base class inflates, so the views looked up in initViews must
     * exist in activity_rank.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_rank;
    }

    /**
     * Caches every view reference; all fields stay null until this runs, so it must precede any
     * use of them.
     */
    private void initViews() {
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
        // Runs first because every following step writes into the cached views.
        initViews();
        setTitle(R.string.Activity_rank_prompt);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", "sport");

        // Saved state wins only when it holds the device type key; the other keys are then read
        // without checks, so a missing one yields null for petId and 0 for rank or calorie.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_TYPE")) {
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            petId = savedInstanceState.getString("com.tordavia.android.EXTRA_PET_ID");
            rank = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
            calorie = savedInstanceState.getInt("EXTRA_TIME");
        } else {
            // newIntent stores the type under EXTRA_DEVICE_TYPE; EXTRA_DEVICE_ID is kept as fallback
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",
                    getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_ID", 12));
            // A missing rank extra gives 0, which the panel below shows as "-".
            rank = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
            // The int stored under EXTRA_TIME is what gets shown as the calorie figure.
            calorie = getIntent().getIntExtra("EXTRA_TIME", 0);
            petId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
        }

        rvRank.setLayoutManager(new LinearLayoutManager(this));
        // Example: rank 0 shows "-" at 16dip, while rank 7 shows "7" at 14dip.
        tvMyRank.setText(rank == 0? "-" : String.valueOf(rank));
        tvMyRank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, rank == 0 ? 16 : 14);

        // Passes the raw calorie value with an empty label string to StatisticsUtils, which
        // returns the styled text.
        tvCalorie.setText(StatisticsUtils.getCalorieSpannableString("", calorie, 1.0f));

        // Subtracts one day from now; Calendar.add rolls across month and year boundaries, so on
        // the first of a month the label shows the previous month's last day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        tvTime.setText(dateFormat.format(calendar.getTime()));

        // When no pet matches petId, the name and avatar keep whatever the layout sets.
        Pet pet = UserInforUtils.getPetById(petId);
        if (pet != null) {
            tvName.setText(pet.getName());
            ((BaseApplication)getApplication())
                    .getAppComponent()
                    .imageLoader()
                    .loadImage(this, GlideImageConfig
                            .builder()
                            .url(pet.getAvatar())
                            .imageView(ivPetAvatar)
                            .transformation(new GlideCircleTransform(this))
                            .build());
        }
        // Called last, after the local panel is filled, so the presenter can start its work for
        // this device type.
        mPresenter.initParams(deviceType);
    }

    /**
     * Builds the launch intent; the two trailing ints are both plain ints, so passing rank and
     * time in the wrong order compiles but puts each value under the other's key.
     */
    public static Intent newIntent(Context context, int deviceType, String petId, int time, int rank) {
        Intent intent = new Intent(context, ActivityRankActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_PET_ID", petId);
        intent.putExtra("EXTRA_TIME", time);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", rank);
        return intent;
    }

    /**
     * Shows the first min(size, 3) entries on the podium, then gives the full list to the
     * RecyclerView, so the top entries appear in both places.
     */
    @Override
    public void refreshRankList(ActivityStatisticsRankList info) {
        // A null result, a null list and an empty list are handled alike: all twelve podium views
        // are hidden.
        if (info == null || info.getItems() == null || info.getItems().size() == 0) {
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
        } else if (info.getItems().size() == 1) {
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

            ActivityStatisticsRankList.ItemsBean itemsBean = info.getItems().get(0);
            tvFirstPetName.setText(itemsBean.getPetName());
            ((BaseApplication)getApplication())
                    .getAppComponent()
                    .imageLoader()
                    .loadImage(this, GlideImageConfig
                            .builder()
                            .url(itemsBean.getAvatar())
                            .imageView(ivFirstPet)
                            .transformation(new GlideCircleTransform(this))
                            .build());
        } else if (info.getItems().size() == 2) {
            // With two entries the first and second places are shown and the third is hidden.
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

            ActivityStatisticsRankList.ItemsBean itemsBean = info.getItems().get(0);
            tvFirstPetName.setText(itemsBean.getPetName());
            ((BaseApplication)getApplication())
                    .getAppComponent()
                    .imageLoader()
                    .loadImage(this, GlideImageConfig
                            .builder()
                            .url(itemsBean.getAvatar())
                            .imageView(ivFirstPet)
                            .transformation(new GlideCircleTransform(this))
                            .build());

            itemsBean = info.getItems().get(1);
            tvSecondPetName.setText(itemsBean.getPetName());
            ((BaseApplication)getApplication())
                    .getAppComponent()
                    .imageLoader()
                    .loadImage(this, GlideImageConfig
                            .builder()
                            .url(itemsBean.getAvatar())
                            .imageView(ivSecondPet)
                            .transformation(new GlideCircleTransform(this))
                            .build());
        } else {
            // Three or more entries: all three places are shown, and entries past index 2 appear
            // only in the list below.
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

            // Index 0 fills first place, 1 second and 2 third, so the list must arrive ordered
            // best first.
            ActivityStatisticsRankList.ItemsBean itemsBean = info.getItems().get(0);
            tvFirstPetName.setText(itemsBean.getPetName());
            ((BaseApplication)getApplication())
                    .getAppComponent()
                    .imageLoader()
                    .loadImage(this, GlideImageConfig
                            .builder()
                            .url(itemsBean.getAvatar())
                            .imageView(ivFirstPet)
                            .transformation(new GlideCircleTransform(this))
                            .build());

            itemsBean = info.getItems().get(1);
            tvSecondPetName.setText(itemsBean.getPetName());
            ((BaseApplication)getApplication())
                    .getAppComponent()
                    .imageLoader()
                    .loadImage(this, GlideImageConfig
                            .builder()
                            .url(itemsBean.getAvatar())
                            .imageView(ivSecondPet)
                            .transformation(new GlideCircleTransform(this))
                            .build());

            itemsBean = info.getItems().get(2);
            tvThirdPetName.setText(itemsBean.getPetName());
            ((BaseApplication)getApplication())
                    .getAppComponent()
                    .imageLoader()
                    .loadImage(this, GlideImageConfig
                            .builder()
                            .url(itemsBean.getAvatar())
                            .imageView(ivThirdPet)
                            .transformation(new GlideCircleTransform(this))
                            .build());
        }

        // Runs whenever a list exists, even an empty one; for a null info or null list the
        // RecyclerView keeps its previous adapter.
        if (info != null && info.getItems() != null) {
            // Each call creates a new adapter over the received list rather than updating the old
            // one.
            ActivityRankAdapter adapter = new ActivityRankAdapter(this, null, info.getItems());
            rvRank.setAdapter(adapter);
        }
    }
}
