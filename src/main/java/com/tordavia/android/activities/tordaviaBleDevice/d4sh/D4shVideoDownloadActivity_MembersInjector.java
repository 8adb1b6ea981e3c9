/*
 * Dagger members injector for the video download activity. It keeps a provider of the presenter
 * and, on each injectMembers call, takes one presenter from it and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, which fills the activity's inherited mPresenter
 * field. Whether that presenter is shared or new each time depends on the component's scope
 * binding.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoDownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shVideoDownloadActivity_MembersInjector implements MembersInjector<D4shVideoDownloadActivity> {
  public final Provider<D4shVideoDownloadPresenter> mPresenterProvider;

  public D4shVideoDownloadActivity_MembersInjector(
      Provider<D4shVideoDownloadPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shVideoDownloadActivity> create(
      Provider<D4shVideoDownloadPresenter> mPresenterProvider) {
    return new D4shVideoDownloadActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shVideoDownloadActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
