/*
 * Injects the presenter into an AddCatPhotoActivity as a Dagger MembersInjector. The provider
 * given to create or the constructor is stored, and injectMembers asks it for a presenter and
 * passes that to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AddCatPhotoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCatPhotoActivity_MembersInjector implements MembersInjector<AddCatPhotoActivity> {
  public final Provider<AddCatPhotoPresenter> mPresenterProvider;

  public AddCatPhotoActivity_MembersInjector(
      Provider<AddCatPhotoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddCatPhotoActivity> create(
      Provider<AddCatPhotoPresenter> mPresenterProvider) {
    return new AddCatPhotoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddCatPhotoActivity instance) {
    // A presenter is requested from the provider on every call and is not cached here.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
