package com.tordavia.android.activities.setting.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * The personal-information checklist: its pages are web pages, so neither side has requests of
 * its own.
 */
public interface PersonalInfoChecklistContract {

    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
