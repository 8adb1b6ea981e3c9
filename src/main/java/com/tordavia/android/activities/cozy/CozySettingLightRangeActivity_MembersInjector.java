/*
 * Puts a presenter into a CozySettingLightRangeActivity. It keeps a Provider; injectMembers takes
 * one presenter from it and passes it with the activity to
 * BaseActivity_MembersInjector.injectMPresenter. create is a static factory that does the same as
 * the constructor.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozySettingLightRangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozySettingLightRangeActivity_MembersInjector implements MembersInjector<CozySettingLightRangeActivity> {
  public final Provider<CozySettingLightRangePresenter> mPresenterProvider;

  public CozySettingLightRangeActivity_MembersInjector(Provider<CozySettingLightRangePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CozySettingLightRangeActivity> create(Provider<CozySettingLightRangePresenter> mPresenterProvider) {
    return new CozySettingLightRangeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CozySettingLightRangeActivity instance) {
    // get() is called on each injection, so whether activities share a presenter depends on how
    // the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
