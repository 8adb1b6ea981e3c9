/*
 * Supplies a K3BindStartActivity with its presenter. The static create method wraps a Dagger
 * Provider in this injector. injectMembers then takes one K3BindStartPresenter from that provider
 * and passes it to BaseActivity_MembersInjector, which sets the activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3BindStartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K3BindStartActivity_MembersInjector
    implements MembersInjector<K3BindStartActivity> {
  public final Provider<K3BindStartPresenter> mPresenterProvider;

  public K3BindStartActivity_MembersInjector(Provider<K3BindStartPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K3BindStartActivity> create(
      Provider<K3BindStartPresenter> mPresenterProvider) {
    return new K3BindStartActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K3BindStartActivity instance) {
    // get() runs on every injection, so the provider's own scope decides whether two activities
    // receive the same presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
