/*
 * Supplies a CozyAddRuleActivity with its presenter: the stored provider is asked for a presenter
 * on each injectMembers call, and the presenter is assigned through the base activity's injector.
 * `create` only wraps a provider in a new instance.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyAddRulePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyAddRuleActivity_MembersInjector implements MembersInjector<CozyAddRuleActivity> {
  public final Provider<CozyAddRulePresenter> mPresenterProvider;

  public CozyAddRuleActivity_MembersInjector(
      Provider<CozyAddRulePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CozyAddRuleActivity> create(
      Provider<CozyAddRulePresenter> mPresenterProvider) {
    return new CozyAddRuleActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CozyAddRuleActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
