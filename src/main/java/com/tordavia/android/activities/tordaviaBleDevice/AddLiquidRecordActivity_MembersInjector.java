/*
 * Dagger injector for AddLiquidRecordActivity: create wraps a presenter provider, and each
 * injectMembers call asks that provider for a presenter and hands it to the base activity's
 * injector, which sets the activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.AddLiquidRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddLiquidRecordActivity_MembersInjector implements MembersInjector<AddLiquidRecordActivity> {
  public final Provider<AddLiquidRecordPresenter> mPresenterProvider;

  public AddLiquidRecordActivity_MembersInjector(Provider<AddLiquidRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddLiquidRecordActivity> create(Provider<AddLiquidRecordPresenter> mPresenterProvider) {
    return new AddLiquidRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddLiquidRecordActivity instance) {
    // get is called once per injection, so the provider decides whether presenters are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
