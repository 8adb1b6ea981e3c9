/*
 * Gives a D2PlanItemEditActivity the D2PlanItemEditPresenter held by the stored provider whenever
 * Dagger injects the activity's members.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2PlanItemEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2PlanItemEditActivity_MembersInjector implements MembersInjector<D2PlanItemEditActivity> {
  public final Provider<D2PlanItemEditPresenter> mPresenterProvider;

  public D2PlanItemEditActivity_MembersInjector(
      Provider<D2PlanItemEditPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2PlanItemEditActivity> create(
      Provider<D2PlanItemEditPresenter> mPresenterProvider) {
    return new D2PlanItemEditActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2PlanItemEditActivity instance) {
    // get() runs per injection; the result goes to BaseActivity_MembersInjector.injectMPresenter
    // together with the activity instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
