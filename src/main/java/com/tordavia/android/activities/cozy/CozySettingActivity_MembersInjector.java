/*
 * A Dagger MembersInjector for CozySettingActivity. It holds a provider of CozySettingPresenter;
 * on each injectMembers call it takes one presenter from that provider and passes it, with the
 * activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozySettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozySettingActivity_MembersInjector
    implements MembersInjector<CozySettingActivity> {
  public final Provider<CozySettingPresenter> mPresenterProvider;

  public CozySettingActivity_MembersInjector(Provider<CozySettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CozySettingActivity> create(
      Provider<CozySettingPresenter> mPresenterProvider) {
    return new CozySettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CozySettingActivity instance) {
    // The provider is asked on every call, so its scope decides whether activities share a
    // presenter or each gets a fresh one.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
