/*
 * Dagger members injector for the AP-connect screen. It keeps a presenter provider. On each
 * injectMembers call it asks the provider for a presenter and stores it in the activity's
 * presenter field through the base-activity helper.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2BindConnectApPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2BindConnectApActivity_MembersInjector implements MembersInjector<D2BindConnectApActivity> {
    public final Provider<D2BindConnectApPresenter> mPresenterProvider;

  public D2BindConnectApActivity_MembersInjector(
      Provider<D2BindConnectApPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2BindConnectApActivity> create(
      Provider<D2BindConnectApPresenter> mPresenterProvider) {
    return new D2BindConnectApActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2BindConnectApActivity instance) {
    // Calls get() on every injection; the provider's binding decides whether the presenter
    // instance is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
