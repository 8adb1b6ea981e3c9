/*
 * Injects the presenter into the share-settings activity. It holds a Provider of
 * D4shSettingSharePresenter, and on each injectMembers call it takes one presenter from that
 * provider. It then hands that presenter and the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSettingSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class D4shSettingShareActivity_MembersInjector implements MembersInjector<D4shSettingShareActivity> {
    // Queried once for every injectMembers call.
    public final Provider<D4shSettingSharePresenter> mPresenterProvider;

    public D4shSettingShareActivity_MembersInjector(Provider<D4shSettingSharePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    // Static factory that does the same thing as the constructor.
    public static MembersInjector<D4shSettingShareActivity> create(Provider<D4shSettingSharePresenter> mPresenterProvider) {
        return new D4shSettingShareActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D4shSettingShareActivity instance) {
        // The provider's get runs at injection time, not when this injector is built.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
