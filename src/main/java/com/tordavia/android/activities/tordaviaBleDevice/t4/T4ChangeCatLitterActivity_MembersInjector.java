/*
 * Supplies the change-litter activity with its presenter. injectMembers asks mPresenterProvider
 * for a presenter on every call and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter. The static create and the constructor build the
 * same injector from one provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4ChangeCatLitterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4ChangeCatLitterActivity_MembersInjector implements MembersInjector<T4ChangeCatLitterActivity> {
  public final Provider<T4ChangeCatLitterPresenter> mPresenterProvider;

  public T4ChangeCatLitterActivity_MembersInjector(
      Provider<T4ChangeCatLitterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4ChangeCatLitterActivity> create(
      Provider<T4ChangeCatLitterPresenter> mPresenterProvider) {
    return new T4ChangeCatLitterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4ChangeCatLitterActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
