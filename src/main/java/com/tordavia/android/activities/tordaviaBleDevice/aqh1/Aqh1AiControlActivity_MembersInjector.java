/*
 * Injects the presenter into the temperature-control activity. It holds a Provider for the
 * presenter. injectMembers takes one instance from the Provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter. create is a static factory that does the same as
 * the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1AiControlActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Aqh1AiControlActivity_MembersInjector implements MembersInjector<Aqh1AiControlActivity> {
  public final Provider<Aqh1AiControlActivityPresenter> mPresenterProvider;

  public Aqh1AiControlActivity_MembersInjector(
      Provider<Aqh1AiControlActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aqh1AiControlActivity> create(
      Provider<Aqh1AiControlActivityPresenter> mPresenterProvider) {
    return new Aqh1AiControlActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aqh1AiControlActivity instance) {
    // The provider is asked for an instance on each call; whether that instance is new or shared
    // depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
