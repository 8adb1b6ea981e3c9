/*
 * Supplies the litter-setting fragment with its presenter. injectMembers asks mPresenterProvider
 * for a presenter on every call and passes it, with the instance, to
 * BaseFragment_MembersInjector.injectMPresenter. The static create and the constructor build the
 * same injector from one provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4CatLitterSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4CatLitterSettingFragment_MembersInjector implements MembersInjector<T4CatLitterSettingFragment> {
  public final Provider<T4CatLitterSettingPresenter> mPresenterProvider;

  public T4CatLitterSettingFragment_MembersInjector(
      Provider<T4CatLitterSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4CatLitterSettingFragment> create(
      Provider<T4CatLitterSettingPresenter> mPresenterProvider) {
    return new T4CatLitterSettingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4CatLitterSettingFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
