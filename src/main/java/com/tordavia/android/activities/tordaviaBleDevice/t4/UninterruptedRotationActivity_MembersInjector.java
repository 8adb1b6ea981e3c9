/*
 * Dagger members injector for the activity that takes the presenter from the given provider and
 * stores it through the base activity's injector, which sets mPresenter; create builds it from a
 * provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.UninterruptedRotationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UninterruptedRotationActivity_MembersInjector implements MembersInjector<UninterruptedRotationActivity> {
  public final Provider<UninterruptedRotationPresenter> mPresenterProvider;

  public UninterruptedRotationActivity_MembersInjector(
      Provider<UninterruptedRotationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UninterruptedRotationActivity> create(
      Provider<UninterruptedRotationPresenter> mPresenterProvider) {
    return new UninterruptedRotationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UninterruptedRotationActivity instance) {
    // Calls get on the provider once for each injectMembers call, so the provider's scope decides
    // if the presenter is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
