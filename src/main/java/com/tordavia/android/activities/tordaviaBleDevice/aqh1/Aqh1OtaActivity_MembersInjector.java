/*
 * Gives an Aqh1OtaActivity its presenter: each injectMembers call takes one from the provider and
 * passes it to the base-activity injector, which sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1OtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Aqh1OtaActivity_MembersInjector implements MembersInjector<Aqh1OtaActivity> {
  public final Provider<Aqh1OtaPresenter> mPresenterProvider;

  public Aqh1OtaActivity_MembersInjector(Provider<Aqh1OtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aqh1OtaActivity> create(
      Provider<Aqh1OtaPresenter> mPresenterProvider) {
    return new Aqh1OtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aqh1OtaActivity instance) {
    // One get() per injection; whether activities share a presenter depends on the provider's
    // scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
