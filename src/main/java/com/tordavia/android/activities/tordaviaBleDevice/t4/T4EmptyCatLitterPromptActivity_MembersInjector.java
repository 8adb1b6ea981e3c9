/*
 * Supplies the empty-litter prompt activity's presenter. The constructor stores a Provider, and
 * every injectMembers call pulls one presenter from it and sets it on the activity through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4EmptyCatLitterPromptPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4EmptyCatLitterPromptActivity_MembersInjector implements MembersInjector<T4EmptyCatLitterPromptActivity> {
  public final Provider<T4EmptyCatLitterPromptPresenter> mPresenterProvider;

  public T4EmptyCatLitterPromptActivity_MembersInjector(Provider<T4EmptyCatLitterPromptPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory matching the constructor; it wraps the given provider in a new injector.
   */
  public static MembersInjector<T4EmptyCatLitterPromptActivity> create(
      Provider<T4EmptyCatLitterPromptPresenter> mPresenterProvider) {
    return new T4EmptyCatLitterPromptActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4EmptyCatLitterPromptActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
