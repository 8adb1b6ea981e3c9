/*
 * Injects T6CalibrateLitterActivity for Dagger. It keeps a provider of the presenter, and on each
 * injectMembers call it takes one presenter from that provider and hands it to the base activity's
 * presenter injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6CalibrateLitterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6CalibrateLitterActivity_MembersInjector implements MembersInjector<T6CalibrateLitterActivity> {
  /**
   * Provider supplied by the component through create or the constructor.
   */
  public final Provider<T6CalibrateLitterPresenter> mPresenterProvider;

  public T6CalibrateLitterActivity_MembersInjector(
      Provider<T6CalibrateLitterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6CalibrateLitterActivity> create(
      Provider<T6CalibrateLitterPresenter> mPresenterProvider) {
    return new T6CalibrateLitterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6CalibrateLitterActivity instance) {
    // Whether get returns a new or a shared presenter depends on the scope of the provider's
    // binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
