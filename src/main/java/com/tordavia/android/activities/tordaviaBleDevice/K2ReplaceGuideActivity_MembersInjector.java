/*
 * Sets the replacement guide screen's presenter: each injectMembers call draws one presenter from
 * the stored provider and hands it to the base-activity helper that fills mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2ReplaceGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2ReplaceGuideActivity_MembersInjector implements MembersInjector<K2ReplaceGuideActivity> {
  public final Provider<K2ReplaceGuidePresenter> mPresenterProvider;

  public K2ReplaceGuideActivity_MembersInjector(
      Provider<K2ReplaceGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Wraps the given provider in a new injector; the provider is not called until injectMembers
   * runs.
   */
  public static MembersInjector<K2ReplaceGuideActivity> create(
      Provider<K2ReplaceGuidePresenter> mPresenterProvider) {
    return new K2ReplaceGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K2ReplaceGuideActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
