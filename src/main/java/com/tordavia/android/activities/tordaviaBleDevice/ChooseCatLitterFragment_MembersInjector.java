/*
 * Dagger members injector for the fragment. It holds a presenter provider and, on injectMembers,
 * gets a presenter from it and passes it to the base fragment injector, which sets mPresenter. The
 * create method is a static factory that wraps the same constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.ChooseCatLitterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ChooseCatLitterFragment_MembersInjector implements
    MembersInjector<ChooseCatLitterFragment> {
  public final Provider<ChooseCatLitterPresenter> mPresenterProvider;

  public ChooseCatLitterFragment_MembersInjector(
      Provider<ChooseCatLitterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChooseCatLitterFragment> create(
      Provider<ChooseCatLitterPresenter> mPresenterProvider) {
    return new ChooseCatLitterFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChooseCatLitterFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
