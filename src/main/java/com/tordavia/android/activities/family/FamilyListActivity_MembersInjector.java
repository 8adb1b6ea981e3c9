/*
 * Dagger members injector for FamilyListActivity. Each injectMembers call takes a presenter from
 * the held provider and passes it to the base activity's presenter-injection helper.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.FamilyListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyListActivity_MembersInjector implements MembersInjector<FamilyListActivity> {
  public final Provider<FamilyListPresenter> mPresenterProvider;

  public FamilyListActivity_MembersInjector(Provider<FamilyListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FamilyListActivity> create(
      Provider<FamilyListPresenter> mPresenterProvider) {
    return new FamilyListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyListActivity instance) {
    // The presenter is fetched when injection runs, not when the injector is built. The provider's
    // own scoping decides whether separate activities share one instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
