/*
 * Dagger members injector for SubAiFragment. create wraps the presenter provider, and each
 * injectMembers call takes a presenter from that provider and hands it to
 * BaseFragment_MembersInjector.injectMPresenter, which sets the fragment's mPresenter.
 */
package com.tordavia.android.activities.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.fragment.presenter.SubAiPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubAiFragment_MembersInjector implements MembersInjector<SubAiFragment> {
  public final Provider<SubAiPresenter> mPresenterProvider;

  public SubAiFragment_MembersInjector(Provider<SubAiPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SubAiFragment> create(
      Provider<SubAiPresenter> mPresenterProvider) {
    return new SubAiFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SubAiFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
