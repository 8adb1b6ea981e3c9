/*
 * Dagger members injector for K2SettingLightRangeActivity: create wraps a presenter Provider, and
 * injectMembers hands the activity the presenter it needs.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2SettingLightRangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2SettingLightRangeActivity_MembersInjector implements MembersInjector<K2SettingLightRangeActivity>
{
    /**
     * Source of the presenter; it is asked for a value on each injectMembers call.
     */
    public final Provider<K2SettingLightRangePresenter> mPresenterProvider;
    
    public K2SettingLightRangeActivity_MembersInjector(final Provider<K2SettingLightRangePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }
    
    public static MembersInjector<K2SettingLightRangeActivity> create(final Provider<K2SettingLightRangePresenter> provider) {
        return new K2SettingLightRangeActivity_MembersInjector(provider);
    }
    
    @Override
    public void injectMembers(final K2SettingLightRangeActivity k2SettingLightRangeActivity) {
        // The presenter is fetched from the provider and handed to
        // BaseActivity_MembersInjector.injectMPresenter, which fills the activity's presenter
        // field inherited from BaseActivity.
        BaseActivity_MembersInjector.injectMPresenter(k2SettingLightRangeActivity, this.mPresenterProvider.get());
    }
}
