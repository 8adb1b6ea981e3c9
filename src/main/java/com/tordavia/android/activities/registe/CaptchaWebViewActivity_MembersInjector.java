/*
 * Dagger members injector for CaptchaWebViewActivity. Each injectMembers call takes a
 * CaptchaWebViewPresenter from the provider given at construction and passes it to the
 * BaseActivity injector, which assigns the activity's presenter field. The static create method
 * only wraps the constructor.
 */
package com.tordavia.android.activities.registe;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.registe.presenter.CaptchaWebViewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptchaWebViewActivity_MembersInjector
    implements MembersInjector<CaptchaWebViewActivity> {
  public final Provider<CaptchaWebViewPresenter> mPresenterProvider;

  public CaptchaWebViewActivity_MembersInjector(
      Provider<CaptchaWebViewPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CaptchaWebViewActivity> create(
      Provider<CaptchaWebViewPresenter> mPresenterProvider) {
    return new CaptchaWebViewActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CaptchaWebViewActivity instance) {
    // One provider call per injection, so presenter reuse depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
