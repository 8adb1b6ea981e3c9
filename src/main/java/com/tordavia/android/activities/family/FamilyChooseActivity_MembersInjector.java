/*
 * Supplies a FamilyChooseActivity with its presenter: create wraps a Provider, and each
 * injectMembers call takes one presenter from it and passes it, with the activity, to
 * BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.FamilyChoosePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyChooseActivity_MembersInjector implements MembersInjector<FamilyChooseActivity> {
    public final Provider<FamilyChoosePresenter> mPresenterProvider;

    public FamilyChooseActivity_MembersInjector(Provider<FamilyChoosePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<FamilyChooseActivity> create(Provider<FamilyChoosePresenter> presenterProvider) {
        return new FamilyChooseActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FamilyChooseActivity instance) {
        // Calls get once per injection, so the provider decides whether instances are shared.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}
