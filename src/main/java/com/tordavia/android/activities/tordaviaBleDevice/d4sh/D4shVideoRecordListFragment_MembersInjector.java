/*
 * Supplies the presenter to a D4shVideoRecordListFragment: it keeps a provider of
 * D4shVideoRecordListPresenter and, on each injectMembers call, takes a presenter from it and
 * hands it to the BaseFragment injector, which sets the fragment's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoRecordListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shVideoRecordListFragment_MembersInjector implements MembersInjector<D4shVideoRecordListFragment> {
  public final Provider<D4shVideoRecordListPresenter> mPresenterProvider;

  public D4shVideoRecordListFragment_MembersInjector(
      Provider<D4shVideoRecordListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shVideoRecordListFragment> create(
      Provider<D4shVideoRecordListPresenter> mPresenterProvider) {
    return new D4shVideoRecordListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shVideoRecordListFragment instance) {
    // Calls get() once per injection; whether that yields a new or shared presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
