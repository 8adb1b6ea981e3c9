/*
 * Supplies the presenter to an Aqh1FeedSettingFragment: injectMembers asks the provider for an
 * Aqh1FeedSettingPresenter and assigns it through BaseFragment_MembersInjector.injectMPresenter,
 * which fills the mPresenter that the fragment's initData and onClick use.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1FeedSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1FeedSettingFragment_MembersInjector implements MembersInjector<Aqh1FeedSettingFragment> {
    public final Provider<Aqh1FeedSettingPresenter> mPresenterProvider;

    public Aqh1FeedSettingFragment_MembersInjector(Provider<Aqh1FeedSettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<Aqh1FeedSettingFragment> create(Provider<Aqh1FeedSettingPresenter> mPresenterProvider) {
        return new Aqh1FeedSettingFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(Aqh1FeedSettingFragment instance) {
        // The provider is queried on each call, so injecting two fragments makes two get requests.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
