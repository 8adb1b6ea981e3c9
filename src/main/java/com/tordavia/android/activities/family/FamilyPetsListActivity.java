/*
 * Screen that shows the pets of one family, taken from a serialized FamilyInfor that newIntent
 * puts in the launch intent. The Dagger component injects the presenter. initData then looks up
 * the views, hands the family to the presenter and draws the list at once. On each later resume
 * the presenter is asked to reload the family by its group id, and refreshPetsList is the view
 * callback that redraws. Add and move-out actions show only to the family owner, and a
 * FinishCreateFamilyMsg event closes the screen.
 */
package com.tordavia.android.activities.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.family.adapter.FamilyPetListAdapter;
import com.tordavia.android.activities.family.component.DaggerFamilyPetsListComponent;
import com.tordavia.android.activities.family.contract.FamilyPetsListContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyPetInfor;
import com.tordavia.android.activities.family.mode.FinishCreateFamilyMsg;
import com.tordavia.android.activities.family.presenter.FamilyPetsListPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class FamilyPetsListActivity extends BaseActivity<FamilyPetsListPresenter> implements FamilyPetsListContract.View, View.OnClickListener {

    private ImageButton ibBack;
    private TextView toolbarTitle;
    private TextView tvFromWhichFamily;
    private InterceptRecyclerView rvFamilyPetList;
    private TextView tvAddPet;
    private TextView tvMoveOut;
    private AutoToolbar toolbar;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private LinearLayout llPetList;
    private LinearLayout rlEmptyView;
    private FamilyInfor familyInfor;
    private FamilyPetListAdapter familyPetListAdapter;
    private VerticalScrollView scrollview;
    /**
     * Marks the first onResume, which follows initData. That resume skips the reload because the
     * list was already drawn from the passed family, then clears the flag.
     */
    private boolean isFirstIn = true;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFamilyPetsListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * The family goes in under the same key that initData reads back with getSerializableExtra.
     */
    public static Intent newIntent(Context context, FamilyInfor familyInfor) {
        Intent intent = new Intent(context, FamilyPetsListActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_INFOR", familyInfor);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_family_pets_list;
    }

    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        rlEmptyView = (LinearLayout) findViewById(R.id.rl_empty_view);
        llPetList = (LinearLayout) findViewById(R.id.ll_pet_list);
        tvFromWhichFamily = (TextView) findViewById(R.id.tv_from_which_family);
        rvFamilyPetList = (InterceptRecyclerView) findViewById(R.id.rv_family_pet_list);
        scrollview = (VerticalScrollView) findViewById(R.id.scrollview);
        tvAddPet = (TextView) findViewById(R.id.tv_add_pet);
        tvMoveOut = (TextView) findViewById(R.id.tv_move_out);
        ibBack.setOnClickListener(this);
        tvAddPet.setOnClickListener(this);
        tvMoveOut.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A restored instance reads the family from the saved state under the launch key. If it is
        // absent there, the family is read from the launch intent.
        if (savedInstanceState != null) {
            familyInfor = (FamilyInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_FAMILY_INFOR");
        }
        if (familyInfor == null) {
            familyInfor = (FamilyInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_FAMILY_INFOR");
        }
        // Views must be looked up before refreshPetsList writes to them below.
        initViews();
        setTitle(getString(R.string.Family_pet));
        rvFamilyPetList.setLayoutManager(new LinearLayoutManager(this));
        // The presenter gets the family even when it is null. In that case no list is drawn here.
        mPresenter.initParams(this, familyInfor);
        if (familyInfor != null) {
            refreshPetsList(familyInfor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            if (familyInfor != null) {
                // Coming back to this screen, for example from the add or move-out screen launched
                // in onClick, re-fetches the family by group id so any changes appear.
                mPresenter.getFamilyDetail(familyInfor.getGroupId());
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Replaces the held family, so later reloads and clicks use this one. A null or empty pet list
     * hides the scroll view and shows the empty view.
     */
    @Override
    public void refreshPetsList(FamilyInfor familyInfor) {
        tvFromWhichFamily.setText(getString(R.string.Pet_from_which_family, familyInfor.getName()));
        this.familyInfor = familyInfor;
        List<FamilyPetInfor> petList = familyInfor.getPetList(this, true);

        if (petList == null || petList.size() == 0) {
            scrollview.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        } else {
            scrollview.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.GONE);
            // The adapter is created on the first non-empty draw and reused afterwards. Later
            // calls only push the new family into it.
            if (familyPetListAdapter == null) {
                familyPetListAdapter = new FamilyPetListAdapter(this, familyInfor);
                rvFamilyPetList.setAdapter(familyPetListAdapter);
            } else {
                familyPetListAdapter.setData(familyInfor);
            }
        }
        // Only the owner of this group sees the add button. Everyone else has both add and
        // move-out hidden.
        boolean isFamilyOwner = FamilyUtils.getInstance().isAppointFamilyOwner(this, familyInfor.getGroupId());
        if (isFamilyOwner) {
            // With no pets the move-out button hides and the list's bottom margin is 90dp. With
            // pets, move-out shows and the margin is 160dp, converted to pixels with dip2px.
            if (petList == null || petList.size() == 0) {
                tvMoveOut.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llPetList.getLayoutParams();
                params.bottomMargin = ArmsUtils.dip2px(CommonUtils.getAppContext(), 90);
                llPetList.setLayoutParams(params);
            } else {
                tvMoveOut.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llPetList.getLayoutParams();
                params.bottomMargin = ArmsUtils.dip2px(CommonUtils.getAppContext(), 160);
                llPetList.setLayoutParams(params);
            }
            tvAddPet.setVisibility(View.VISIBLE);
        } else {
            tvAddPet.setVisibility(View.GONE);
            tvMoveOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Add and move-out open the same FamilyAddPetActivity with the current family. The two
            // are told apart only by the mode argument, 1 for add and 2 for move-out.
            case R.id.tv_add_pet: {
                FamilyAddPetActivity addPetActivity = new FamilyAddPetActivity();
                launchActivity(FamilyAddPetActivity.newIntent(this, familyInfor, null, 1));
                break;
            }
            case R.id.tv_move_out: {
                FamilyAddPetActivity addPetActivity = new FamilyAddPetActivity();
                launchActivity(FamilyAddPetActivity.newIntent(this, familyInfor, null, 2));
                break;
            }
            case R.id.ib_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Event-bus handler: when a FinishCreateFamilyMsg is delivered to this activity, it finishes
     * through killMyself.
     */
    @Subscriber
    public void finishCreateFamily(FinishCreateFamilyMsg msg){
        killMyself();
    }

    public Activity getActivity() {
        return this;
    }
}
