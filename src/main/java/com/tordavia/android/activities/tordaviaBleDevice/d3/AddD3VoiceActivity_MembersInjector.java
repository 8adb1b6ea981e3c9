/*
 * Supplies the voice recording screen with its presenter. Each injectMembers call asks the stored
 * provider for a presenter and sets it on the activity through the base activity helper, so the
 * provider decides whether instances are new or shared.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.AddD3VoicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddD3VoiceActivity_MembersInjector implements MembersInjector<AddD3VoiceActivity> {
  public final Provider<AddD3VoicePresenter> mPresenterProvider;

  public AddD3VoiceActivity_MembersInjector(Provider<AddD3VoicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddD3VoiceActivity> create(
      Provider<AddD3VoicePresenter> mPresenterProvider) {
    return new AddD3VoiceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddD3VoiceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
