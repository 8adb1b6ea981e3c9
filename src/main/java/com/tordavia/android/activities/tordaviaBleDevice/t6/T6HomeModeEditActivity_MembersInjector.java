/*
 * Fills an activity's presenter from a provider. create and the constructor keep the provider, and
 * injectMembers asks it for a presenter and passes that to
 * BaseActivity_MembersInjector.injectMPresenter for the given activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6HomeModeEditActivity_MembersInjector implements MembersInjector<T6HomeModeEditActivity> {
  public final Provider<T6HomeModeEditPresenter> mPresenterProvider;

  public T6HomeModeEditActivity_MembersInjector(Provider<T6HomeModeEditPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6HomeModeEditActivity> create(
      Provider<T6HomeModeEditPresenter> mPresenterProvider) {
    return new T6HomeModeEditActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6HomeModeEditActivity instance) {
    // get is called once per injected instance; whether that yields a new presenter depends on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
