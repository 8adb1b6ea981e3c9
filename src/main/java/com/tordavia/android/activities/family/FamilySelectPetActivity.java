/*
 * Picker screen that returns one chosen pet to its caller through setResult. newIntent passes
 * whether a "no pet" choice is offered and the caller's current pet. Both are saved in
 * onSaveInstanceState and read back in initData, from saved state first. The presenter loads a
 * list mixing family entries with other rows, and refreshFamilyPetsData decides between list and
 * empty view by the summed pet count of the family entries. A tapped pet goes back under the key
 * "pet", while "no pet" returns RESULT_OK with no extras.
 */
package com.tordavia.android.activities.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.family.adapter.FamilySelectPetAdapter;
import com.tordavia.android.activities.family.component.DaggerFamilySelectPetComponent;
import com.tordavia.android.activities.family.contract.FamilySelectPetContract;
import com.tordavia.android.activities.family.mode.FamilySelectFamily;
import com.tordavia.android.activities.family.mode.FamilySelectPetMode;
import com.tordavia.android.activities.family.presenter.FamilySelectPetPresenter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class FamilySelectPetActivity extends BaseActivity<FamilySelectPetPresenter> implements FamilySelectPetContract.View, FamilySelectPetAdapter.OnClickListener, View.OnClickListener {

    private InterceptRecyclerView rvPetData;
    private boolean isSupportNotSelected;
    /**
     * Caller's current pet, possibly null. Only its id is passed to the adapter.
     */
    private Pet pet;
    private TextView tvNoPet;
    private LinearLayout llEmptyView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFamilySelectPetComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_family_select_pet;
    }

    private void initViews() {
        rvPetData = (InterceptRecyclerView) findViewById(R.id.rv_pet_data);
        tvNoPet = (TextView) findViewById(R.id.tv_no_pet);
        llEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            isSupportNotSelected = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            pet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG");
        } else {
            isSupportNotSelected = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            pet = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DOG");
        }
        rvPetData.setLayoutManager(new LinearLayoutManager(this));
        tvNoPet.setVisibility(isSupportNotSelected ? View.VISIBLE : View.GONE);
        setTitle(R.string.Title_pets_list);
        mPresenter.initParams();
        // Returns RESULT_OK with an empty intent. A caller reading the "pet" extra finds nothing,
        // which is how a cleared choice differs from a pick.
        tvNoPet.setOnClickListener(view -> {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isSupportNotSelected);
        outState.putSerializable("com.tordavia.android.EXTRA_DOG", pet);
    }

    public static Intent newIntent(Context context, boolean isSupportNotSelected, Pet pet) {
        Intent intent = new Intent(context, FamilySelectPetActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isSupportNotSelected);
        intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
        return intent;
    }

    @Override
    public void refreshFamilyPetsData(List<FamilySelectPetMode> mData) {
        // Only FamilySelectFamily entries add to the count, each through getPetCount. For example,
        // families with 2 and 0 pets give 2 and the list shows, while two families with 0 give 0
        // and the empty view shows even though mData has rows.
        int petCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof FamilySelectFamily) {
                FamilySelectFamily familyMode = (FamilySelectFamily) mData.get(i);
                petCount = petCount + familyMode.getPetCount();
            }
        }
        if (petCount > 0) {
            llEmptyView.setVisibility(View.GONE);
            rvPetData.setVisibility(View.VISIBLE);
            if (!isSupportNotSelected) {
                tvNoPet.setVisibility(View.GONE);
            } else {
                tvNoPet.setVisibility(View.VISIBLE);
            }
            FamilySelectPetAdapter familySelectPetAdapter = new FamilySelectPetAdapter(this, mData, this);
            // A fresh adapter is built on each non-empty call. When there is no current pet it
            // receives an empty id.
            familySelectPetAdapter.setPetId(pet == null ? "" : pet.getId());
            rvPetData.setAdapter(familySelectPetAdapter);
        } else {
            tvNoPet.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
            rvPetData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickListener(Pet pet) {
        Intent intent = new Intent();
        // The result uses the plain key "pet", not the prefixed keys used for the arguments.
        intent.putExtra("pet", pet);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }
}
