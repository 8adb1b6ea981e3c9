/*
 * Supplies the presenter to an Aqh1HomeActivity: injectMembers asks the provider for an
 * Aqh1HomePresenter and assigns it through BaseActivity_MembersInjector.injectMPresenter to the
 * activity's mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1HomeActivity_MembersInjector implements MembersInjector<Aqh1HomeActivity> {
    public final Provider<Aqh1HomePresenter> mPresenterProvider;

    public Aqh1HomeActivity_MembersInjector(Provider<Aqh1HomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<Aqh1HomeActivity> create(Provider<Aqh1HomePresenter> mPresenterProvider) {
        return new Aqh1HomeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(Aqh1HomeActivity instance) {
        // The provider is queried on every call rather than once when this injector is created.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
