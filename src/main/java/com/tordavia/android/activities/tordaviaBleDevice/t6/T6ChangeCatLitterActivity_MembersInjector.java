/*
 * Dagger members injector for the cat-litter activity. Each injectMembers call takes one presenter
 * from the provider and passes it to the base activity's injector, which stores it in the
 * activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ChangeCatLitterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6ChangeCatLitterActivity_MembersInjector implements MembersInjector<T6ChangeCatLitterActivity> {
  public final Provider<T6ChangeCatLitterPresenter> mPresenterProvider;

  public T6ChangeCatLitterActivity_MembersInjector(
      Provider<T6ChangeCatLitterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6ChangeCatLitterActivity> create(
      Provider<T6ChangeCatLitterPresenter> mPresenterProvider) {
    return new T6ChangeCatLitterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6ChangeCatLitterActivity instance) {
    // The presenter must be set here before the activity's initData runs, because initData calls
    // mPresenter.initParams right away.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
