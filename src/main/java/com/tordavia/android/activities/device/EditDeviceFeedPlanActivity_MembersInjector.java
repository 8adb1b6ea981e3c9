/*
 * Dagger members injector for the feed-plan editing activity: it keeps the presenter provider it
 * was built with and, on each injectMembers call, takes one presenter from it and passes it to the
 * base activity's presenter injection.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.EditDeviceFeedPlanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDeviceFeedPlanActivity_MembersInjector implements MembersInjector<EditDeviceFeedPlanActivity> {
  public final Provider<EditDeviceFeedPlanPresenter> mPresenterProvider;

  public EditDeviceFeedPlanActivity_MembersInjector(
      Provider<EditDeviceFeedPlanPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditDeviceFeedPlanActivity> create(
      Provider<EditDeviceFeedPlanPresenter> mPresenterProvider) {
    return new EditDeviceFeedPlanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EditDeviceFeedPlanActivity instance) {
    // Calls get() once per injection; whether that yields a new presenter depends on how the
    // provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
