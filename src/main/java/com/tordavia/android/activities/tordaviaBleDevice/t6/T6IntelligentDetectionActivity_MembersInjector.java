/*
 * Puts the presenter into T6IntelligentDetectionActivity. create wraps a Provider, and each
 * injectMembers call takes a presenter from that Provider and stores it as the activity's
 * mPresenter through BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6IntelligentDetectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6IntelligentDetectionActivity_MembersInjector implements MembersInjector<T6IntelligentDetectionActivity> {
  /**
   * Set once in the constructor and read on every injection.
   */
  public final Provider<T6IntelligentDetectionPresenter> mPresenterProvider;

  public T6IntelligentDetectionActivity_MembersInjector(
      Provider<T6IntelligentDetectionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6IntelligentDetectionActivity> create(
      Provider<T6IntelligentDetectionPresenter> mPresenterProvider) {
    return new T6IntelligentDetectionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6IntelligentDetectionActivity instance) {
    // get() is called on each injection, so the provider's binding decides whether activities
    // share a presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
