/*
 * Supplies the consumables activity with its presenter. injectMembers asks mPresenterProvider for
 * a presenter on every call and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter. The static create and the constructor build the
 * same injector from one provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4ConsumablesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4ConsumablesActivity_MembersInjector implements MembersInjector<T4ConsumablesActivity> {
  public final Provider<T4ConsumablesPresenter> mPresenterProvider;

  public T4ConsumablesActivity_MembersInjector(Provider<T4ConsumablesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4ConsumablesActivity> create(
      Provider<T4ConsumablesPresenter> mPresenterProvider) {
    return new T4ConsumablesActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4ConsumablesActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
