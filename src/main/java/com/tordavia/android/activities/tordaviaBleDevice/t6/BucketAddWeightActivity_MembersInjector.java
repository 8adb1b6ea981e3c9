/*
 * Supplies a BucketAddWeightActivity with its presenter. The injector keeps a provider of
 * BucketAddWeightPresenter, and each injectMembers call takes one presenter from that provider and
 * passes it, with the activity, to the base activity injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.BucketAddWeightPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BucketAddWeightActivity_MembersInjector implements MembersInjector<BucketAddWeightActivity> {
  public final Provider<BucketAddWeightPresenter> mPresenterProvider;

  public BucketAddWeightActivity_MembersInjector(
      Provider<BucketAddWeightPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BucketAddWeightActivity> create(
      Provider<BucketAddWeightPresenter> mPresenterProvider) {
    return new BucketAddWeightActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BucketAddWeightActivity instance) {
    // Calls get() once per injection. The provider's scope decides whether that presenter is new
    // or shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
