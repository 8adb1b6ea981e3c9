/*
 * Gives T3ReplaceGuideActivity its presenter. The injector keeps a presenter provider, and
 * injectMembers takes one presenter from it and passes it to the base-activity injector, which
 * sets it on the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3ReplaceGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3ReplaceGuideActivity_MembersInjector implements MembersInjector<T3ReplaceGuideActivity> {
  public final Provider<T3ReplaceGuidePresenter> mPresenterProvider;

  public T3ReplaceGuideActivity_MembersInjector(
      Provider<T3ReplaceGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3ReplaceGuideActivity> create(
      Provider<T3ReplaceGuidePresenter> mPresenterProvider) {
    return new T3ReplaceGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3ReplaceGuideActivity instance) {
    // Runs once per injected activity; the presenter must be in place before initData calls
    // mPresenter.initParam.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
