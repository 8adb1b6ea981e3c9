/*
 * A Dagger members injector for the filter-element activity. Each injectMembers call takes a
 * presenter from the provider and passes it to the base activity's injector, which sets the
 * activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5FilterElementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W5FilterElementActivity_MembersInjector implements MembersInjector<W5FilterElementActivity> {
  public final Provider<W5FilterElementPresenter> mPresenterProvider;

  public W5FilterElementActivity_MembersInjector(
      Provider<W5FilterElementPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<W5FilterElementActivity> create(
      Provider<W5FilterElementPresenter> mPresenterProvider) {
    return new W5FilterElementActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(W5FilterElementActivity instance) {
    // Calls get on each injection, so whether instances are shared depends on how the provider is
    // scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
