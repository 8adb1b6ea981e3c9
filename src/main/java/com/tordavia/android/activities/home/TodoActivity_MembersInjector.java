package com.tordavia.android.activities.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.TodoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TodoActivity_MembersInjector implements MembersInjector<TodoActivity> {
  public final Provider<TodoPresenter> mPresenterProvider;

  public TodoActivity_MembersInjector(Provider<TodoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TodoActivity> create(Provider<TodoPresenter> mPresenterProvider) {
    return new TodoActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * Each call takes a fresh value from the provider and stores it as the activity's presenter.
   */
  @Override
  public void injectMembers(TodoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
