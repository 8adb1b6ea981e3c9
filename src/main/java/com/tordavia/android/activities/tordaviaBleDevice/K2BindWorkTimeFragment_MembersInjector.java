/*
 * Supplies a K2BindWorkTimeFragment with its presenter by taking one K2BindWorkTimePresenter from
 * the stored Provider and passing it to the base fragment's presenter setter. The static create
 * method only wraps the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2BindWorkTimePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2BindWorkTimeFragment_MembersInjector implements MembersInjector<K2BindWorkTimeFragment> {
  public final Provider<K2BindWorkTimePresenter> mPresenterProvider;

  public K2BindWorkTimeFragment_MembersInjector(
      Provider<K2BindWorkTimePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K2BindWorkTimeFragment> create(
      Provider<K2BindWorkTimePresenter> mPresenterProvider) {
    return new K2BindWorkTimeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K2BindWorkTimeFragment instance) {
    // get() is called on every injection, so the provider's scope decides whether fragments share
    // one presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
