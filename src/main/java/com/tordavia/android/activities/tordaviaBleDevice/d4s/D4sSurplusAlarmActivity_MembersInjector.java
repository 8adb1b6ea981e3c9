/*
 * Dagger MembersInjector that fills the surplus-alarm activity's presenter field from a Provider.
 * injectMembers calls get() on each injection, so the provider's scope decides whether instances
 * are shared.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sSurplusAlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4sSurplusAlarmActivity_MembersInjector implements MembersInjector<D4sSurplusAlarmActivity> {
  public final Provider<D4sSurplusAlarmPresenter> mPresenterProvider;

  public D4sSurplusAlarmActivity_MembersInjector(
      Provider<D4sSurplusAlarmPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  // Factory that wraps the given provider, the same as calling the constructor.
  public static MembersInjector<D4sSurplusAlarmActivity> create(
      Provider<D4sSurplusAlarmPresenter> mPresenterProvider) {
    return new D4sSurplusAlarmActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4sSurplusAlarmActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
