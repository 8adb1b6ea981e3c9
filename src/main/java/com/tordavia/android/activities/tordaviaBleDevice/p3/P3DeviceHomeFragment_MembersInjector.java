/*
 * Injects a P3DeviceHomeFragment's presenter by fetching one from the held provider and handing it
 * to BaseFragment_MembersInjector.injectMPresenter together with the fragment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3DeviceHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class P3DeviceHomeFragment_MembersInjector implements MembersInjector<P3DeviceHomeFragment> {
  public final Provider<P3DeviceHomePresenter> mPresenterProvider;

  public P3DeviceHomeFragment_MembersInjector(
      Provider<P3DeviceHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<P3DeviceHomeFragment> create(
      Provider<P3DeviceHomePresenter> mPresenterProvider) {
    return new P3DeviceHomeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(P3DeviceHomeFragment instance) {
    // A new get call is made for every fragment injected; sharing depends on how the provider is
    // scoped.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
