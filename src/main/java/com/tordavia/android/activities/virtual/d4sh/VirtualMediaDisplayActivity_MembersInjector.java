/*
 * Wires the presenter into a VirtualMediaDisplayActivity for Dagger. create and the constructor
 * only keep the presenter provider. The provider is not asked for a presenter until injectMembers
 * runs, and that presenter is then given to the base-activity injector to assign on the activity
 * passed in.
 */
package com.tordavia.android.activities.virtual.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.d4sh.presenter.VirtualMediaDisplayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualMediaDisplayActivity_MembersInjector implements MembersInjector<VirtualMediaDisplayActivity> {
  public final Provider<VirtualMediaDisplayPresenter> mPresenterProvider;

  public VirtualMediaDisplayActivity_MembersInjector(
      Provider<VirtualMediaDisplayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualMediaDisplayActivity> create(
      Provider<VirtualMediaDisplayPresenter> mPresenterProvider) {
    return new VirtualMediaDisplayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualMediaDisplayActivity instance) {
    // A presenter is fetched per call rather than cached here, so repeated injections may receive
    // distinct or shared instances depending on the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
