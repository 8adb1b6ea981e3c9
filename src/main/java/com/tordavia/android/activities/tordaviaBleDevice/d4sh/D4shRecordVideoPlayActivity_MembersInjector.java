/*
 * Dagger members injector for D4shRecordVideoPlayActivity: create wraps a presenter provider, and
 * each injectMembers call takes a presenter from that provider and passes it with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shRecordVideoPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shRecordVideoPlayActivity_MembersInjector implements MembersInjector<D4shRecordVideoPlayActivity> {
  public final Provider<D4shRecordVideoPlayPresenter> mPresenterProvider;

  public D4shRecordVideoPlayActivity_MembersInjector(
      Provider<D4shRecordVideoPlayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shRecordVideoPlayActivity> create(
      Provider<D4shRecordVideoPlayPresenter> mPresenterProvider) {
    return new D4shRecordVideoPlayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shRecordVideoPlayActivity instance) {
    // get() is called on every injection; whether the result is a new presenter depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
