/*
 * Supplies T4MaintenanceModeIntroduceActivity with its presenter: it keeps a Provider, and each
 * injectMembers call takes one presenter from it and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4MaintenanceModeIntroducePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4MaintenanceModeIntroduceActivity_MembersInjector implements MembersInjector<T4MaintenanceModeIntroduceActivity> {
  public final Provider<T4MaintenanceModeIntroducePresenter> mPresenterProvider;

  public T4MaintenanceModeIntroduceActivity_MembersInjector(Provider<T4MaintenanceModeIntroducePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * create and the public constructor give the same result; both just wrap the provider.
   */
  public static MembersInjector<T4MaintenanceModeIntroduceActivity> create(
      Provider<T4MaintenanceModeIntroducePresenter> mPresenterProvider) {
    return new T4MaintenanceModeIntroduceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4MaintenanceModeIntroduceActivity instance) {
    // get() is called once per injection; whether it yields a fresh presenter depends on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
