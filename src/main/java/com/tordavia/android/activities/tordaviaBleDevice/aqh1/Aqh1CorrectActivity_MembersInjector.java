/*
 * Supplies Aqh1CorrectActivity's presenter. Each injectMembers call takes one presenter from the
 * provider and passes it to the base activity's injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1CorrectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1CorrectActivity_MembersInjector implements MembersInjector<Aqh1CorrectActivity> {
  public final Provider<Aqh1CorrectPresenter> mPresenterProvider;

  public Aqh1CorrectActivity_MembersInjector(
      Provider<Aqh1CorrectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aqh1CorrectActivity> create(
      Provider<Aqh1CorrectPresenter> mPresenterProvider) {
    return new Aqh1CorrectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aqh1CorrectActivity instance) {
    // Whether each call yields a new presenter or a shared one depends on how the provider is
    // scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
