/*
 * Dagger members injector for T5RegularDeodorizationActivity; its only job is to put a presenter
 * into the activity's inherited mPresenter field. create and the constructor just store the
 * provider. Each injectMembers call asks that provider for an instance and passes it to
 * BaseActivity_MembersInjector, which writes the field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T5RegularDeodorizationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T5RegularDeodorizationActivity_MembersInjector implements MembersInjector<T5RegularDeodorizationActivity> {
  public final Provider<T5RegularDeodorizationPresenter> mPresenterProvider;

  public T5RegularDeodorizationActivity_MembersInjector(
      Provider<T5RegularDeodorizationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T5RegularDeodorizationActivity> create(
      Provider<T5RegularDeodorizationPresenter> mPresenterProvider) {
    return new T5RegularDeodorizationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T5RegularDeodorizationActivity instance) {
    // The presenter is fetched from the provider on each injection, so whether it is new or shared
    // depends on the provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
