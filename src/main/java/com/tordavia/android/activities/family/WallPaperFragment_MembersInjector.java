/*
 * Dagger members injector for WallPaperFragment. It holds the presenter provider and, on each
 * injection, takes one presenter from it and sets it through the base fragment's presenter
 * injector.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.family.presenter.WallPaperPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallPaperFragment_MembersInjector implements MembersInjector<WallPaperFragment> {
  public final Provider<WallPaperPresenter> mPresenterProvider;

  public WallPaperFragment_MembersInjector(Provider<WallPaperPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WallPaperFragment> create(
      Provider<WallPaperPresenter> mPresenterProvider) {
    return new WallPaperFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WallPaperFragment instance) {
    // Gets a value from the provider on every injection.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
