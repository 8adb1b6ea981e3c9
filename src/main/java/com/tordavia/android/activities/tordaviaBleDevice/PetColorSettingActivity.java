/*
 * Shows a list of pets so the user can change each pet's display colour. The list arrives as a
 * JSON string, either from the intent built by newIntent or from saved state after recreation.
 * initData parses it, keeps only pets whose getBlocke() is 0 and hands them to PetColorAdapter.
 * Tapping a row opens a PetColorWindow seeded with the colour ColorUtils holds for that pet. OK
 * writes the chosen colour back through ColorUtils and redraws the list, while Cancel only closes
 * the window.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.PetColorAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerPetColorSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PetColorSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.PetColorSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.activities.universalWindow.BaseBottomWindow;
import com.tordavia.android.activities.universalWindow.PetColorWindow;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PetColorSettingActivity extends BaseActivity<PetColorSettingPresenter> implements PetColorSettingContract.View
        , PetColorAdapter.OnClickListener, BaseBottomWindow.OnClickListener {

    RecyclerView rvData;

    private PetColorWindow petColorWindow;

    /**
     * Starts as an empty list, so the adapter still gets a list when no JSON was passed.
     */
    private List<Pet> petList = new ArrayList<>();
    private PetColorAdapter adapter;
    /**
     * Holds the raw, unfiltered JSON, which is what gets saved on recreation, so the blocked-pet
     * filter is applied again on every initData.
     */
    private String petStr;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPetColorSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_pet_color_setting;
    }

    private void initViews() {
        rvData= findViewById(R.id.rv_data);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state takes priority, so a recreated activity reuses the string it stored in
        // onSaveInstanceState; both paths read the same key.
        if (savedInstanceState != null) {
            petStr = savedInstanceState.getString("com.tordavia.android.EXTRA_PET_BUNDLE");
        } else {
            petStr = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_BUNDLE");
        }

        setTitle(getResources().getString(R.string.Change_color));

        // On a null or empty string, parsing is skipped and petList keeps its empty initial list.
        if (!TextUtils.isEmpty(petStr)) {
            Gson gson = new Gson();
            petList = gson.fromJson(petStr, new TypeToken<List<Pet>>() {
            }.getType());

            // Example: three pets whose getBlocke() values are 0, 1 and 0 leave two rows; an empty
            // parse result skips the filter entirely.
            if (petList != null && petList.size() > 0) {
                List<Pet> list = new ArrayList<>();
                for (Pet pet : petList) {
                    if (pet.getBlocke() == 0) {
                        list.add(pet);
                    }
                }
                petList = list;
            }
        }
        rvData.setLayoutManager(new LinearLayoutManager(this));
        // The activity passes itself twice; it implements PetColorAdapter.OnClickListener, so row
        // taps arrive at onViewClick.
        adapter = new PetColorAdapter(this, this);
        adapter.setData(petList);
        rvData.setAdapter(adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_PET_BUNDLE", petStr);
    }

    /**
     * Serialises the whole list with the same List<Pet> type token that initData parses with, so
     * the two must stay in step; filtering is left to the receiving side.
     */
    public static Intent newIntent(Context context, List<Pet> petList) {
        Intent intent = new Intent(context, PetColorSettingActivity.class);
        Gson gson = new Gson();
        String petStr = gson.toJson(petList, new TypeToken<List<Pet>>() {
        }.getType());
        intent.putExtra("com.tordavia.android.EXTRA_PET_BUNDLE", petStr);
        return intent;
    }

    @Override
    public void onTitleBtn() {

    }

    @Override
    public void onTopLeftBtn() {

    }

    @Override
    public void onTopRightBtn() {

    }

    @Override
    public void onViewClick(Pet pet) {
        // A new window is built on each tap and kept in petColorWindow, which onBtnLeft and
        // onBtnRight then act on; the activity itself is the window's button listener.
        petColorWindow = new PetColorWindow(this,
                getResources().getString(R.string.Cancel),
                getResources().getString(R.string.OK), pet.getName(),
                pet, ColorUtils.getPetColorById(pet.getId(), pet.getName()), this);
        petColorWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onBtnLeft() {
        petColorWindow.dismiss();
    }

    @Override
    public void onBtnRight() {
        // The colour is read from the window before it is dismissed; the adapter then redraws
        // every row so the edited pet shows the stored colour.
        ColorUtils.updatePetColorById(petColorWindow.getPet().getId(),petColorWindow.getCurrentColor());
        adapter.notifyDataSetChanged(); //更新完最好刷新下列表
        petColorWindow.dismiss();
    }
}
