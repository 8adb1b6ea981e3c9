/*
 * Gives LocalVlogFragment its presenter through Dagger. injectMembers gets a LocalVlogPresenter
 * from mPresenterProvider on each call and hands it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter. Whether presenters are shared across calls
 * depends on the provider's scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalVlogPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalVlogFragment_MembersInjector implements MembersInjector<LocalVlogFragment> {
  public final Provider<LocalVlogPresenter> mPresenterProvider;

  public LocalVlogFragment_MembersInjector(
      Provider<LocalVlogPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LocalVlogFragment> create(
      Provider<LocalVlogPresenter> mPresenterProvider) {
    return new LocalVlogFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LocalVlogFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
