/*
 * Injects T6CalibrateLitterOneFragment for Dagger. Each injectMembers call takes a presenter from
 * the stored provider and passes it, together with the fragment, to the base fragment's presenter
 * injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6CalibrateLitterOnePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6CalibrateLitterOneFragment_MembersInjector implements MembersInjector<T6CalibrateLitterOneFragment> {
  /**
   * Provider supplied by the component through create or the constructor.
   */
  public final Provider<T6CalibrateLitterOnePresenter> mPresenterProvider;

  public T6CalibrateLitterOneFragment_MembersInjector(
      Provider<T6CalibrateLitterOnePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6CalibrateLitterOneFragment> create(
      Provider<T6CalibrateLitterOnePresenter> mPresenterProvider) {
    return new T6CalibrateLitterOneFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6CalibrateLitterOneFragment instance) {
    // Whether get returns a new or a shared presenter depends on the scope of the provider's
    // binding.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
