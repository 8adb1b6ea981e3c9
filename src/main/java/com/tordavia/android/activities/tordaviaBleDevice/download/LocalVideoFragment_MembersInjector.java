/*
 * Gives LocalVideoFragment its presenter through Dagger. injectMembers takes a LocalVideoPresenter
 * from mPresenterProvider on each call and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter. The provider's scope decides whether repeated
 * injections share one presenter instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalVideoFragment_MembersInjector implements MembersInjector<LocalVideoFragment> {
  public final Provider<LocalVideoPresenter> mPresenterProvider;

  public LocalVideoFragment_MembersInjector(
      Provider<LocalVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LocalVideoFragment> create(
      Provider<LocalVideoPresenter> mPresenterProvider) {
    return new LocalVideoFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LocalVideoFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
