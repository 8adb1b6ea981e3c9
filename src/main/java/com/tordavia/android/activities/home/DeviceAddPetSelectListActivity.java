package com.tordavia.android.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.fit.TordaviaScanActivity;
import com.tordavia.android.activities.go.adapter.PetsListAdapter;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of adding a Fit tracker: the pet that will wear it. The user's own pets are listed
 * (the one of EXTRA_PET_ID preselected); picking one goes on to the tracker scan with that pet.
 * The title button creates a new pet, whose creation then leads to the same scan.
 */
public class DeviceAddPetSelectListActivity extends BaseActivity {

    private String petId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        petId = savedInstanceState != null ? savedInstanceState.getString("com.tordavia.android.EXTRA_PET_ID")
                : getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
        setContentView(R.layout.activity_pet_list_select);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_PET_ID", petId);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Select_pet);
        setTitleRightButton(getString(R.string.Add_pet), this);
        List<Pet> ownPets = getOwnPets();
        RecyclerView recyclerView = findViewById(R.id.pets_view);
        PetsListAdapter adapter = new PetsListAdapter(this, ownPets);
        for (Pet pet : ownPets) {
            if (pet.getId() != null && pet.getId().equals(petId)) {
                adapter.setSelectPet(pet);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.tordavia.android.EXTRA_DOG", ownPets.get(position));
            startActivityWithData(TordaviaScanActivity.class, bundle, true);
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_btn) {
            long familyId = FamilyUtils.getInstance().getCurrentFamilyId(this);
            Intent intent = PetCreateActivity.newIntent(this, familyId, false);
            // newIntent gives null (after a message) when the user may not add pets to the family.
            if (intent != null) {
                // Device type 1: after the pet is created, PetCreateActivity opens the tracker scan.
                intent.putExtra("com.tordavia.android.EXTRA_TYPE", 1);
                startActivity(intent);
                finish();
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Pets whose owner is the signed-in user.
     */
    private List<Pet> getOwnPets() {
        List<Pet> ownPets = new ArrayList<>();
        User user = UserInforUtils.getUser();
        if (user == null || user.getDogs() == null) {
            return ownPets;
        }
        for (Pet pet : user.getDogs()) {
            if (pet.getOwner() != null && pet.getOwner().getId() != null && pet.getOwner().getId().equals(user.getId())) {
                ownPets.add(pet);
            }
        }
        return ownPets;
    }
}
