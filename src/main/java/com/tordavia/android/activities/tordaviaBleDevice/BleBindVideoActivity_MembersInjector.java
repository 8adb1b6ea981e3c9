/*
 * Dagger members injector for BleBindVideoActivity. It holds the presenter provider, and on each
 * injectMembers call it takes a presenter from that provider and hands it to the base activity's
 * presenter injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleBindVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BleBindVideoActivity_MembersInjector implements MembersInjector<BleBindVideoActivity> {
  public final Provider<BleBindVideoPresenter> mPresenterProvider;

  public BleBindVideoActivity_MembersInjector(
      Provider<BleBindVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleBindVideoActivity> create(
      Provider<BleBindVideoPresenter> mPresenterProvider) {
    return new BleBindVideoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleBindVideoActivity instance) {
    // Asks the provider on every call; whether that yields a new instance depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
