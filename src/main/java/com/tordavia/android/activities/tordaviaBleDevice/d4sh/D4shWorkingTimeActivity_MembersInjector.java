/*
 * Dagger member injector for D4shWorkingTimeActivity. It keeps a presenter provider, and each
 * injectMembers call pulls a presenter from it and passes it to the base-activity injector, which
 * sets mPresenter. create is a static factory that wraps the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWorkingTimePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shWorkingTimeActivity_MembersInjector
    implements MembersInjector<D4shWorkingTimeActivity> {
  public final Provider<D4shWorkingTimePresenter> mPresenterProvider;

  public D4shWorkingTimeActivity_MembersInjector(
      Provider<D4shWorkingTimePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shWorkingTimeActivity> create(
      Provider<D4shWorkingTimePresenter> mPresenterProvider) {
    return new D4shWorkingTimeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shWorkingTimeActivity instance) {
    // get() is called once per injection, so whether activities share a presenter depends on how
    // the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
