/*
 * Presenter for the checklist, limited to one activity's lifetime, with no logic of its own.
 * Dagger builds it from the bound model and from the view given to the component's builder.
 */
package com.tordavia.android.activities.setting.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.setting.contract.PersonalInfoChecklistContract;

import javax.inject.Inject;

@ActivityScope
public class PersonalInfoChecklistPresenter extends BasePresenter<PersonalInfoChecklistContract.Model, PersonalInfoChecklistContract.View> {

    @Inject
    public PersonalInfoChecklistPresenter(PersonalInfoChecklistContract.Model model, PersonalInfoChecklistContract.View rootView) {
        super(model, rootView);
    }
}
