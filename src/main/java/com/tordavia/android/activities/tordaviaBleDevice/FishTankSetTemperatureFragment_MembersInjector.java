/*
 * Fills the fragment's presenter field: each injectMembers call takes a presenter from the stored
 * provider and hands it to BaseFragment_MembersInjector.injectMPresenter, which places it in
 * mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.FishTankSetTemperaturePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FishTankSetTemperatureFragment_MembersInjector implements MembersInjector<FishTankSetTemperatureFragment> {
  public final Provider<FishTankSetTemperaturePresenter> mPresenterProvider;

  public FishTankSetTemperatureFragment_MembersInjector(Provider<FishTankSetTemperaturePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FishTankSetTemperatureFragment> create(Provider<FishTankSetTemperaturePresenter> mPresenterProvider) {
    return new FishTankSetTemperatureFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FishTankSetTemperatureFragment instance) {
    // The fragment's initData and onClick call mPresenter, so they depend on this having run
    // first.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
