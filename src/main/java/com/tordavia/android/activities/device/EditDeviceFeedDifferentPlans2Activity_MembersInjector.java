/*
 * Sets the presenter on the different-plans activity: create wraps a presenter provider, and
 * injectMembers takes one presenter from it per call and passes it to the base activity's injector
 * for that instance.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.EditDeviceFeedDifferentPlans2Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDeviceFeedDifferentPlans2Activity_MembersInjector
    implements MembersInjector<EditDeviceFeedDifferentPlans2Activity> {
  /**
   * Source of presenters, held for the injector's lifetime and read only in injectMembers.
   */
  public final Provider<EditDeviceFeedDifferentPlans2Presenter> mPresenterProvider;

  public EditDeviceFeedDifferentPlans2Activity_MembersInjector(
      Provider<EditDeviceFeedDifferentPlans2Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditDeviceFeedDifferentPlans2Activity> create(
      Provider<EditDeviceFeedDifferentPlans2Presenter> mPresenterProvider) {
    return new EditDeviceFeedDifferentPlans2Activity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(EditDeviceFeedDifferentPlans2Activity instance) {
    // One get() per injected activity; the provider decides whether the same presenter is reused.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
