/*
 * Injects a T6LitterSettingPresenter into the fragment. Each injectMembers call takes a presenter
 * from the provider and hands it, with the fragment instance, to
 * BaseFragment_MembersInjector.injectMPresenter. It must run before the fragment uses mPresenter,
 * which setupFragmentComponent ensures through its inject call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LitterSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class T6LitterSettingFragment_MembersInjector implements MembersInjector<T6LitterSettingFragment> {
  public final Provider<T6LitterSettingPresenter> mPresenterProvider;

  public T6LitterSettingFragment_MembersInjector(Provider<T6LitterSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6LitterSettingFragment> create(Provider<T6LitterSettingPresenter> mPresenterProvider) {
    return new T6LitterSettingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6LitterSettingFragment instance) {
    // A fresh provider.get() runs on every call, so injecting twice may store a different
    // presenter, depending on the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
