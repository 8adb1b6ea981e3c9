/*
 * Dagger members injector for AddRemindFragment. It keeps a provider of AddRemindPresenter, and
 * each injectMembers call takes one presenter from it and passes it to
 * BaseFragment_MembersInjector.injectMPresenter for the given fragment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.AddRemindPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddRemindFragment_MembersInjector implements MembersInjector<AddRemindFragment> {
  public final Provider<AddRemindPresenter> mPresenterProvider;

  public AddRemindFragment_MembersInjector(Provider<AddRemindPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddRemindFragment> create(
      Provider<AddRemindPresenter> mPresenterProvider) {
    return new AddRemindFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddRemindFragment instance) {
    // The provider is asked anew on each call, so whether fragments share a presenter depends on
    // the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
