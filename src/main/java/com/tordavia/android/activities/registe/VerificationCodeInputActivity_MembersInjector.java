/*
 * Dagger injector that supplies a VerificationCodeInputActivity with its presenter: create wraps a
 * presenter provider, and injectMembers asks that provider for a presenter and passes it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.registe;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.registe.presenter.VerificationCodeInputPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationCodeInputActivity_MembersInjector implements MembersInjector<VerificationCodeInputActivity> {
  public final Provider<VerificationCodeInputPresenter> mPresenterProvider;

  public VerificationCodeInputActivity_MembersInjector(Provider<VerificationCodeInputPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VerificationCodeInputActivity> create(Provider<VerificationCodeInputPresenter> mPresenterProvider) {
    return new VerificationCodeInputActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VerificationCodeInputActivity instance) {
    // get() runs on every injection, so whether activities share a presenter depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
