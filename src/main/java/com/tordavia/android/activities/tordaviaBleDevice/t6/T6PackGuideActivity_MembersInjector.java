/*
 * Supplies the presenter of T6PackGuideActivity. injectMembers takes one presenter from the
 * provider on each call and stores it in the activity through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PackGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6PackGuideActivity_MembersInjector implements MembersInjector<T6PackGuideActivity> {
  public final Provider<T6PackGuidePresenter> mPresenterProvider;

  public T6PackGuideActivity_MembersInjector(Provider<T6PackGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * create and the constructor are equivalent: both only hold the provider, so no presenter is
   * requested until injectMembers runs.
   */
  public static MembersInjector<T6PackGuideActivity> create(
      Provider<T6PackGuidePresenter> mPresenterProvider) {
    return new T6PackGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6PackGuideActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
