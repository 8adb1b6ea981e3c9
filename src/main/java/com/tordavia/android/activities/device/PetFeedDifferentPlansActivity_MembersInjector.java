/*
 * Supplies a PetFeedDifferentPlansActivity with its presenter through Dagger's MembersInjector
 * contract. The provider passed to the constructor or to create is kept. Each injectMembers call
 * takes one presenter from it and passes it to BaseActivity_MembersInjector.injectMPresenter,
 * which sets it on the activity.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.PetFeedDifferentPlansPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedDifferentPlansActivity_MembersInjector implements MembersInjector<PetFeedDifferentPlansActivity> {
    public final Provider<PetFeedDifferentPlansPresenter> mPresenterProvider;

    public PetFeedDifferentPlansActivity_MembersInjector(Provider<PetFeedDifferentPlansPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PetFeedDifferentPlansActivity> create(Provider<PetFeedDifferentPlansPresenter> mPresenterProvider) {

        return new PetFeedDifferentPlansActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PetFeedDifferentPlansActivity instance) {
        // get is called on every injection, so whether activities share a presenter depends on how
        // the provider is scoped.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
