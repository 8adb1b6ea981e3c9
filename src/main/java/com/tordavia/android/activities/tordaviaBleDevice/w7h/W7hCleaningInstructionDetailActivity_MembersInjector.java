/*
 * Hands a W7hCleaningInstructionDetailActivity its W7hCleaningInstructionDetailPresenter.
 * injectMembers asks the provider given to the constructor or to create for a presenter, then
 * passes it with the activity to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.W7hCleaningInstructionDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W7hCleaningInstructionDetailActivity_MembersInjector implements MembersInjector<W7hCleaningInstructionDetailActivity> {
    public final Provider<W7hCleaningInstructionDetailPresenter> mPresenterProvider;

    public W7hCleaningInstructionDetailActivity_MembersInjector(Provider<W7hCleaningInstructionDetailPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<W7hCleaningInstructionDetailActivity> create(Provider<W7hCleaningInstructionDetailPresenter> mPresenterProvider) {
        return new W7hCleaningInstructionDetailActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(W7hCleaningInstructionDetailActivity instance) {
        // The activity needs this presenter set before initData calls initPresenter and before a
        // reset tap calls filterReset.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}
