/*
 * Implements Dagger's MembersInjector for the home activity. It keeps the presenter provider and,
 * on each injectMembers call, takes one presenter from it and hands it, with the activity, to the
 * base activity's injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2HomeActivity_MembersInjector implements MembersInjector<K2HomeActivity> {
      public final Provider<K2HomePresenter> mPresenterProvider;
  
  public K2HomeActivity_MembersInjector(Provider<K2HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }
  
  public static MembersInjector<K2HomeActivity> create(Provider<K2HomePresenter> mPresenterProvider) {
      return new K2HomeActivity_MembersInjector(mPresenterProvider);
  }
  
  @Override
  public void injectMembers(K2HomeActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
  
}
