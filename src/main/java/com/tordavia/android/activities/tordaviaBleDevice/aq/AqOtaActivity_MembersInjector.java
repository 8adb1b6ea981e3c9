/*
 * Supplies an AqOtaActivity with its presenter. create wraps a presenter provider, and each
 * injectMembers call takes one presenter from that provider and hands it, with the activity, to
 * the base activity's presenter injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq.presenter.AqOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AqOtaActivity_MembersInjector implements MembersInjector<AqOtaActivity> {
  public final Provider<AqOtaPresenter> mPresenterProvider;

  public AqOtaActivity_MembersInjector(Provider<AqOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AqOtaActivity> create(
      Provider<AqOtaPresenter> mPresenterProvider) {
    return new AqOtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AqOtaActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
