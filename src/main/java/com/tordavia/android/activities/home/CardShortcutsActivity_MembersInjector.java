/*
 * Dagger members injector for CardShortcutsActivity. It keeps the presenter provider given at
 * creation. On each injectMembers call it takes a presenter from that provider and hands it to the
 * base activity's injectMPresenter, which fills the mPresenter field the screen uses.
 */
package com.tordavia.android.activities.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.CardShortcutsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardShortcutsActivity_MembersInjector implements MembersInjector<CardShortcutsActivity> {
  public final Provider<CardShortcutsPresenter> mPresenterProvider;

  public CardShortcutsActivity_MembersInjector(
      Provider<CardShortcutsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CardShortcutsActivity> create(
      Provider<CardShortcutsPresenter> mPresenterProvider) {
    return new CardShortcutsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CardShortcutsActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
