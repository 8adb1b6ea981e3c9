/*
 * Hosts a three-page pager for one device in one of two modes chosen by the integer extra: 0
 * builds AI co-creation pages, and any other value builds material-upload pages. Each mode has a
 * first page, a submission page and a rule page. initData reads the mode, device type, device id
 * and material string from saved state or the launching intent, then posts pager setup 300 ms
 * later. Fragment callbacks move the pager forward, and a page-change listener keeps the title and
 * toolbar in step with the page. Back handling returns from the rule page to the submission page
 * before it finishes the activity.
 */
package com.tordavia.android.activities.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.InterceptViewPager;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.adapter.AiPagerAdapter;
import com.tordavia.android.activities.device.component.DaggerAiComponent;
import com.tordavia.android.activities.device.contract.AiContract;
import com.tordavia.android.activities.device.presenter.AiPresenter;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.fragment.AddAiFragment;
import com.tordavia.android.activities.fragment.AddAuditFragment;
import com.tordavia.android.activities.fragment.RuleAiFragment;
import com.tordavia.android.activities.fragment.SubAiFragment;
import com.tordavia.android.activities.fragment.SubAuditFragment;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AiActivity extends BaseActivity<AiPresenter> implements AiContract.View, View.OnClickListener {


    //work_type 0是ai，1是审核


    public static Integer deviceType;
    /**
     * Static and boxed, so onDestroy can null it; onSaveInstanceState writes 0 when it is null.
     */
    public static Integer deviceId;
    private ImageView ivVi;
    /**
     * Handed to the submission page as a fragment argument, in upload mode only.
     */
    public String materialStr;
    /**
     * Any value other than 0 selects the upload pages.
     */
    private int workType;
    private InterceptViewPager vpAi;
    private TextView tvTitle;
    /**
     * Set by the upload submission page's callback; it lets hardware back report result 1.
     */
    private boolean subSuccess;
    /**
     * Updated only by the page-change listener, so it stays 0 while the starting page is set, even
     * when that page is 1; back handling treats 0 and 1 alike, so the outcome is the same.
     */
    private int currentIndex;
    private AutoToolbar toolbar;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAiComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ai;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Saved state is preferred so a recreated activity gets back the statics that the earlier
        // instance's onDestroy set to null.
        if (savedInstanceState != null) {
            workType = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            deviceId = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_ID");
            materialStr = savedInstanceState.getString("com.tordavia.android.EXTRA_MATERIAL_INFO");

        } else {
            // Missing extras fall back to 0, and materialStr falls back to null.
            workType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            deviceId = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            materialStr = getIntent().getStringExtra("com.tordavia.android.EXTRA_MATERIAL_INFO");
        }

        initViews();
        if (workType == 0) {
            tvTitle.setText(getResources().getString(R.string.AI_co_creation));
            // The Handler is bound to the current (main) looper; because the activity may be
            // closing when the task runs, each init method checks isFinishing first.
            new Handler().postDelayed(this::initAiFragment, 300);

        } else {
            tvTitle.setText(getResources().getString(R.string.Upload_materal_title));
            new Handler().postDelayed(this::initAuditFragment, 300);
        }

    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        vpAi = findViewById(R.id.vp_ai);
        tvTitle = findViewById(R.id.tv_title);
        ivVi = findViewById(R.id.iv_vi);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }


    private void initAiFragment() {

        if (isFinishing()) {
            return;
        }
        // List order fixes the indices used everywhere else: 0 is the first page, 1 is the
        // submission page and 2 is the rule page.
        List<SubAiFragment> subAiFragments = new ArrayList<>();

        AddAiFragment addAiFragment = new AddAiFragment();
        addAiFragment.setAiPagerOneListener(() -> vpAi.setCurrentItem(1));

        SubAiFragment subAiFragment = new SubAiFragment();
        RuleAiFragment ruleAiFragment = new RuleAiFragment();

        // A rule from the submission page opens page 2 and passes that text to the rule fragment
        // created above.
        subAiFragment.setSubAiListener(rule -> {
            vpAi.setCurrentItem(2);
            ruleAiFragment.setRule(rule);
        });

        subAiFragments.add(addAiFragment);
        subAiFragments.add(subAiFragment);
        subAiFragments.add(ruleAiFragment);

        AiPagerAdapter aiPagerAdapter = new AiPagerAdapter(getSupportFragmentManager(), subAiFragments);
        vpAi.setAdapter(aiPagerAdapter);
        vpAi.setPagingEnabled(false);
        // With only three pages, a limit of 3 keeps all of them alive together, so switching never
        // recreates a page.
        vpAi.setOffscreenPageLimit(3);

        // Once privacy is agreed for this device type, page 0 is skipped. The toolbar then starts
        // white with ivVi hidden, which matches what onPageSelected sets for pages other than 0.
        if (AiDataUtil.getInstance().agreeAiPrivacy(deviceType)) {
            vpAi.setCurrentItem(1);
            toolbar.setBackgroundResource(R.color.white);
            ivVi.setVisibility(View.GONE);
        } else {
            vpAi.setCurrentItem(0);
            toolbar.setBackgroundResource(R.color.transparent);
            ivVi.setVisibility(View.VISIBLE);
        }


        // Added after the starting page is chosen, so that first choice is not reported here.
        vpAi.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Example: selecting page 2 shows the Rule title, while pages 0 and 1 show the
                // mode title again.
                if (position == 2) {
                    tvTitle.setText(getResources().getString(R.string.Rule));
                } else {
                    tvTitle.setText(getResources().getString(R.string.AI_co_creation));
                }
                if (position == 0) {
                    toolbar.setBackgroundResource(R.color.transparent);
                    ivVi.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setBackgroundResource(R.color.white);
                    ivVi.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private void initAuditFragment() {
        if (isFinishing()) {
            return;
        }
        // Mirrors initAiFragment with the upload fragments; the list is typed SubAiFragment, so
        // those fragments must be assignable to it.
        List<SubAiFragment> subAiFragments = new ArrayList<>();

        AddAuditFragment addAuditFragment = new AddAuditFragment();
        addAuditFragment.setAiPagerOneListener(() -> vpAi.setCurrentItem(1));

        SubAuditFragment subAuditFragment = new SubAuditFragment();
        // The material string reaches the submission page only through these arguments.
        Bundle bundle = new Bundle();
        bundle.putString("com.tordavia.android.EXTRA_MATERIAL_INFO", materialStr);
        subAuditFragment.setArguments(bundle);
        RuleAiFragment ruleAiFragment = new RuleAiFragment();

        subAuditFragment.setSubAuditListener(new SubAuditFragment.SubAuditListener() {
            @Override
            public void rule(String rule) {
                vpAi.setCurrentItem(2);
                ruleAiFragment.setRule(rule);
            }

            @Override
            public void subSuccess() {
                // Remembered so hardware back can set result 1 later.
                subSuccess = true;
            }
        });

        subAiFragments.add(addAuditFragment);
        subAiFragments.add(subAuditFragment);
        subAiFragments.add(ruleAiFragment);

        AiPagerAdapter aiPagerAdapter = new AiPagerAdapter(getSupportFragmentManager(), subAiFragments);
        vpAi.setAdapter(aiPagerAdapter);
        vpAi.setPagingEnabled(false);
        vpAi.setOffscreenPageLimit(3);


        // Upload mode checks agreement per device type and device id, while AI mode checks per
        // type only.
        if (AuditDataUtil.getInstance().agreeAiPrivacy(deviceType, deviceId)) {
            vpAi.setCurrentItem(1);
            toolbar.setBackgroundResource(R.color.white);
            ivVi.setVisibility(View.GONE);
        } else {
            vpAi.setCurrentItem(0);
            ivVi.setVisibility(View.VISIBLE);
            toolbar.setBackgroundResource(R.color.transparent);
        }


        vpAi.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                if (position == 2) {
                    tvTitle.setText(getResources().getString(R.string.Rule));
                } else {
                    tvTitle.setText(getResources().getString(R.string.Upload_materal_title));
                }
                if (position == 0) {
                    ivVi.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundResource(R.color.transparent);
                } else {
                    ivVi.setVisibility(View.GONE);
                    toolbar.setBackgroundResource(R.color.white);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // From the rule page (index 2), the back icon returns to page 1. From page 0 or 1 it
            // sets result 1 unconditionally and closes.
            if (currentIndex > 1) {
                vpAi.setCurrentItem(1);
            } else {
                setResult(1, new Intent());
                killMyself();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", workType);
        // Null statics are stored as 0 because putInt takes a primitive, and unboxing null would
        // throw.
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType == null ? 0 : deviceType);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_ID", deviceId == null ? 0 : deviceId);
        outState.putString("com.tordavia.android.EXTRA_MATERIAL_INFO", materialStr);
    }

    /**
     * deviceId is narrowed to int because initData reads it with getIntExtra, which returns the
     * default for a long extra. In mode 0 this also clears the device's red-point flag, even if
     * the intent is never started.
     */
    public static Intent newIntent(Context context, int workType, int deviceType, long deviceId, String materialInfo) {
        Intent intent = new Intent(context, AiActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", workType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", (int) deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_MATERIAL_INFO", materialInfo);
        if (workType == 0) {
            AiDataUtil.getInstance().setIsDeviceNeedShowRedPoint(context, deviceId, deviceType, false);
        }
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On page 2, back moves to page 1 and consumes the event. Otherwise result 1 is set
            // only after a successful upload, and the key goes to the default handling.
            if (currentIndex > 1) {
                vpAi.setCurrentItem(1);
                return true;
            } else {
                if (subSuccess) {
                    setResult(1, new Intent());
                }
                return super.onKeyDown(keyCode, event);
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The statics outlive this instance, so they are cleared here to keep one launch's device
        // from leaking into the next.
        deviceType = null;
        deviceId = null;
        materialStr = null;
    }

}
