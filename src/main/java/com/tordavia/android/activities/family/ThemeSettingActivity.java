/*
 * Shows three theme choices for one family and saves the chosen one through the presenter. The
 * current mode is read from FamilyUtils when the activity is created, and the row clicks only
 * change the local mode and its check marks. The send button asks the presenter to save the mode.
 * diySuccess then updates lastMode and the cache and posts a WallPagerEvent.
 */
package com.tordavia.android.activities.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.family.component.DaggerThemeSettingComponent;
import com.tordavia.android.activities.family.contract.ThemeSettingContract;
import com.tordavia.android.activities.family.mode.WallPagerEvent;
import com.tordavia.android.activities.family.presenter.ThemeSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.app.BaseBindingActivity;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityThemeSettingBinding;

import org.simple.eventbus.EventBus;

public class ThemeSettingActivity extends BaseBindingActivity<ActivityThemeSettingBinding, ThemeSettingPresenter> implements ThemeSettingContract.View {


    /**
     * 0, 1 or 2, matching the follow-wallpaper, light and dark rows in showMode.
     */
    private int mode;
    private long familyId;
    /**
     * Kept as a String so that it can be compared with String.valueOf(mode) in the send handler.
     */
    private String lastMode;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerThemeSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_theme_setting;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // A missing extra gives family id 0, and the theme is then read from FamilyUtils for that
        // id.
        familyId = getIntent().getLongExtra("com.tordavia.android.EXTRA_FAMILY_ID", 0);
        mode = FamilyUtils.getInstance().getCurrentFamilyTheme(this, familyId);
        lastMode = String.valueOf(mode);
    }

    @Override
    public void bindPresenter() {
        super.bindPresenter();
        // showMode is called both here and in initBindingListener, so the check marks match mode
        // after either setup step.
        showMode();
    }

    @Override
    public void initBindingListener() {
        super.initBindingListener();
        showMode();
        // Each row handler returns early when its mode is already selected, so tapping it again
        // leaves the view untouched.
        mBinding.llFollowPager.setOnClickListener((v)->{
            if (mode == 0) {
                return;
            }
            mode = 0;
            showMode();
        });
        mBinding.llLightMode.setOnClickListener((v)->{
            if (mode == 1) {
                return;
            }
            mode = 1;
            showMode();
        });
        mBinding.llDarkMode.setOnClickListener((v)->{
            if (mode == 2) {
                return;
            }
            mode = 2;
            showMode();
        });

        mBinding.tvSendMessage.setOnClickListener((v)->{
            // A request goes out only when the mode differs from lastMode. lastMode is updated
            // once the server accepts the mode, so a save that failed can be sent again.
            if (lastMode.equals(String.valueOf(mode))) {
                return;
            }
            if(mPresenter != null){
                mPresenter.diyBackground(familyId, mode);
            }
        });

        mBinding.ibBack.setOnClickListener((v)->{
            this.finish();
        });
    }


    /**
     * Shows the check mark only for the selected row. A mode other than 0, 1 or 2 changes no
     * visibility.
     */
    private void showMode() {
        switch (mode) {
            case 0:
                mBinding.ivFollowPager.setVisibility(View.VISIBLE);
                mBinding.ivLightMode.setVisibility(View.GONE);
                mBinding.ivDarkMode.setVisibility(View.GONE);
                break;
            case 1:
                mBinding.ivFollowPager.setVisibility(View.GONE);
                mBinding.ivLightMode.setVisibility(View.VISIBLE);
                mBinding.ivDarkMode.setVisibility(View.GONE);
                break;
            case 2:
                mBinding.ivFollowPager.setVisibility(View.GONE);
                mBinding.ivLightMode.setVisibility(View.GONE);
                mBinding.ivDarkMode.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Uses the same extra key that onActivityCreate reads for the family id.
     */
    public static Intent newIntent(Context from, long familyId) {
        Intent intent = new Intent(from, ThemeSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_ID", familyId);
        return intent;
    }

    /**
     * Runs after the server accepts the mode. It updates lastMode and the local cache first, then
     * posts a WallPagerEvent with type 1 so subscribers see the cached value.
     */
    @Override
    public void diySuccess(int mode) {
        lastMode = String.valueOf(mode);
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Save_success_prompt), R.drawable.top_toast_success_icon, 500);
        FamilyUtils.getInstance().updateCurrentFamilyMode(this, familyId, mode);
        WallPagerEvent wallPagerEvent = new WallPagerEvent();
        wallPagerEvent.setMode(mode);
        wallPagerEvent.setType(1);
        wallPagerEvent.setFamilyId(familyId);
        EventBus.getDefault().post(wallPagerEvent);
    }
}
