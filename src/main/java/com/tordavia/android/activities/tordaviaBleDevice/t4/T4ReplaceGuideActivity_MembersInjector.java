/*
 * Injects the replacement guide activity's presenter: injectMembers takes one presenter from the
 * provider and stores it through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4ReplaceGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4ReplaceGuideActivity_MembersInjector implements MembersInjector<T4ReplaceGuideActivity> {
  public final Provider<T4ReplaceGuidePresenter> mPresenterProvider;

  public T4ReplaceGuideActivity_MembersInjector(
      Provider<T4ReplaceGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4ReplaceGuideActivity> create(
      Provider<T4ReplaceGuidePresenter> mPresenterProvider) {
    return new T4ReplaceGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4ReplaceGuideActivity instance) {
    // Must run before initData, which calls mPresenter.initParam.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
