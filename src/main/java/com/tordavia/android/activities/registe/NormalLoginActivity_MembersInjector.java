/*
 * Dagger members injector for NormalLoginActivity. It keeps a NormalLoginPresenter provider, and
 * each injectMembers call gets a presenter from it and hands it to the BaseActivity injector. That
 * injector sets the presenter field that the activity inherits.
 */
package com.tordavia.android.activities.registe;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.registe.presenter.NormalLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NormalLoginActivity_MembersInjector
    implements MembersInjector<NormalLoginActivity> {
  public final Provider<NormalLoginPresenter> mPresenterProvider;

  public NormalLoginActivity_MembersInjector(
      Provider<NormalLoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NormalLoginActivity> create(
      Provider<NormalLoginPresenter> mPresenterProvider) {
    return new NormalLoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NormalLoginActivity instance) {
    // The field is declared in BaseActivity, so the base class injector assigns it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
