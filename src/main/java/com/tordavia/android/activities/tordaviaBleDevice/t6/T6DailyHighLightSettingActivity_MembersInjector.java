/*
 * Dagger members injector for the daily-highlight activity. It keeps a presenter provider and, on
 * each injectMembers call, asks it for a presenter and passes that to the base activity's injector
 * to set mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DailyHighLightSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6DailyHighLightSettingActivity_MembersInjector implements MembersInjector<T6DailyHighLightSettingActivity> {
  public final Provider<T6DailyHighLightSettingPresenter> mPresenterProvider;

  public T6DailyHighLightSettingActivity_MembersInjector(
      Provider<T6DailyHighLightSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6DailyHighLightSettingActivity> create(
      Provider<T6DailyHighLightSettingPresenter> mPresenterProvider) {
    return new T6DailyHighLightSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6DailyHighLightSettingActivity instance) {
    // This must run before initData, which calls initParams on the injected presenter; otherwise
    // mPresenter would still be unset there.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
