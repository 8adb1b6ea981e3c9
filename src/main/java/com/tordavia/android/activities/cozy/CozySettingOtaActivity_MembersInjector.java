/*
 * Puts a presenter into a CozySettingOtaActivity. injectMembers takes one presenter from the
 * stored Provider and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter. create is a static factory that does the same as
 * the constructor.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozySettingOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozySettingOtaActivity_MembersInjector implements MembersInjector<CozySettingOtaActivity> {
  public final Provider<CozySettingOtaPresenter> mPresenterProvider;

  public CozySettingOtaActivity_MembersInjector(Provider<CozySettingOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CozySettingOtaActivity> create(Provider<CozySettingOtaPresenter> mPresenterProvider) {
    return new CozySettingOtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CozySettingOtaActivity instance) {
    // The provider is asked once per injection; its scoping decides whether the instance is
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
