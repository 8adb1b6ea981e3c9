/*
 * Dagger members injector for PackagePurchaseActivity. It holds a provider of
 * PackagePurchasePresenter, and each injectMembers call takes one presenter from it and passes it
 * with the activity to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.cloudservice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cloudservice.presenter.PackagePurchasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PackagePurchaseActivity_MembersInjector implements MembersInjector<PackagePurchaseActivity> {
  public final Provider<PackagePurchasePresenter> mPresenterProvider;

  public PackagePurchaseActivity_MembersInjector(
      Provider<PackagePurchasePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PackagePurchaseActivity> create(
      Provider<PackagePurchasePresenter> mPresenterProvider) {
    return new PackagePurchaseActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PackagePurchaseActivity instance) {
    // The injector only forwards the presenter; the activity's other fields are assigned in its
    // own lifecycle methods.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
