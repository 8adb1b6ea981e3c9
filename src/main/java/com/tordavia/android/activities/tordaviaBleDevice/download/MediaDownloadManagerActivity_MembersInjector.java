/*
 * Supplies the activity's presenter when it is injected: create wraps a Provider, and each
 * injectMembers call takes one presenter from that provider and hands it to
 * BaseActivity_MembersInjector.injectMPresenter for the given activity instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.download.presenter.MediaDownloadManagerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class MediaDownloadManagerActivity_MembersInjector implements MembersInjector<MediaDownloadManagerActivity> {
  /**
   * Set once in the constructor; get() is called again on every injection.
   */
  public final Provider<MediaDownloadManagerPresenter> mPresenterProvider;

  public MediaDownloadManagerActivity_MembersInjector(
      Provider<MediaDownloadManagerPresenter> mPresenterProvider) {

    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MediaDownloadManagerActivity> create(
      Provider<MediaDownloadManagerPresenter> mPresenterProvider) {
    return new MediaDownloadManagerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MediaDownloadManagerActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}
