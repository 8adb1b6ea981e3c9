/*
 * Dagger members injector for CardMangeActivity: injectMembers takes a CardMangePresenter from the
 * provider and hands it to the base activity's presenter injector, which fills the mPresenter the
 * activity's click handlers use.
 */
package com.tordavia.android.activities.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.CardMangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardMangeActivity_MembersInjector implements MembersInjector<CardMangeActivity> {
  public final Provider<CardMangePresenter> mPresenterProvider;

  public CardMangeActivity_MembersInjector(Provider<CardMangePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CardMangeActivity> create(
      Provider<CardMangePresenter> mPresenterProvider) {
    return new CardMangeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CardMangeActivity instance) {
    // The provider is called on each injection, so the presenter is requested only once an
    // activity instance exists.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
