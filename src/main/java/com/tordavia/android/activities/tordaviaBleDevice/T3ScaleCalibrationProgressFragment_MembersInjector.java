/*
 * Dagger members injector for the calibration progress fragment: each injectMembers call takes one
 * presenter from the provider and stores it on the fragment through the base-fragment injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3ScaleCalibrationProgressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3ScaleCalibrationProgressFragment_MembersInjector implements MembersInjector<T3ScaleCalibrationProgressFragment> {
  public final Provider<T3ScaleCalibrationProgressPresenter> mPresenterProvider;

  public T3ScaleCalibrationProgressFragment_MembersInjector(
      Provider<T3ScaleCalibrationProgressPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3ScaleCalibrationProgressFragment> create(
      Provider<T3ScaleCalibrationProgressPresenter> mPresenterProvider) {
    return new T3ScaleCalibrationProgressFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3ScaleCalibrationProgressFragment instance) {
    // get is called on every injection, so whether fragments share a presenter depends on the
    // scope of the provider's binding.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
