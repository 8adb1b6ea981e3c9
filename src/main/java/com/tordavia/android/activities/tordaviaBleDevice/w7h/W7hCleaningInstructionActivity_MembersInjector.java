/*
 * Hands a W7hCleaningInstructionActivity its W7hCleaningInstructionPresenter. injectMembers asks
 * the provider given to the constructor or to create for a presenter, then passes it with the
 * activity to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.W7hCleaningInstructionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W7hCleaningInstructionActivity_MembersInjector implements MembersInjector<W7hCleaningInstructionActivity> {
    public final Provider<W7hCleaningInstructionPresenter> mPresenterProvider;

    public W7hCleaningInstructionActivity_MembersInjector(Provider<W7hCleaningInstructionPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<W7hCleaningInstructionActivity> create(Provider<W7hCleaningInstructionPresenter> mPresenterProvider) {
        return new W7hCleaningInstructionActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(W7hCleaningInstructionActivity instance) {
        // get() runs on every injection, so whether instances share a presenter depends on the
        // provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}
