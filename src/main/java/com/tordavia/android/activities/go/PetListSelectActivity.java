/*
 * The preselected pet is taken from saved state when there is any, otherwise from the launching
 * intent. setupViews lists only the pets whose owner id equals the current user's id and
 * highlights the preselection in the adapter. A tap stores the tapped pet in mCurPet and then
 * returns it. mCurPet is written to the saved-state bundle, so the choice survives recreation.
 */
package com.tordavia.android.activities.go;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.go.adapter.PetsListAdapter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of their own pets. The chosen pet is returned under
 * "com.tordavia.android.EXTRA_DOG" with RESULT_OK.
 */
public class PetListSelectActivity extends BaseActivity {
    /**
     * Current choice; null when the caller passed no pet.
     */
    private Pet mCurPet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored bundle takes priority over the intent, because it holds the latest choice.
        if (savedInstanceState != null) {
            mCurPet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG");
        } else {
            Intent intent = getIntent();
            mCurPet = (Pet) intent.getSerializableExtra("com.tordavia.android.EXTRA_DOG");
        }

        setContentView(R.layout.activity_pet_list_select);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_DOG", mCurPet);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Select_pet);

        final User user = UserInforUtils.getUser();
        if (user.getDogs() == null || user.getDogs().size() == 0) {
            // With no pets at all, the screen closes without calling setResult, so the caller
            // receives RESULT_CANCELED.
            finish();
        } else {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.pets_view);
            // The filtered list can be empty even when the user has pets, for example when none of
            // them is owned by the user. An empty list is shown in that case.
            List<Pet> ownDogs = getOwnerDogs(user.getDogs());
            PetsListAdapter adapter = new PetsListAdapter(this, ownDogs);
            if (mCurPet != null) {
                adapter.setSelectPet(mCurPet);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(position -> {
                // The position indexes ownDogs, the same list given to the adapter, so the row and
                // the pet always match.
                mCurPet = ownDogs.get(position);
                Intent intent = new Intent();
                intent.putExtra("com.tordavia.android.EXTRA_DOG", mCurPet);
                setResult(RESULT_OK, intent);
                finish();
            });
        }
    }

    /**
     * Always returns a new list, never null. Pets with a null owner or owner id are skipped, and
     * so are all pets when there is no current user. Example: current user id 7, pets owned by 7,
     * 9 and nobody; only the first is kept.
     */
    private List<Pet> getOwnerDogs(List<Pet> dogs) {
        List<Pet> ownerDogs = new ArrayList<>();
        if (dogs == null || dogs.isEmpty()) {
            return ownerDogs;
        }
        for (Pet pet : dogs) {
            if ((pet.getOwner() != null && pet.getOwner().getId() != null && UserInforUtils.getUser() != null) && pet.getOwner().getId().equals(UserInforUtils.getUser().getId())) {
                ownerDogs.add(pet);
            }
        }
        return ownerDogs;
    }
}
