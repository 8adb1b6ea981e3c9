/*
 * Implements Dagger's MembersInjector for the feedback activity: it holds a provider of the
 * feedback presenter and, in injectMembers, fetches an instance and sets it as the activity's
 * presenter through the base activity injector. The static create factory and the constructor
 * build the same object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoFeedbackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shVideoFeedbackActivity_MembersInjector implements MembersInjector<D4shVideoFeedbackActivity> {
  public final Provider<D4shVideoFeedbackPresenter> mPresenterProvider;

  public D4shVideoFeedbackActivity_MembersInjector(
      Provider<D4shVideoFeedbackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shVideoFeedbackActivity> create(
      Provider<D4shVideoFeedbackPresenter> mPresenterProvider) {
    return new D4shVideoFeedbackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shVideoFeedbackActivity instance) {
    // Each call asks the provider for a presenter, so whether instances are shared depends on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
