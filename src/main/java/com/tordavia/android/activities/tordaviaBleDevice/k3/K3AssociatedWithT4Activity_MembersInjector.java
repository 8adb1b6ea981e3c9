/*
 * Supplies the activity's presenter: injectMembers takes a value from the stored provider and sets
 * it on the activity through BaseActivity_MembersInjector.injectMPresenter. create is a static
 * factory that does the same as the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3AssociatedWithT4Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K3AssociatedWithT4Activity_MembersInjector implements MembersInjector<K3AssociatedWithT4Activity> {
  public final Provider<K3AssociatedWithT4Presenter> mPresenterProvider;

  public K3AssociatedWithT4Activity_MembersInjector(
      Provider<K3AssociatedWithT4Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K3AssociatedWithT4Activity> create(
      Provider<K3AssociatedWithT4Presenter> mPresenterProvider) {
    return new K3AssociatedWithT4Activity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K3AssociatedWithT4Activity instance) {
    // Each injection calls get on the provider once, at the time of the call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
