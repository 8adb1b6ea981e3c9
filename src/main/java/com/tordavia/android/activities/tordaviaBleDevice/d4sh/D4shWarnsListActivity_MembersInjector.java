/*
 * Dagger members injector for D4shWarnsListActivity: create wraps a presenter Provider, and each
 * injectMembers call hands the value from provider.get() to the base activity's presenter
 * injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWarnsListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shWarnsListActivity_MembersInjector implements MembersInjector<D4shWarnsListActivity> {
  public final Provider<D4shWarnsListPresenter> mPresenterProvider;

  public D4shWarnsListActivity_MembersInjector(Provider<D4shWarnsListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shWarnsListActivity> create(
      Provider<D4shWarnsListPresenter> mPresenterProvider) {
    return new D4shWarnsListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shWarnsListActivity instance) {
    // Sets mPresenter through BaseActivity's injector, because that field lives in the base class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
