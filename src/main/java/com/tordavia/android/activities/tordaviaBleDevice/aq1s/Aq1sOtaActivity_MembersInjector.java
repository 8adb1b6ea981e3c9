/*
 * Generated Dagger members injector for the OTA activity. It holds a presenter provider and, for
 * each activity passed in, takes a presenter from it and stores it in the activity's mPresenter
 * field through the base-activity injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aq1sOtaActivity_MembersInjector implements MembersInjector<Aq1sOtaActivity> {
  public final Provider<Aq1sOtaPresenter> mPresenterProvider;

  public Aq1sOtaActivity_MembersInjector(Provider<Aq1sOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aq1sOtaActivity> create(
      Provider<Aq1sOtaPresenter> mPresenterProvider) {
    return new Aq1sOtaActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(Aq1sOtaActivity instance) {
    // Calls get() on each injection; whether that returns a shared or a new presenter depends on
    // the provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
