/*
 * Injects the presenter into the first-setup activity. It keeps a Provider for the presenter.
 * injectMembers takes one instance from the Provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, which assigns it on the activity. create is a
 * static factory that builds the same injector as the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1AiControlFirstActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Aqh1AiControlFirstActivity_MembersInjector implements MembersInjector<Aqh1AiControlFirstActivity> {
  public final Provider<Aqh1AiControlFirstActivityPresenter> mPresenterProvider;

  public Aqh1AiControlFirstActivity_MembersInjector(
      Provider<Aqh1AiControlFirstActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aqh1AiControlFirstActivity> create(
      Provider<Aqh1AiControlFirstActivityPresenter> mPresenterProvider) {
    return new Aqh1AiControlFirstActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aqh1AiControlFirstActivity instance) {
    // The provider is asked for an instance on each call; whether that instance is new or shared
    // depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
