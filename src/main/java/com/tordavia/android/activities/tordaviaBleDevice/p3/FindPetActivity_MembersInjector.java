/*
 * Dagger members injector for FindPetActivity. It holds a FindPetPresenter provider, and on each
 * injectMembers call it takes a presenter from the provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.FindPetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindPetActivity_MembersInjector implements MembersInjector<FindPetActivity> {
  public final Provider<FindPetPresenter> mPresenterProvider;

  public FindPetActivity_MembersInjector(Provider<FindPetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FindPetActivity> create(Provider<FindPetPresenter> mPresenterProvider) {
    return new FindPetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FindPetActivity instance) {
    // Each call asks the provider again, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
