/*
 * Dagger members injector for the regular deodorization activity. It sets the activity's presenter
 * field through BaseActivity_MembersInjector, drawing a value from the provider on each
 * injectMembers call.
 */
package com.tordavia.android.activities.virtual.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.t4.presenter.VirtualT4RegularDeodorizationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualT4RegularDeodorizationActivity_MembersInjector implements MembersInjector<VirtualT4RegularDeodorizationActivity> {
  public final Provider<VirtualT4RegularDeodorizationPresenter> mPresenterProvider;

  public VirtualT4RegularDeodorizationActivity_MembersInjector(
      Provider<VirtualT4RegularDeodorizationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualT4RegularDeodorizationActivity> create(
      Provider<VirtualT4RegularDeodorizationPresenter> mPresenterProvider) {
    return new VirtualT4RegularDeodorizationActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(VirtualT4RegularDeodorizationActivity instance) {
    // The provider decides whether the presenter is shared or new; this class keeps no copy of it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
