/*
 * Gives D4AlarmTimeActivity its presenter through Dagger. The component calls injectMembers, which
 * takes a presenter from the provider held since construction and stores it in the activity's
 * mPresenter field through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4AlarmTimePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class D4AlarmTimeActivity_MembersInjector
    implements MembersInjector<D4AlarmTimeActivity> {
  public final Provider<D4AlarmTimePresenter> mPresenterProvider;

  public D4AlarmTimeActivity_MembersInjector(
      Provider<D4AlarmTimePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4AlarmTimeActivity> create(
      Provider<D4AlarmTimePresenter> mPresenterProvider) {
    return new D4AlarmTimeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4AlarmTimeActivity instance) {
    // get() runs on every injection, so the provider's scope decides whether screens share a
    // presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
