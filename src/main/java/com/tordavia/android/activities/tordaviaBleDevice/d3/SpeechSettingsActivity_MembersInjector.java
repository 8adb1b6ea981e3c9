/*
 * Supplies the presenter to a SpeechSettingsActivity through Dagger's MembersInjector: it keeps a
 * Provider and, on each injectMembers call, takes a presenter from it and passes it with the
 * activity to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.SpeechSettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SpeechSettingsActivity_MembersInjector implements MembersInjector<SpeechSettingsActivity> {
  public final Provider<SpeechSettingsPresenter> mPresenterProvider;

  public SpeechSettingsActivity_MembersInjector(
      Provider<SpeechSettingsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  // Static factory with the same effect as the constructor, keeping the given provider.
  public static MembersInjector<SpeechSettingsActivity> create(
      Provider<SpeechSettingsPresenter> mPresenterProvider) {
    return new SpeechSettingsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SpeechSettingsActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
