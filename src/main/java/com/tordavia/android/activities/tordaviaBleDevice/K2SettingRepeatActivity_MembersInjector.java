/*
 * Dagger members injector for K2SettingRepeatActivity: create wraps a presenter Provider, and
 * injectMembers gives the activity its presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2SettingRepeatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2SettingRepeatActivity_MembersInjector implements MembersInjector<K2SettingRepeatActivity>
{
    /**
     * Source of the presenter; it is asked for a value on each injectMembers call.
     */
    public final Provider<K2SettingRepeatPresenter> mPresenterProvider;
    
    public K2SettingRepeatActivity_MembersInjector(final Provider<K2SettingRepeatPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }
    
    public static MembersInjector<K2SettingRepeatActivity> create(final Provider<K2SettingRepeatPresenter> provider) {
        return new K2SettingRepeatActivity_MembersInjector(provider);
    }
    
    @Override
    public void injectMembers(final K2SettingRepeatActivity k2SettingRepeatActivity) {
        // Fetches a presenter from the provider and passes it to
        // BaseActivity_MembersInjector.injectMPresenter, which fills the presenter field inherited
        // from BaseActivity.
        BaseActivity_MembersInjector.injectMPresenter(k2SettingRepeatActivity, this.mPresenterProvider.get());
    }
}
