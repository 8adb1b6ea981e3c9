/*
 * Injects the fragment's presenter. The create method wraps a provider, and injectMembers takes
 * one presenter from it and stores it through the base fragment's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.FishTankSetSizePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * {@link FishTankSetSizeFragment_MembersInjector} 为 {@link FishTankSetSizeFragment} 提供依赖
 * 需要向 {@link FishTankSetSizeFragment_MembersInjector} 提供 {@link FishTankSetSizePresenter} 的实例
 */
@SuppressWarnings("checkstyle:MissingRequireNonNull")
public final class FishTankSetSizeFragment_MembersInjector implements MembersInjector<FishTankSetSizeFragment> {
  /**
   * This is the source of the presenter and is fixed at construction.
   */
  public final Provider<FishTankSetSizePresenter> mPresenterProvider;

  public FishTankSetSizeFragment_MembersInjector(
      Provider<FishTankSetSizePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FishTankSetSizeFragment> create(
      Provider<FishTankSetSizePresenter> mPresenterProvider) {
    return new FishTankSetSizeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FishTankSetSizeFragment instance) {
    // A new get() call is made each time, so each injection receives whatever the provider returns
    // at that moment.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
