/*
 * Gives MediaDisplayActivity its presenter through Dagger. injectMembers requests a
 * MediaDisplayPresenter from mPresenterProvider each time and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter. Because the provider is asked on every call, its
 * scope decides whether one presenter instance is reused.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.download.presenter.MediaDisplayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaDisplayActivity_MembersInjector implements MembersInjector<MediaDisplayActivity> {
  public final Provider<MediaDisplayPresenter> mPresenterProvider;

  public MediaDisplayActivity_MembersInjector(
      Provider<MediaDisplayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MediaDisplayActivity> create(
      Provider<MediaDisplayPresenter> mPresenterProvider) {
    return new MediaDisplayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MediaDisplayActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
