/*
 * Dagger members injector for the pet feed activity: it stores a presenter provider and, on each
 * injectMembers call, fetches one presenter and passes it to the base activity's presenter
 * injection.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.PetFeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedActivity_MembersInjector implements MembersInjector<PetFeedActivity> {
  public final Provider<PetFeedPresenter> mPresenterProvider;

  public PetFeedActivity_MembersInjector(Provider<PetFeedPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedActivity> create(
      Provider<PetFeedPresenter> mPresenterProvider) {
    return new PetFeedActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedActivity instance) {
    // A fresh get() per injection; sharing depends on how the provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
