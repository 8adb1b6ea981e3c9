/*
 * Puts the presenter into AddWaterRecordActivity: it holds a Provider of AddWaterRecordPresenter
 * and, in injectMembers, takes one instance from it and stores it in the activity's presenter
 * field through BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.AddWaterRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddWaterRecordActivity_MembersInjector implements MembersInjector<AddWaterRecordActivity> {
    public final Provider<AddWaterRecordPresenter> mPresenterProvider;

    public AddWaterRecordActivity_MembersInjector(Provider<AddWaterRecordPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory equal to calling the constructor with the same provider.
     */
    public static MembersInjector<AddWaterRecordActivity> create(Provider<AddWaterRecordPresenter> mPresenterProvider) {
        return new AddWaterRecordActivity_MembersInjector(mPresenterProvider);
    }


    @Override
    public void injectMembers(AddWaterRecordActivity instance) {
        // Calls get() once per injection; whether that yields a fresh presenter or a shared one
        // depends on the provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, this.mPresenterProvider.get());
    }
}
