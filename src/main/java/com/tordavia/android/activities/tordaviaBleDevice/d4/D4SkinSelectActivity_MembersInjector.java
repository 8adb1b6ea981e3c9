/*
 * Injects the presenter into a D4SkinSelectActivity. create wraps a presenter provider. Each
 * injectMembers call takes one presenter from that provider and passes it, with the activity, to
 * the base activity's injector, which sets it as the activity's presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SkinSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4SkinSelectActivity_MembersInjector
    implements MembersInjector<D4SkinSelectActivity> {
  public final Provider<D4SkinSelectPresenter> mPresenterProvider;

  public D4SkinSelectActivity_MembersInjector(
      Provider<D4SkinSelectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4SkinSelectActivity> create(
      Provider<D4SkinSelectPresenter> mPresenterProvider) {
    return new D4SkinSelectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4SkinSelectActivity instance) {
    // Calls get once per injection; whether this yields a new or a shared presenter depends on the
    // provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
