/*
 * Injects the presenter into D2BindWifiSetActivity. Each injectMembers call takes a value from the
 * provider and passes it to BaseActivity_MembersInjector.injectMPresenter for the base activity.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2BindWifiSetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2BindWifiSetActivity_MembersInjector implements MembersInjector<D2BindWifiSetActivity> {
  public final Provider<D2BindWifiSetPresenter> mPresenterProvider;

  public D2BindWifiSetActivity_MembersInjector(Provider<D2BindWifiSetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<D2BindWifiSetActivity> create(Provider<D2BindWifiSetPresenter> mPresenterProvider) {
    return new D2BindWifiSetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2BindWifiSetActivity instance) {
    // Reads the provider every time injectMembers runs.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
