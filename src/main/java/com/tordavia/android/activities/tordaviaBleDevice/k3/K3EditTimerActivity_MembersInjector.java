/*
 * Supplies a K3EditTimerActivity with its presenter. create wraps a Dagger Provider in this
 * injector, and injectMembers takes one K3EditTimerPresenter from it and passes it to
 * BaseActivity_MembersInjector, which sets the activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3EditTimerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K3EditTimerActivity_MembersInjector
    implements MembersInjector<K3EditTimerActivity> {
  public final Provider<K3EditTimerPresenter> mPresenterProvider;

  public K3EditTimerActivity_MembersInjector(
      Provider<K3EditTimerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K3EditTimerActivity> create(
      Provider<K3EditTimerPresenter> mPresenterProvider) {
    return new K3EditTimerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K3EditTimerActivity instance) {
    // Each injection calls get() again, so the provider's scope decides whether a presenter is
    // reused.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
