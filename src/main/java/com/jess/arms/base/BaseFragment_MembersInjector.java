/*
 * Fills a BaseFragment's presenter field. create wraps a provider, and injectMembers draws one
 * presenter from it per call. The actual field write is done by the static injectMPresenter, which
 * needs no injector instance.
 */
package com.jess.arms.base;

import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger members injector of BaseFragment: sets the presenter field that every fragment inherits.
 */
public final class BaseFragment_MembersInjector<P extends IPresenter> implements MembersInjector<BaseFragment<P>> {
  public final Provider<P> mPresenterProvider;

  public BaseFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<BaseFragment<P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseFragment_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<P> instance) {
    // Each injection asks the provider anew, so one presenter per fragment holds only if the
    // provider is scoped that way, e.g. FragmentScope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature("com.jess.arms.base.BaseFragment.mPresenter")
  public static <P extends IPresenter> void injectMPresenter(BaseFragment<P> instance,
      P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
