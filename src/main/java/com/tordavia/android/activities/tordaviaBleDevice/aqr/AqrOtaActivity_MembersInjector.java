/*
 * Supplies the activity's presenter: injectMembers takes a presenter from the held provider and
 * sets it through BaseActivity_MembersInjector.injectMPresenter; create is a static factory equal
 * to the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter.AqrOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AqrOtaActivity_MembersInjector implements MembersInjector<AqrOtaActivity> {
  public final Provider<AqrOtaPresenter> mPresenterProvider;

  public AqrOtaActivity_MembersInjector(Provider<AqrOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AqrOtaActivity> create(
      Provider<AqrOtaPresenter> mPresenterProvider) {
    return new AqrOtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AqrOtaActivity instance) {
    // The provider is queried on each call, so instance sharing depends on its scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
