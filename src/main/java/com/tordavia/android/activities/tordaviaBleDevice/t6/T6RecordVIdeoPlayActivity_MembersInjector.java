/*
 * Hands the Dagger-provided presenter to the video play activity. The component's inject call
 * reaches injectMembers, which takes one presenter from the provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6RecordVIdeoPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6RecordVIdeoPlayActivity_MembersInjector implements MembersInjector<T6RecordVIdeoPlayActivity> {
  public final Provider<T6RecordVIdeoPlayPresenter> mPresenterProvider;

  public T6RecordVIdeoPlayActivity_MembersInjector(
      Provider<T6RecordVIdeoPlayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6RecordVIdeoPlayActivity> create(
      Provider<T6RecordVIdeoPlayPresenter> mPresenterProvider) {
    return new T6RecordVIdeoPlayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6RecordVIdeoPlayActivity instance) {
    // Asks the provider for a presenter on each injection and stores it in the activity's
    // mPresenter through the base activity's injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
