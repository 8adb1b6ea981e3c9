/*
 * Dagger members injector for CozyRestRecordActivity. injectMembers takes a presenter from the
 * stored provider and sets it on the activity through BaseActivity's injector. create simply wraps
 * the constructor.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyRestRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyRestRecordActivity_MembersInjector implements MembersInjector<CozyRestRecordActivity> {
  public final Provider<CozyRestRecordPresenter> mPresenterProvider;

  public CozyRestRecordActivity_MembersInjector(
      Provider<CozyRestRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CozyRestRecordActivity> create(
      Provider<CozyRestRecordPresenter> mPresenterProvider) {
    return new CozyRestRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CozyRestRecordActivity instance) {
    // The provider is queried on every injection, so its scope decides whether presenters are
    // reused.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
