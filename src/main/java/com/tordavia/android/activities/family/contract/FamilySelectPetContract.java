package com.tordavia.android.activities.family.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.family.mode.FamilySelectPetMode;

import java.util.List;

public interface FamilySelectPetContract {
    interface View extends IView {
        void refreshFamilyPetsData(List<FamilySelectPetMode> mData);
    }

    interface Model extends IModel {
    }
}
