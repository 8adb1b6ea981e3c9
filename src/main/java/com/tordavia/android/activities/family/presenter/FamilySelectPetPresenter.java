/*
 * Builds a grouped pet list for a pet-picking screen from stored families and the signed-in user's
 * pets. initParams builds the list with blocked pets hidden and hands it to the view. For each
 * family passed through getFamilyListExceptNoPet, the list gets a FamilySelectFamily header
 * followed by a FamilySelectPet holding the user's Pet objects whose ids appear in that family.
 * Families are read through mApplication, so injection must finish before initParams.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.family.contract.FamilySelectPetContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyPetInfor;
import com.tordavia.android.activities.family.mode.FamilySelectFamily;
import com.tordavia.android.activities.family.mode.FamilySelectPet;
import com.tordavia.android.activities.family.mode.FamilySelectPetMode;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FamilySelectPetPresenter extends BasePresenter<FamilySelectPetContract.Model, FamilySelectPetContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public FamilySelectPetPresenter(FamilySelectPetContract.Model model, FamilySelectPetContract.View rootView) {
        super(model, rootView);
    }

    public void initParams() {
        // Passing true drops pets whose getBlocke() is non-zero.
        List<FamilySelectPetMode> petsList = queryAndCombineFamilyPetData(true);
        if (mRootView != null) {
            mRootView.refreshFamilyPetsData(petsList);
        }
    }

    /**
     * With hidePetBigData false every matched pet is kept regardless of getBlocke().
     */
    public final List<FamilySelectPetMode> queryAndCombineFamilyPetData(boolean hidePetBigData) {
        List<FamilySelectPetMode> list = new ArrayList<>();
        List<FamilyInfor> localFamilyList = FamilyUtils.getInstance().getFamilyList(mApplication);
        List<FamilyInfor> allContainPetFamilyList = FamilyUtils.getInstance().getFamilyListExceptNoPet(localFamilyList);
        // Only pets in the signed-in user's own list can appear; family pets without a match there
        // are left out.
        List<Pet> localPetList = UserInforUtils.getUser().getDogs();
        for (int i = 0; i < allContainPetFamilyList.size(); i++) {
            FamilyInfor currentFamily = allContainPetFamilyList.get(i);
            // The header count is the family's full pet list size, so a family with 3 pets where
            // one is hidden or unmatched still shows 3 above 2 entries.
            list.add(new FamilySelectFamily(currentFamily.getName(), currentFamily.getGroupId(), !String.valueOf(currentFamily.getOwner()).equals(UserInforUtils.getUser().getId()), currentFamily.getPetList().size()));
            List<FamilyPetInfor> currentFamilyPetList = currentFamily.getPetList();
            List<Pet> list_petResult = new ArrayList<>();
            for (int j = 0; j < currentFamilyPetList.size(); j++) {
                FamilyPetInfor currentPet = currentFamilyPetList.get(j);
                for (int p = 0; p < localPetList.size(); p++) {
                    // Matching is by string id, e.g. petId 15 is compared as "15".
                    if (localPetList.get(p).getId().equals(String.valueOf(currentPet.getPetId()))) {
                        if (hidePetBigData) {
                            // Only getBlocke() == 0 passes when hiding is on.
                            if (localPetList.get(p).getBlocke() == 0) {
                                list_petResult.add(localPetList.get(p));
                            }
                        } else {
                            list_petResult.add(localPetList.get(p));
                        }
                        // The search stops at the first id match even if that pet was hidden, so a
                        // later pet with the same id is never considered.
                        break;
                    }
                }
            }
            // A pet group is always added after its header, even when it ends up empty.
            list.add(new FamilySelectPet(list_petResult));
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown; queryAndCombineFamilyPetData must not run afterwards,
        // since it reads mApplication.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
