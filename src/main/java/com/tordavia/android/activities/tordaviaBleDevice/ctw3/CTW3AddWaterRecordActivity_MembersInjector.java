/*
 * Injects a CTW3AddWaterRecordActivity by taking a presenter from the held Provider and setting it
 * through the base activity's injector. The create method just wraps the provider. Each call to
 * injectMembers asks the provider again, so whether two activities share a presenter depends on
 * how that provider was built.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3AddWaterRecordActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3AddWaterRecordActivity_MembersInjector
    implements MembersInjector<CTW3AddWaterRecordActivity> {
  public final Provider<CTW3AddWaterRecordActivityPresenter> mPresenterProvider;

  public CTW3AddWaterRecordActivity_MembersInjector(
      Provider<CTW3AddWaterRecordActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CTW3AddWaterRecordActivity> create(
      Provider<CTW3AddWaterRecordActivityPresenter> mPresenterProvider) {
    return new CTW3AddWaterRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CTW3AddWaterRecordActivity instance) {
    // The presenter must be set before the activity's lifecycle code uses mPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
