/*
 * Dagger members injector for the repeat activity. On each injectMembers call it takes a presenter
 * from the held provider and passes it to the base activity's presenter injection, which fills the
 * activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWorkTimeRepeatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shWorkTimeRepeatActivity_MembersInjector
    implements MembersInjector<D4shWorkTimeRepeatActivity> {
  public final Provider<D4shWorkTimeRepeatPresenter> mPresenterProvider;

  public D4shWorkTimeRepeatActivity_MembersInjector(
      Provider<D4shWorkTimeRepeatPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shWorkTimeRepeatActivity> create(
      Provider<D4shWorkTimeRepeatPresenter> mPresenterProvider) {
    return new D4shWorkTimeRepeatActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shWorkTimeRepeatActivity instance) {
    // Calls get once per injection. Whether this yields a new or a shared presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
