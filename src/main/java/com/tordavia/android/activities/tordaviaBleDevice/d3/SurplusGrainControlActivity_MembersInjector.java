/*
 * Supplies the presenter to a SurplusGrainControlActivity through Dagger's MembersInjector: it
 * keeps a Provider and, on each injectMembers call, takes a presenter from it and passes it with
 * the activity to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.SurplusGrainControlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SurplusGrainControlActivity_MembersInjector implements MembersInjector<SurplusGrainControlActivity> {
  public final Provider<SurplusGrainControlPresenter> mPresenterProvider;

  public SurplusGrainControlActivity_MembersInjector(
      Provider<SurplusGrainControlPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  // Static factory with the same effect as the constructor, keeping the given provider.
  public static MembersInjector<SurplusGrainControlActivity> create(
      Provider<SurplusGrainControlPresenter> mPresenterProvider) {
    return new SurplusGrainControlActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SurplusGrainControlActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
