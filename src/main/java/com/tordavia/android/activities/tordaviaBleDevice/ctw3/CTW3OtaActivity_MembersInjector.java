/*
 * Fills the activity's presenter for Dagger: injectMembers takes a presenter from the stored
 * provider and passes it to the base-class injector, which sets the presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3OtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3OtaActivity_MembersInjector implements MembersInjector<CTW3OtaActivity> {
  /**
   * Supplies the presenter; it is asked once per injectMembers call.
   */
  public final Provider<CTW3OtaPresenter> mPresenterProvider;

  public CTW3OtaActivity_MembersInjector(Provider<CTW3OtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CTW3OtaActivity> create(
      Provider<CTW3OtaPresenter> mPresenterProvider) {
    return new CTW3OtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CTW3OtaActivity instance) {
    // Injection is delegated to the base-class injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
