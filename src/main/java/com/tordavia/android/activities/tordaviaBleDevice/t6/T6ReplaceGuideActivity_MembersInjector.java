/*
 * Injects the activity's presenter: injectMembers takes a T6ReplaceGuidePresenter from the
 * provider and hands it to BaseActivity_MembersInjector.injectMPresenter along with the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ReplaceGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6ReplaceGuideActivity_MembersInjector
    implements MembersInjector<T6ReplaceGuideActivity> {
  /**
   * Source of the presenter; get() is called once for each injectMembers call.
   */
  public final Provider<T6ReplaceGuidePresenter> mPresenterProvider;

  public T6ReplaceGuideActivity_MembersInjector(
      Provider<T6ReplaceGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that wraps the given provider in a new injector.
   */
  public static MembersInjector<T6ReplaceGuideActivity> create(
      Provider<T6ReplaceGuidePresenter> mPresenterProvider) {
    return new T6ReplaceGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6ReplaceGuideActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
