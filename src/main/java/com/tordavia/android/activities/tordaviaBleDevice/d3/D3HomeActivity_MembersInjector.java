/*
 * Sets the home screen's presenter. Each injectMembers call asks the stored provider for a
 * presenter and assigns it to the activity through the base activity helper, so the provider
 * decides whether the instance is new or shared.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D3HomeActivity_MembersInjector implements MembersInjector<D3HomeActivity> {
  public final Provider<D3HomePresenter> mPresenterProvider;

  public D3HomeActivity_MembersInjector(Provider<D3HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D3HomeActivity> create(
      Provider<D3HomePresenter> mPresenterProvider) {
    return new D3HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D3HomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
