/*
 * Dagger members injector for RemindTypeActivity. It keeps a presenter provider, and on
 * injectMembers it takes a presenter from that provider and hands it to the BaseActivity injector,
 * which sets the activity's mPresenter field.
 */
package com.tordavia.android.activities.remind;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.remind.presenter.RemindTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class RemindTypeActivity_MembersInjector implements MembersInjector<RemindTypeActivity> {

  public final Provider<RemindTypePresenter> mPresenterProvider;

  public RemindTypeActivity_MembersInjector(Provider<RemindTypePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RemindTypeActivity> create(
      Provider<RemindTypePresenter> mPresenterProvider) {
    return new RemindTypeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RemindTypeActivity instance) {
    // The provider is queried on every call, so sharing of presenters follows its scope.
    BaseActivity_MembersInjector.injectMPresenter(
        instance, mPresenterProvider.get());
  }
}
