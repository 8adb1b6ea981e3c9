/*
 * Shows the current user's pets in a list that is rebuilt on each onResume from
 * UserInforUtils.getSortPets. With no pets it shows a single placeholder card through
 * PetCardAdapter. Otherwise PetsManageAdapter shows the pets, and an ItemTouchHelper wired to it
 * lets rows be dragged. Both adapters get onItemClick as their click listener: position -1 opens
 * pet creation for the current family, and a valid row opens that pet's detail screen.
 */
package com.tordavia.android.activities.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.home.adapter.PetCardAdapter;
import com.tordavia.android.activities.home.component.DaggerPetsListComponent;
import com.tordavia.android.activities.home.contract.PetsListContract;
import com.tordavia.android.activities.home.presenter.PetsListPresenter;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.pet.PetDetailModifyActivity;
import com.tordavia.android.activities.pet.PetItemTouchHelperCallback;
import com.tordavia.android.activities.pet.PetManageDialog;
import com.tordavia.android.activities.pet.adapter.PetsManageAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's pet profiles (opened from a web page's pet-profile link): one row per pet in the
 * user's order, a tap opens the pet's profile, a drag at the handle reorders them (stored, and
 * read back by getSortPets); a guide shows once. Without pets the one card creates a pet in the
 * current family.
 */
public class PetsListActivity extends BaseActivity<PetsListPresenter> implements PetsListContract.View, PetCardAdapter.OnItemClickListener {

    private RecyclerView rvPets;
    /**
     * Only built in the no-pets branch; its list holds one empty Pet as the placeholder.
     */
    private PetCardAdapter adapter;
    private PetsManageAdapter manageAdapter;
    /**
     * Kept across resumes so the helper from the previous pass can be detached before a new one is
     * attached.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the component for this view and injects its dependencies into this
        // activity.
        DaggerPetsListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pets_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.Pet_info);
        rvPets = findViewById(R.id.rv_pets);
        rvPets.setLayoutManager(new LinearLayoutManager(this));
        // The back button closes the screen through killMyself.
        findViewById(R.id.ib_back).setOnClickListener(v -> killMyself());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a pet created or changed meanwhile shows up.
        List<Pet> pets = UserInforUtils.getSortPets();
        // A null list is treated the same as an empty one.
        if (pets == null || pets.isEmpty()) {
            List<Pet> addMode = new ArrayList<>();
            addMode.add(new Pet());
            adapter = new PetCardAdapter(this, addMode, this);
            adapter.setFlag(true);
            rvPets.setAdapter(adapter);
            // Returns before the touch helper and the guide, which only apply to a list of real
            // pets.
            return;
        }
        manageAdapter = new PetsManageAdapter(this, pets);
        manageAdapter.setOnItemClickListener(this::onItemClick);
        // Detaches the previous resume's helper; without this, each return to the screen would
        // leave one more helper on the same RecyclerView.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(new PetItemTouchHelperCallback(manageAdapter));
        itemTouchHelper.attachToRecyclerView(rvPets);
        // Drags start when the adapter calls startDrag with the holder to lift.
        manageAdapter.setOnItemDragListener(itemTouchHelper::startDrag);
        rvPets.setAdapter(manageAdapter);
        // The dialog appears on every resume until PetManageDialog reports its guide as shown.
        if (!PetManageDialog.isPetManageGuideShowed(this)) {
            new PetManageDialog(this).show();
        }
    }

    @Override
    public void onItemClick(int position) {
        // -1 is the create request, not a row; the new pet goes to the family that FamilyUtils
        // holds as current.
        if (position == -1) {
            launchActivity(PetCreateActivity.newIntent(this, FamilyUtils.getInstance().getCurrentFamilyId(this), false));
        } else if (manageAdapter != null && position >= 0 && position < manageAdapter.pets.size()) {
            Intent intent = new Intent(this, PetDetailModifyActivity.class);
            // The chosen Pet goes to the detail screen as an intent extra under this key.
            intent.putExtra("com.tordavia.android.EXTRA_DOG", manageAdapter.pets.get(position));
            launchActivity(intent);
        }
    }
}
