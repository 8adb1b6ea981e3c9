/*
 * Puts a presenter into a CTW3HomeActivity. create wraps a presenter Provider, and injectMembers
 * takes one presenter from it for each call and passes it to the base-activity injector, which
 * sets the activity's presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3HomeActivity_MembersInjector implements MembersInjector<CTW3HomeActivity> {
  public final Provider<CTW3HomePresenter> mPresenterProvider;

  public CTW3HomeActivity_MembersInjector(Provider<CTW3HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CTW3HomeActivity> create(Provider<CTW3HomePresenter> mPresenterProvider) {
    return new CTW3HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CTW3HomeActivity instance) {
    // get() runs on every injection, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
