/*
 * Supplies a ChangeCatLitterActivity with its presenter. Each injectMembers call takes one
 * presenter from the stored provider and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter. create and the constructor only store the
 * provider, so nothing is fetched until injection happens.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.ChangeCatLitterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeCatLitterActivity_MembersInjector
    implements MembersInjector<ChangeCatLitterActivity> {
  public final Provider<ChangeCatLitterPresenter> mPresenterProvider;

  public ChangeCatLitterActivity_MembersInjector(
      Provider<ChangeCatLitterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChangeCatLitterActivity> create(
      Provider<ChangeCatLitterPresenter> mPresenterProvider) {
    return new ChangeCatLitterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChangeCatLitterActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
