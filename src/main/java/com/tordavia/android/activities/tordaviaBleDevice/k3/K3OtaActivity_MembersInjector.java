/*
 * Dagger injector for the update screen. Each injectMembers call takes one presenter from the
 * provider and stores it in the base activity's mPresenter. That is what makes mPresenter usable
 * by the time initData runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3OtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K3OtaActivity_MembersInjector implements MembersInjector<K3OtaActivity> {
  public final Provider<K3OtaPresenter> mPresenterProvider;

  public K3OtaActivity_MembersInjector(Provider<K3OtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K3OtaActivity> create(
      Provider<K3OtaPresenter> mPresenterProvider) {
    return new K3OtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K3OtaActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
