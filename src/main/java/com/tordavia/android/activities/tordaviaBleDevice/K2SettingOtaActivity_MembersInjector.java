/*
 * Dagger members injector for K2SettingOtaActivity: create wraps a presenter Provider, and
 * injectMembers gives the activity the presenter it needs.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2SettingOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2SettingOtaActivity_MembersInjector implements MembersInjector<K2SettingOtaActivity>
{
    /**
     * Source of the presenter; it is asked for a value each time injectMembers runs.
     */
    public final Provider<K2SettingOtaPresenter> mPresenterProvider;
    
    public K2SettingOtaActivity_MembersInjector(final Provider<K2SettingOtaPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }
    
    public static MembersInjector<K2SettingOtaActivity> create(final Provider<K2SettingOtaPresenter> provider) {
        return new K2SettingOtaActivity_MembersInjector(provider);
    }
    
    @Override
    public void injectMembers(final K2SettingOtaActivity k2SettingOtaActivity) {
        // Fetches a presenter and passes it to BaseActivity_MembersInjector.injectMPresenter,
        // which fills the presenter field inherited from BaseActivity.
        BaseActivity_MembersInjector.injectMPresenter(k2SettingOtaActivity, this.mPresenterProvider.get());
    }
}
