/*
 * Injects the presenter into K2WorkTimeActivity. It keeps a Provider, and on each injectMembers
 * call it takes a presenter from it and passes it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2WorkTimePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class K2WorkTimeActivity_MembersInjector implements MembersInjector<K2WorkTimeActivity> {
  public final Provider<K2WorkTimePresenter> mPresenterProvider;

  public K2WorkTimeActivity_MembersInjector(Provider<K2WorkTimePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  // Factory that wraps the given provider in a new injector.
  public static MembersInjector<K2WorkTimeActivity> create(
      Provider<K2WorkTimePresenter> mPresenterProvider) {
    return new K2WorkTimeActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(K2WorkTimeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
