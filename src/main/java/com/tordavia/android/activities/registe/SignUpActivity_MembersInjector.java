/*
 * Injects SignUpActivity's presenter. create wraps a presenter provider. injectMembers takes a
 * presenter from that provider and passes it to the base activity's injector, which stores it on
 * the activity for use as mPresenter.
 */
package com.tordavia.android.activities.registe;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.registe.presenter.SignUpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  public final Provider<SignUpPresenter> mPresenterProvider;

  public SignUpActivity_MembersInjector(Provider<SignUpPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SignUpActivity> create(Provider<SignUpPresenter> mPresenterProvider) {
    return new SignUpActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
