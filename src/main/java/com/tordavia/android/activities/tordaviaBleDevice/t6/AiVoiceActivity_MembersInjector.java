/*
 * Dagger members injector for AiVoiceActivity: each injectMembers call gets a presenter from the
 * provider and sets it through the base-activity injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AiVoicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AiVoiceActivity_MembersInjector implements MembersInjector<AiVoiceActivity> {
  public final Provider<AiVoicePresenter> mPresenterProvider;

  public AiVoiceActivity_MembersInjector(Provider<AiVoicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AiVoiceActivity> create(
      Provider<AiVoicePresenter> mPresenterProvider) {
    return new AiVoiceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AiVoiceActivity instance) {
    // The presenter is fetched from the provider on each call rather than once when the injector
    // is built.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
