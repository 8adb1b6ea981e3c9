/*
 * Dagger members injector for SetFamilyNameActivity. It keeps a provider for the presenter and, on
 * each injection, takes one instance from it and stores it through the base activity's presenter
 * injector.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.SetFamilyNamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetFamilyNameActivity_MembersInjector implements MembersInjector<SetFamilyNameActivity> {
  public final Provider<SetFamilyNamePresenter> mPresenterProvider;

  public SetFamilyNameActivity_MembersInjector(Provider<SetFamilyNamePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SetFamilyNameActivity> create(
      Provider<SetFamilyNamePresenter> mPresenterProvider) {
    return new SetFamilyNameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SetFamilyNameActivity instance) {
    // Each call pulls a new value from the provider, so scoping decides whether instances are
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
