/*
 * Dagger members injector for the update screen; create and the constructor both just keep the
 * presenter provider for later injections.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shOtaActivity_MembersInjector implements MembersInjector<D4shOtaActivity> {
  public final Provider<D4shOtaPresenter> mPresenterProvider;

  public D4shOtaActivity_MembersInjector(Provider<D4shOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shOtaActivity> create(
      Provider<D4shOtaPresenter> mPresenterProvider) {
    return new D4shOtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shOtaActivity instance) {
    // Each injection takes one presenter from the provider and sets it as the activity's
    // mPresenter through the base activity's injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
