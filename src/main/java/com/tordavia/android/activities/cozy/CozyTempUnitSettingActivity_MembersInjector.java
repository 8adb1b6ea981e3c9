/*
 * Dagger members injector that hands CozyTempUnitSettingActivity its presenter. It holds a
 * presenter provider, and on each injectMembers call it takes one instance from it and stores it
 * through BaseActivity_MembersInjector into the activity's mPresenter.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyTempUnitSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyTempUnitSettingActivity_MembersInjector implements MembersInjector<CozyTempUnitSettingActivity> {
  public final Provider<CozyTempUnitSettingPresenter> mPresenterProvider;

  public CozyTempUnitSettingActivity_MembersInjector(
      Provider<CozyTempUnitSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CozyTempUnitSettingActivity> create(
      Provider<CozyTempUnitSettingPresenter> mPresenterProvider) {
    return new CozyTempUnitSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CozyTempUnitSettingActivity instance) {
    // Calls get() once per injection; whether repeated calls yield the same presenter depends on
    // how the provider was built.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
