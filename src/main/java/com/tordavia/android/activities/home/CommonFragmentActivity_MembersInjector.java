/*
 * Dagger members injector that fills in the presenter of a CommonFragmentActivity. create wraps a
 * LogListPresenter provider, and each injectMembers call takes one presenter from that provider
 * and passes it to the base activity's injector.
 */
package com.tordavia.android.activities.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.LogListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonFragmentActivity_MembersInjector implements MembersInjector<CommonFragmentActivity> {
  public final Provider<LogListPresenter> mPresenterProvider;

  public CommonFragmentActivity_MembersInjector(Provider<LogListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommonFragmentActivity> create(
      Provider<LogListPresenter> mPresenterProvider) {
    return new CommonFragmentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommonFragmentActivity instance) {
    // The presenter goes through BaseActivity_MembersInjector, so this class only chooses which
    // presenter type to supply. The provider is asked once per injected instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}
