/*
 * Supplies the presenter to an Aqh1FeedTimeSettingActivity: injectMembers asks the stored provider
 * for an Aqh1FeedTimeSettingPresenter and assigns it through
 * BaseActivity_MembersInjector.injectMPresenter, which fills the mPresenter field of the
 * activity's base class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1FeedTimeSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1FeedTimeSettingActivity_MembersInjector implements MembersInjector<Aqh1FeedTimeSettingActivity> {
    public final Provider<Aqh1FeedTimeSettingPresenter> mPresenterProvider;

    public Aqh1FeedTimeSettingActivity_MembersInjector(Provider<Aqh1FeedTimeSettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<Aqh1FeedTimeSettingActivity> create(Provider<Aqh1FeedTimeSettingPresenter> mPresenterProvider) {
        return new Aqh1FeedTimeSettingActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(Aqh1FeedTimeSettingActivity instance) {
        // The provider is queried on every call rather than once when this injector is created.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
