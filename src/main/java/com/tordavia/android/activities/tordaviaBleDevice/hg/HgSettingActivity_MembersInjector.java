/*
 * Dagger members injector for HgSettingActivity that fills its presenter field from the given
 * provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class HgSettingActivity_MembersInjector implements MembersInjector<HgSettingActivity> {
  public final Provider<HgSettingPresenter> mPresenterProvider;

  public HgSettingActivity_MembersInjector(Provider<HgSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HgSettingActivity> create(
      Provider<HgSettingPresenter> mPresenterProvider) {
    return new HgSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HgSettingActivity instance) {
    // Each injection takes the provider's current presenter and passes it to the base activity's
    // injection routine, which sets the field.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
