/*
 * Gives an AqSettingActivity its AQSettingPresenter. The factory method stores a provider, and on
 * every injectMembers call one presenter is fetched from it and passed with the activity to the
 * base activity's presenter injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq.presenter.AQSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AqSettingActivity_MembersInjector implements MembersInjector<AqSettingActivity> {
  public final Provider<AQSettingPresenter> mPresenterProvider;

  public AqSettingActivity_MembersInjector(Provider<AQSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AqSettingActivity> create(
      Provider<AQSettingPresenter> mPresenterProvider) {
    return new AqSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AqSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
