/*
 * Gives an Aqh1LightTimeSettingFragment its presenter: each injectMembers call takes one presenter
 * from the provider and passes it to the base-fragment injector, which sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1LightTimeSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Aqh1LightTimeSettingFragment_MembersInjector implements MembersInjector<Aqh1LightTimeSettingFragment> {
  public final Provider<Aqh1LightTimeSettingPresenter> mPresenterProvider;

  public Aqh1LightTimeSettingFragment_MembersInjector(
      Provider<Aqh1LightTimeSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aqh1LightTimeSettingFragment> create(
      Provider<Aqh1LightTimeSettingPresenter> mPresenterProvider) {
    return new Aqh1LightTimeSettingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aqh1LightTimeSettingFragment instance) {
    // get() is called once per injection, so whether fragments share a presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
