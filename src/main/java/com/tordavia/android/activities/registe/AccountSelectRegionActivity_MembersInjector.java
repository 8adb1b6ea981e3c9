/*
 * Dagger members injector for AccountSelectRegionActivity. For each injectMembers call it takes a
 * fresh value from its AccountSelectRegionPresenter provider and passes it to the BaseActivity
 * injector, which fills the activity's presenter field. The create factory only wraps the
 * constructor.
 */
package com.tordavia.android.activities.registe;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.registe.presenter.AccountSelectRegionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSelectRegionActivity_MembersInjector
    implements MembersInjector<AccountSelectRegionActivity> {
  public final Provider<AccountSelectRegionPresenter> mPresenterProvider;

  public AccountSelectRegionActivity_MembersInjector(
      Provider<AccountSelectRegionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccountSelectRegionActivity> create(
      Provider<AccountSelectRegionPresenter> mPresenterProvider) {
    return new AccountSelectRegionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountSelectRegionActivity instance) {
    // Runs once per injection, so the provider's scope decides whether the same presenter is
    // reused.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
