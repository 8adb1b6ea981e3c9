/*
 * Injects a T6LiveFullscreenPresenter into a T6LiveFullscreenActivity. Each injectMembers call
 * takes a presenter from the stored provider and passes it, with the activity instance, to
 * BaseActivity_MembersInjector.injectMPresenter, so injection must finish before the activity
 * relies on its presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LiveFullscreenPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class T6LiveFullscreenActivity_MembersInjector implements MembersInjector<T6LiveFullscreenActivity> {
  public final Provider<T6LiveFullscreenPresenter> mPresenterProvider;

  public T6LiveFullscreenActivity_MembersInjector(Provider<T6LiveFullscreenPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Only wraps the provider; no presenter is created until injectMembers calls provider.get().
   */
  public static MembersInjector<T6LiveFullscreenActivity> create(
      Provider<T6LiveFullscreenPresenter> mPresenterProvider) {
    return new T6LiveFullscreenActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6LiveFullscreenActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
