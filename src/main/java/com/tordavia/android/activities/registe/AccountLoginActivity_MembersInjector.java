/*
 * Dagger members injector for AccountLoginActivity. It holds a provider of AccountLoginPresenter
 * and, on each injectMembers call, asks that provider for a presenter. It then hands the presenter
 * to the shared BaseActivity injector, which sets the activity's presenter field.
 */
package com.tordavia.android.activities.registe;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.registe.presenter.AccountLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountLoginActivity_MembersInjector
    implements MembersInjector<AccountLoginActivity> {
  /**
   * Called once per injectMembers call, so the provider's own scoping decides whether activities
   * share a presenter.
   */
  public final Provider<AccountLoginPresenter> mPresenterProvider;

  public AccountLoginActivity_MembersInjector(
      Provider<AccountLoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccountLoginActivity> create(
      Provider<AccountLoginPresenter> mPresenterProvider) {
    return new AccountLoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountLoginActivity instance) {
    // The presenter field belongs to BaseActivity, so the base class injector sets it rather than
    // this class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
