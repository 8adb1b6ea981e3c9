/*
 * Dagger injector for AutoGetFreePackageActivity: the static create factory stores the presenter
 * provider, and injectMembers takes one presenter from it per call and passes it to the base
 * activity injector, which assigns the activity's presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.AutoGetFreePackagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoGetFreePackageActivity_MembersInjector implements MembersInjector<AutoGetFreePackageActivity> {
  public final Provider<AutoGetFreePackagePresenter> mPresenterProvider;

  public AutoGetFreePackageActivity_MembersInjector(Provider<AutoGetFreePackagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AutoGetFreePackageActivity> create(Provider<AutoGetFreePackagePresenter> mPresenterProvider) {
    return new AutoGetFreePackageActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AutoGetFreePackageActivity instance) {
    // Each injection calls get once; whether the same presenter comes back each time is up to the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
