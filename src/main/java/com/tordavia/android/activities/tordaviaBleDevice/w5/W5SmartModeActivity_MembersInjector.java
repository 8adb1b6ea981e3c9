/*
 * Dagger members injector for the smart-mode activity: it holds a presenter provider and, on
 * injectMembers, writes the provided presenter into the activity's inherited mPresenter field
 * through the base activity's injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5SmartModePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W5SmartModeActivity_MembersInjector implements MembersInjector<W5SmartModeActivity> {
  public final Provider<W5SmartModePresenter> mPresenterProvider;

  public W5SmartModeActivity_MembersInjector(Provider<W5SmartModePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<W5SmartModeActivity> create(
      Provider<W5SmartModePresenter> mPresenterProvider) {
    return new W5SmartModeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(W5SmartModeActivity instance) {
    // get() is called once per injection, so the provider's scope decides whether activities share
    // one presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
