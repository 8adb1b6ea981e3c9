/*
 * Sets the presenter on an edit-feed activity: create wraps a presenter provider, and each
 * injectMembers call takes one presenter from it and hands it to the base activity's injector,
 * which stores it on the given instance.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.EditDeviceFeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDeviceFeedActivity_MembersInjector
    implements MembersInjector<EditDeviceFeedActivity> {
  public final Provider<EditDeviceFeedPresenter> mPresenterProvider;

  public EditDeviceFeedActivity_MembersInjector(
      Provider<EditDeviceFeedPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditDeviceFeedActivity> create(
      Provider<EditDeviceFeedPresenter> mPresenterProvider) {
    return new EditDeviceFeedActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(EditDeviceFeedActivity instance) {
    // Calls get() once per injection, so the provider alone decides whether activities share a
    // presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
