/*
 * Supplies the skin-selection activity's presenter. injectMembers takes one presenter from the
 * held provider and hands it to the base activity's helper, which sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5SkinSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W5SkinSelectActivity_MembersInjector implements MembersInjector<W5SkinSelectActivity> {
  public final Provider<W5SkinSelectPresenter> mPresenterProvider;

  public W5SkinSelectActivity_MembersInjector(Provider<W5SkinSelectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<W5SkinSelectActivity> create(
      Provider<W5SkinSelectPresenter> mPresenterProvider) {
    return new W5SkinSelectActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * The provider is queried on every call; its scope decides whether instances share one
   * presenter.
   */
  @Override
  public void injectMembers(W5SkinSelectActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
