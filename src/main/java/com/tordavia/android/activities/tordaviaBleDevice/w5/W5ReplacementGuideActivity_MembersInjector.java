/*
 * Supplies the replacement guide activity's presenter. injectMembers takes one presenter from the
 * held provider and passes it to the base activity's helper, which sets the activity's mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5ReplacementGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W5ReplacementGuideActivity_MembersInjector implements MembersInjector<W5ReplacementGuideActivity> {
  public final Provider<W5ReplacementGuidePresenter> mPresenterProvider;

  public W5ReplacementGuideActivity_MembersInjector(
      Provider<W5ReplacementGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<W5ReplacementGuideActivity> create(
      Provider<W5ReplacementGuidePresenter> mPresenterProvider) {
    return new W5ReplacementGuideActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * Each call asks the provider again, so whether activities share a presenter depends on how the
   * provider is scoped.
   */
  @Override
  public void injectMembers(W5ReplacementGuideActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
