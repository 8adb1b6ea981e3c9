/*
 * Dagger members injector for VerificationCodeActivity. It holds a presenter provider; on
 * injectMembers it takes a presenter from that provider and passes it to the base-activity
 * injector, which sets mPresenter.
 */
package com.tordavia.android.activities.registe;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.registe.presenter.VerificationCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationCodeActivity_MembersInjector implements MembersInjector<VerificationCodeActivity> {

  public final Provider<VerificationCodePresenter> mPresenterProvider;

  public VerificationCodeActivity_MembersInjector(
      Provider<VerificationCodePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VerificationCodeActivity> create(
      Provider<VerificationCodePresenter> mPresenterProvider) {
    return new VerificationCodeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VerificationCodeActivity instance) {
    // Calls get() on each injection, so whether instances are shared depends on the provider's
    // scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
