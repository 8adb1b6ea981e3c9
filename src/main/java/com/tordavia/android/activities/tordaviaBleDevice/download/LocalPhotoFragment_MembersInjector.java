/*
 * Gives LocalPhotoFragment its presenter through Dagger. injectMembers asks mPresenterProvider for
 * a LocalPhotoPresenter and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter. The provider is queried on every call, so the
 * provider's scope decides whether repeated injections share one presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalPhotoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalPhotoFragment_MembersInjector implements MembersInjector<LocalPhotoFragment> {
  public final Provider<LocalPhotoPresenter> mPresenterProvider;

  public LocalPhotoFragment_MembersInjector(
      Provider<LocalPhotoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LocalPhotoFragment> create(
      Provider<LocalPhotoPresenter> mPresenterProvider) {
    return new LocalPhotoFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LocalPhotoFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
