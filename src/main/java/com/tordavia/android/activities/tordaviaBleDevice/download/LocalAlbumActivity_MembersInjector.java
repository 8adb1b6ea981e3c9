/*
 * Dagger members injector for LocalAlbumActivity: injectMembers takes a presenter from the
 * provider and hands it to the base activity's presenter injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalAlbumPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalAlbumActivity_MembersInjector implements MembersInjector<LocalAlbumActivity> {
  public final Provider<LocalAlbumPresenter> mPresenterProvider;

  public LocalAlbumActivity_MembersInjector(Provider<LocalAlbumPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LocalAlbumActivity> create(
      Provider<LocalAlbumPresenter> mPresenterProvider) {
    return new LocalAlbumActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LocalAlbumActivity instance) {
    // The provider is asked on every call, so whether the same presenter is shared depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
