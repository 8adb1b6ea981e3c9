/*
 * Fills the activity's presenter field: injectMembers takes a presenter from the stored provider
 * and passes it, with the activity, to BaseActivity_MembersInjector.injectMPresenter. The static
 * create method and the constructor only keep the provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.HorizontalVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HorizontalVideoActivity_MembersInjector implements MembersInjector<HorizontalVideoActivity> {
  public final Provider<HorizontalVideoPresenter> mPresenterProvider;

  public HorizontalVideoActivity_MembersInjector(Provider<HorizontalVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HorizontalVideoActivity> create(Provider<HorizontalVideoPresenter> mPresenterProvider) {
    return new HorizontalVideoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HorizontalVideoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
