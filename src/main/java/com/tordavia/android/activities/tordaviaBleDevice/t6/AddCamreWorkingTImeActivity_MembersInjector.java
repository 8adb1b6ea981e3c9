/*
 * Supplies an AddCamreWorkingTImeActivity with its presenter as a Dagger MembersInjector. create
 * or the constructor keeps the presenter provider, and each injectMembers call asks that provider
 * for a presenter. The presenter is then handed to the activity through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AddCamreWorkingTImePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCamreWorkingTImeActivity_MembersInjector implements MembersInjector<AddCamreWorkingTImeActivity> {
  public final Provider<AddCamreWorkingTImePresenter> mPresenterProvider;

  public AddCamreWorkingTImeActivity_MembersInjector(
      Provider<AddCamreWorkingTImePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddCamreWorkingTImeActivity> create(
      Provider<AddCamreWorkingTImePresenter> mPresenterProvider) {
    return new AddCamreWorkingTImeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddCamreWorkingTImeActivity instance) {
    // Provider.get() runs on every injection, so how the provider is scoped decides whether
    // activities share one presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
