package com.tordavia.android.activities.family.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.family.mode.FamilySelectDeviceMode;

import java.util.List;

public interface FamilySelectDeviceContract {
    interface View extends IView {
        void refreshFamilyDevicesData(List<FamilySelectDeviceMode> mData);
    }

    interface Model extends IModel {
    }
}
