/*
 * Supplies T4LightSettingActivity with its presenter: it keeps a Provider, and each injectMembers
 * call takes one presenter from it and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4LightSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4LightSettingActivity_MembersInjector implements MembersInjector<T4LightSettingActivity> {
  public final Provider<T4LightSettingPresenter> mPresenterProvider;

  public T4LightSettingActivity_MembersInjector(Provider<T4LightSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4LightSettingActivity> create(
      Provider<T4LightSettingPresenter> mPresenterProvider) {
    return new T4LightSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4LightSettingActivity instance) {
    // get() is called once per injection; whether it yields a fresh presenter depends on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
