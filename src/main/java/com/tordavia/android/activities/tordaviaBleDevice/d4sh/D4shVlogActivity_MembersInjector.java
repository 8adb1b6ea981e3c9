/*
 * Supplies the presenter to a D4shVlogActivity: it keeps a provider of D4shVlogPresenter and, on
 * each injectMembers call, passes a presenter from it to the BaseActivity injector, which sets the
 * activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVlogPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shVlogActivity_MembersInjector implements MembersInjector<D4shVlogActivity> {
  public final Provider<D4shVlogPresenter> mPresenterProvider;

  public D4shVlogActivity_MembersInjector(Provider<D4shVlogPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shVlogActivity> create(
      Provider<D4shVlogPresenter> mPresenterProvider) {
    return new D4shVlogActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shVlogActivity instance) {
    // One get() per injection; the provider's scope decides whether the same presenter instance is
    // reused.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
