/*
 * Dagger members injector that holds a presenter provider and, on injectMembers, fetches a
 * presenter from it and stores it in the activity through BaseActivity's injector.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyHomeActivity_MembersInjector implements MembersInjector<CozyHomeActivity> {
    public final Provider<CozyHomePresenter> mPresenterProvider;

    public CozyHomeActivity_MembersInjector(Provider<CozyHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CozyHomeActivity> create(Provider<CozyHomePresenter> mPresenterProvider) {
        return new CozyHomeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CozyHomeActivity instance) {
        // Each call asks the provider once, so what it returns decides whether activities share a
        // presenter.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
