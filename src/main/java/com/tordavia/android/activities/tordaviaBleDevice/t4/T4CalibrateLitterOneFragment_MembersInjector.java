package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4CalibrateLitterOnePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into T4CalibrateLitterOneFragment through the shared BaseFragment setter,
 * so the fragment declares no injected fields of its own.
 */
public final class T4CalibrateLitterOneFragment_MembersInjector implements MembersInjector<T4CalibrateLitterOneFragment> {
  public final Provider<T4CalibrateLitterOnePresenter> mPresenterProvider;

  public T4CalibrateLitterOneFragment_MembersInjector(
      Provider<T4CalibrateLitterOnePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory used by the Dagger component. It does the same as calling the constructor.
   */
  public static MembersInjector<T4CalibrateLitterOneFragment> create(
      Provider<T4CalibrateLitterOnePresenter> mPresenterProvider) {
    return new T4CalibrateLitterOneFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4CalibrateLitterOneFragment instance) {
    // get() runs on every injection, so the provider's scope decides whether each fragment gets a
    // fresh presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
