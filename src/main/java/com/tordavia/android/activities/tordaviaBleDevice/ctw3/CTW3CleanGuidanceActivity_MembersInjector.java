/*
 * A Dagger members injector for CTW3CleanGuidanceActivity. It keeps a provider for the presenter
 * and, when injectMembers runs, takes one presenter from that provider and passes it to the base
 * activity's injector, which sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3CleanGuidancePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3CleanGuidanceActivity_MembersInjector implements MembersInjector<CTW3CleanGuidanceActivity> {
  public final Provider<CTW3CleanGuidancePresenter> mPresenterProvider;

  public CTW3CleanGuidanceActivity_MembersInjector(
      Provider<CTW3CleanGuidancePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CTW3CleanGuidanceActivity> create(
      Provider<CTW3CleanGuidancePresenter> mPresenterProvider) {
    return new CTW3CleanGuidanceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CTW3CleanGuidanceActivity instance) {
    // Each injection calls get once; whether that returns a fresh or shared presenter depends on
    // the scope of the component that built the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
