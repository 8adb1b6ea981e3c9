/*
 * A Dagger members injector for the toilet clean guide activity. It holds a provider of the guide
 * presenter, and when injectMembers runs it takes one presenter from that provider and passes it
 * to the base-activity injector, which assigns the activity's presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.ToiletCleanGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToiletCleanGuideActivity_MembersInjector implements MembersInjector<ToiletCleanGuideActivity> {
  public final Provider<ToiletCleanGuidePresenter> mPresenterProvider;

  public ToiletCleanGuideActivity_MembersInjector(
      Provider<ToiletCleanGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ToiletCleanGuideActivity> create(
      Provider<ToiletCleanGuidePresenter> mPresenterProvider) {
    return new ToiletCleanGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ToiletCleanGuideActivity instance) {
    // A fresh get() happens on every injection, so the presenter instance an activity receives
    // depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
