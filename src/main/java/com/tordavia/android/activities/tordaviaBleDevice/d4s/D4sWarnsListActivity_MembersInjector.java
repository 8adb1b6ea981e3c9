/*
 * Injects the presenter into D4sWarnsListActivity. injectMembers takes an instance from the stored
 * provider on each call and passes it to the base activity's injector, which fills the activity's
 * mPresenter. create is a static factory around the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sWarnsListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4sWarnsListActivity_MembersInjector implements MembersInjector<D4sWarnsListActivity> {
  public final Provider<D4sWarnsListPresenter> mPresenterProvider;

  public D4sWarnsListActivity_MembersInjector(
      Provider<D4sWarnsListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4sWarnsListActivity> create(
      Provider<D4sWarnsListPresenter> mPresenterProvider) {
    return new D4sWarnsListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4sWarnsListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
