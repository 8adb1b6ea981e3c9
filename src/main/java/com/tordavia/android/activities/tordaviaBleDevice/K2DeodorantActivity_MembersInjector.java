/*
 * Injects K2DeodorantActivity's presenter: injectMembers takes one K2DeodorantPresenter from the
 * stored Provider and passes it to the BaseActivity presenter setter. The static create method
 * only wraps the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2DeodorantPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2DeodorantActivity_MembersInjector implements MembersInjector<K2DeodorantActivity> {
  public final Provider<K2DeodorantPresenter> mPresenterProvider;

  public K2DeodorantActivity_MembersInjector(Provider<K2DeodorantPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K2DeodorantActivity> create(
      Provider<K2DeodorantPresenter> mPresenterProvider) {
    return new K2DeodorantActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K2DeodorantActivity instance) {
    // get() runs on every injection, so the provider's scope decides whether activities share one
    // presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
