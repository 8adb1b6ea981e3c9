/*
 * Sets an activity's presenter from a provider. create wraps the provider, and each injectMembers
 * call takes one presenter from it and passes it, with the instance, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgStartOzonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HgStartOzoneActivity_MembersInjector implements MembersInjector<HgStartOzoneActivity> {
  public final Provider<HgStartOzonePresenter> mPresenterProvider;

  public HgStartOzoneActivity_MembersInjector(Provider<HgStartOzonePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HgStartOzoneActivity> create(
      Provider<HgStartOzonePresenter> mPresenterProvider) {
    return new HgStartOzoneActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HgStartOzoneActivity instance) {
    // get() runs on every injection, so whether instances share a presenter depends on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
