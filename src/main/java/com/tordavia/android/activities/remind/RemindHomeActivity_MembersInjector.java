/*
 * Dagger members injector for RemindHomeActivity. It holds a presenter provider, and on
 * injectMembers it passes a presenter from that provider to the BaseActivity injector, which
 * assigns the activity's mPresenter.
 */
package com.tordavia.android.activities.remind;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.remind.presenter.RemindHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class RemindHomeActivity_MembersInjector implements MembersInjector<RemindHomeActivity> {

  public final Provider<RemindHomePresenter> mPresenterProvider;

  public RemindHomeActivity_MembersInjector(Provider<RemindHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RemindHomeActivity> create(
      Provider<RemindHomePresenter> mPresenterProvider) {
    return new RemindHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RemindHomeActivity instance) {
    // Each call asks the provider, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(
        instance, mPresenterProvider.get());
  }
}
