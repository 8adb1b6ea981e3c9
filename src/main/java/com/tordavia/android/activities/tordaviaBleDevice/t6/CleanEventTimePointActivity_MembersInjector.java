/*
 * Injects a CleanEventTimePointActivity with its presenter. The provider given to the constructor
 * or to create is asked for a CleanEventTimePointPresenter on each injectMembers call, and the
 * result is handed to the base activity injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.CleanEventTimePointPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CleanEventTimePointActivity_MembersInjector implements MembersInjector<CleanEventTimePointActivity> {
  public final Provider<CleanEventTimePointPresenter> mPresenterProvider;

  public CleanEventTimePointActivity_MembersInjector(
      Provider<CleanEventTimePointPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CleanEventTimePointActivity> create(
      Provider<CleanEventTimePointPresenter> mPresenterProvider) {
    return new CleanEventTimePointActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CleanEventTimePointActivity instance) {
    // Obtains one presenter per call. Repeated injection relies on the provider's scope to decide
    // whether the same instance is reused.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
