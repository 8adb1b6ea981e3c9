/*
 * Dagger members injector for PetColorSettingActivity. create wraps a presenter provider, and
 * injectMembers takes one presenter from it per call and passes it to the base activity's static
 * presenter injector, which fills in the activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.PetColorSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetColorSettingActivity_MembersInjector
    implements MembersInjector<PetColorSettingActivity> {
  public final Provider<PetColorSettingPresenter> mPresenterProvider;

  public PetColorSettingActivity_MembersInjector(
      Provider<PetColorSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetColorSettingActivity> create(
      Provider<PetColorSettingPresenter> mPresenterProvider) {
    return new PetColorSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetColorSettingActivity instance) {
    // The provider's scoping in the component decides whether repeated injections get the same
    // presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
