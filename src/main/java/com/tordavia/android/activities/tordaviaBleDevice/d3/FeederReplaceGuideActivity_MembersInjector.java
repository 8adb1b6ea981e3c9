/*
 * Supplies the presenter to a FeederReplaceGuideActivity through Dagger's MembersInjector: it
 * keeps a Provider and, on each injectMembers call, takes a presenter from it and passes it with
 * the activity to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.FeederReplaceGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeederReplaceGuideActivity_MembersInjector implements MembersInjector<FeederReplaceGuideActivity> {
  public final Provider<FeederReplaceGuidePresenter> mPresenterProvider;

  public FeederReplaceGuideActivity_MembersInjector(
      Provider<FeederReplaceGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  // Static factory with the same effect as the constructor, keeping the given provider.
  public static MembersInjector<FeederReplaceGuideActivity> create(
      Provider<FeederReplaceGuidePresenter> mPresenterProvider) {
    return new FeederReplaceGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeederReplaceGuideActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
