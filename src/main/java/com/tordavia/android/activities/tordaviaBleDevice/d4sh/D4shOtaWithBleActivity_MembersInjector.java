/*
 * Dagger members injector that sets the presenter of D4shOtaWithBleActivity from the provider it
 * was created with, using the base activity's static presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaWithBlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shOtaWithBleActivity_MembersInjector implements MembersInjector<D4shOtaWithBleActivity> {
  public final Provider<D4shOtaWithBlePresenter> mPresenterProvider;

  public D4shOtaWithBleActivity_MembersInjector(
      Provider<D4shOtaWithBlePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shOtaWithBleActivity> create(
      Provider<D4shOtaWithBlePresenter> mPresenterProvider) {
    return new D4shOtaWithBleActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shOtaWithBleActivity instance) {
    // One provider get per injection; create and the constructor produce the same injector around
    // the given provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
