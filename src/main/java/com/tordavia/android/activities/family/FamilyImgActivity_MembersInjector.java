/*
 * Sets the presenter field of a FamilyImgActivity. Each injectMembers call takes a presenter from
 * the stored provider and hands it to BaseActivity_MembersInjector, which sets the mPresenter
 * field that the activity's methods call.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.FamilyImgPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyImgActivity_MembersInjector implements MembersInjector<FamilyImgActivity> {
  public final Provider<FamilyImgPresenter> mPresenterProvider;

  public FamilyImgActivity_MembersInjector(Provider<FamilyImgPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FamilyImgActivity> create(
      Provider<FamilyImgPresenter> mPresenterProvider) {
    return new FamilyImgActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyImgActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
