/*
 * Gives a T3ScaleCalibrationActivity its presenter: injectMembers takes one from the stored
 * provider and passes it to the base activity injector, which sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3ScaleCalibrationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3ScaleCalibrationActivity_MembersInjector implements MembersInjector<T3ScaleCalibrationActivity> {
  public final Provider<T3ScaleCalibrationPresenter> mPresenterProvider;

  public T3ScaleCalibrationActivity_MembersInjector(
      Provider<T3ScaleCalibrationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3ScaleCalibrationActivity> create(
      Provider<T3ScaleCalibrationPresenter> mPresenterProvider) {
    return new T3ScaleCalibrationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3ScaleCalibrationActivity instance) {
    // Provider.get is called on every injection; whether it gives a new presenter each time
    // depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
