/*
 * Supplies T6SandGuideActivity with its presenter: injectMembers takes an instance from the held
 * provider and passes it to BaseActivity_MembersInjector, which sets the activity's mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SandGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6SandGuideActivity_MembersInjector implements MembersInjector<T6SandGuideActivity> {
  public final Provider<T6SandGuidePresenter> mPresenterProvider;

  public T6SandGuideActivity_MembersInjector(Provider<T6SandGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6SandGuideActivity> create(
      Provider<T6SandGuidePresenter> mPresenterProvider) {
    return new T6SandGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6SandGuideActivity instance) {
    // Each call asks the provider again, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
