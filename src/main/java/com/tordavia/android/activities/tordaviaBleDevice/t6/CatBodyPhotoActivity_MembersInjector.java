/*
 * Gives a CatBodyPhotoActivity its presenter. The injector wraps a CatBodyPhotoPresenter provider,
 * and injectMembers draws one instance from it and passes it to the base activity's presenter
 * injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.CatBodyPhotoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatBodyPhotoActivity_MembersInjector implements MembersInjector<CatBodyPhotoActivity> {
  public final Provider<CatBodyPhotoPresenter> mPresenterProvider;

  public CatBodyPhotoActivity_MembersInjector(
      Provider<CatBodyPhotoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CatBodyPhotoActivity> create(
      Provider<CatBodyPhotoPresenter> mPresenterProvider) {
    return new CatBodyPhotoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CatBodyPhotoActivity instance) {
    // Each injection asks the provider again, so injecting twice can hand the activity a different
    // presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
