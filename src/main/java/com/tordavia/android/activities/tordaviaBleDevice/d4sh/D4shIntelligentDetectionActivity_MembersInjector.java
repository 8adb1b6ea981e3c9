/*
 * Supplies the presenter to the detection screen. It keeps a provider, given through the
 * constructor or create, and injectMembers asks that provider for a presenter and hands it to the
 * base activity's injector together with the instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shIntelligentDetectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shIntelligentDetectionActivity_MembersInjector
    implements MembersInjector<D4shIntelligentDetectionActivity> {
  public final Provider<D4shIntelligentDetectionPresenter> mPresenterProvider;

  public D4shIntelligentDetectionActivity_MembersInjector(
      Provider<D4shIntelligentDetectionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shIntelligentDetectionActivity> create(
      Provider<D4shIntelligentDetectionPresenter> mPresenterProvider) {
    return new D4shIntelligentDetectionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shIntelligentDetectionActivity instance) {
    // A presenter is requested on each call, and the provider decides whether that is a new or a
    // shared one.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
