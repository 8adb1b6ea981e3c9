/*
 * Sets an activity's presenter from a provider, fetching a new instance from it on each injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sTimingSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aq1sTimingSettingActivity_MembersInjector implements MembersInjector<Aq1sTimingSettingActivity> {
  public final Provider<Aq1sTimingSettingPresenter> mPresenterProvider;

  public Aq1sTimingSettingActivity_MembersInjector(Provider<Aq1sTimingSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Factory that the generated component uses to wrap its presenter provider.
   */
  public static MembersInjector<Aq1sTimingSettingActivity> create(Provider<Aq1sTimingSettingPresenter> mPresenterProvider) {
    return new Aq1sTimingSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
public void injectMembers(Aq1sTimingSettingActivity instance) {
    // Delegates to the base activity's injector, which writes the presenter into the mPresenter
    // field.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
