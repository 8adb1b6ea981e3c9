/*
 * Dagger members injector for the record fragment: it holds a presenter provider and, on each
 * injectMembers call, passes one result of that provider to the base fragment's presenter
 * injection.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2RecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D2RecordFragment_MembersInjector implements MembersInjector<D2RecordFragment> {
  public final Provider<D2RecordPresenter> mPresenterProvider;

  public D2RecordFragment_MembersInjector(Provider<D2RecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2RecordFragment> create(
      Provider<D2RecordPresenter> mPresenterProvider) {
    return new D2RecordFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2RecordFragment instance) {
    // get() runs on every injection, so whether instances are shared depends on how the provider
    // is scoped.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
