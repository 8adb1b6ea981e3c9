/*
 * Dagger members injector for the update activity: it holds a presenter provider and, on
 * injectMembers, takes a presenter from it and passes it to the base activity's injector, which
 * sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3OtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class P3OtaActivity_MembersInjector implements MembersInjector<P3OtaActivity> {
  public final Provider<P3OtaPresenter> mPresenterProvider;

  public P3OtaActivity_MembersInjector(Provider<P3OtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<P3OtaActivity> create(Provider<P3OtaPresenter> mPresenterProvider) {
    return new P3OtaActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * Calls the provider on each injection, so the component's scoping decides whether presenters
   * are shared.
   */
  @Override
  public void injectMembers(P3OtaActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
