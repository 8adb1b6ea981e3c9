/*
 * Injects the presenter into a WriteMessageActivity. Each injectMembers call takes an instance
 * from the provider and stores it as mPresenter through the base activity's injector, and create
 * is a static factory that calls the same constructor.
 */
package com.tordavia.android.activities.pet;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.pet.presenter.WriteMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WriteMessageActivity_MembersInjector implements MembersInjector<WriteMessageActivity> {
  public final Provider<WriteMessagePresenter> mPresenterProvider;

  public WriteMessageActivity_MembersInjector(Provider<WriteMessagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WriteMessageActivity> create(
      Provider<WriteMessagePresenter> mPresenterProvider) {
    return new WriteMessageActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WriteMessageActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
