/*
 * Dagger members injector for the consumables activity. It holds a provider for that screen's
 * presenter, and each injectMembers call passes one provided presenter to the base activity's
 * injector, which sets the activity's mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ConsumablesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6ConsumablesActivity_MembersInjector implements MembersInjector<T6ConsumablesActivity> {
  public final Provider<T6ConsumablesPresenter> mPresenterProvider;

  public T6ConsumablesActivity_MembersInjector(
      Provider<T6ConsumablesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6ConsumablesActivity> create(
      Provider<T6ConsumablesPresenter> mPresenterProvider) {
    return new T6ConsumablesActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6ConsumablesActivity instance) {
    // Provider.get is called on every injection, so the provider's own scope decides whether the
    // presenter is shared or new.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
