/*
 * Supplies a FamilyDetailActivity with its presenter: create wraps a Provider, and each
 * injectMembers call takes one presenter from it and passes it, with the activity, to
 * BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.FamilyDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyDetailActivity_MembersInjector implements MembersInjector<FamilyDetailActivity> {
    public final Provider<FamilyDetailPresenter> mPresenterProvider;

    public FamilyDetailActivity_MembersInjector(Provider<FamilyDetailPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<FamilyDetailActivity> create(Provider<FamilyDetailPresenter> presenterProvider) {
        return new FamilyDetailActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FamilyDetailActivity instance) {
        // Calls get once per injection, so the provider decides whether instances are shared.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}
