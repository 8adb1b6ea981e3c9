/*
 * Dagger members injector for the choose-fish fragment. It keeps the presenter provider, and each
 * injectMembers call asks that provider for a presenter and hands it to the base fragment's
 * injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1ChooseFishPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class Aqh1ChooseFishFragment_MembersInjector implements MembersInjector<Aqh1ChooseFishFragment> {
  public final Provider<Aqh1ChooseFishPresenter> mPresenterProvider;

  public Aqh1ChooseFishFragment_MembersInjector(
      Provider<Aqh1ChooseFishPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aqh1ChooseFishFragment> create(
      Provider<Aqh1ChooseFishPresenter> mPresenterProvider) {
    return new Aqh1ChooseFishFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aqh1ChooseFishFragment instance) {
    // The provider decides whether each call gets a new presenter or a shared one.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
