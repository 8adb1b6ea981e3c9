/*
 * Supplies the presenter to AqrHomeActivity. Each injectMembers call takes an AqrHomePresenter
 * from the provider and hands it to the base activity's injectMPresenter, so the provider's
 * scoping decides whether instances are shared.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter.AqrHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AqrHomeActivity_MembersInjector implements MembersInjector<AqrHomeActivity> {
  public final Provider<AqrHomePresenter> mPresenterProvider;

  public AqrHomeActivity_MembersInjector(Provider<AqrHomePresenter> mPresenterProvider) {

    this.mPresenterProvider = mPresenterProvider;

  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<AqrHomeActivity> create(
      Provider<AqrHomePresenter> mPresenterProvider) {
    return new AqrHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AqrHomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}
