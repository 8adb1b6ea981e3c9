/*
 * Injects a P3SetSoundActivity by taking a presenter from the provider and passing it to the base
 * activity injector, which assigns mPresenter. create just wraps the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3SetSoundPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class P3SetSoundActivity_MembersInjector implements MembersInjector<P3SetSoundActivity> {
  public final Provider<P3SetSoundPresenter> mPresenterProvider;

  public P3SetSoundActivity_MembersInjector(
      Provider<P3SetSoundPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<P3SetSoundActivity> create(
      Provider<P3SetSoundPresenter> mPresenterProvider) {
    return new P3SetSoundActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(P3SetSoundActivity instance) {
    // A new provider call is made for each injection, so presenter sharing depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
