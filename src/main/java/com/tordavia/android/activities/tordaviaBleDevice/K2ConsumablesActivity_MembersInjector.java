/*
 * Injects K2ConsumablesActivity's presenter: injectMembers takes one K2ConsumablesPresenter from
 * the stored Provider and passes it to the BaseActivity presenter setter. The static create method
 * only wraps the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2ConsumablesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2ConsumablesActivity_MembersInjector implements MembersInjector<K2ConsumablesActivity> {
  public final Provider<K2ConsumablesPresenter> mPresenterProvider;

  public K2ConsumablesActivity_MembersInjector(
      Provider<K2ConsumablesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K2ConsumablesActivity> create(
      Provider<K2ConsumablesPresenter> mPresenterProvider) {
    return new K2ConsumablesActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K2ConsumablesActivity instance) {
    // A fresh get() runs on every call, so the provider's scope decides whether activities share
    // one presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
