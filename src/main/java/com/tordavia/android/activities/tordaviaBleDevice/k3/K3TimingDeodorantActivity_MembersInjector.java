/*
 * A Dagger members injector that fills the activity's presenter. Each injectMembers call takes a
 * presenter from the provider and passes it to the base activity's injector method.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3TimingDeodorantPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class K3TimingDeodorantActivity_MembersInjector implements MembersInjector<K3TimingDeodorantActivity> {
  // The presenter source; get is called once per injectMembers call.
  public final Provider<K3TimingDeodorantPresenter> mPresenterProvider;

  public K3TimingDeodorantActivity_MembersInjector(
      Provider<K3TimingDeodorantPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K3TimingDeodorantActivity> create(
      Provider<K3TimingDeodorantPresenter> mPresenterProvider) {
    return new K3TimingDeodorantActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K3TimingDeodorantActivity instance) {
    // The presenter field is assigned through BaseActivity's generated injector, not directly on
    // the subclass.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
