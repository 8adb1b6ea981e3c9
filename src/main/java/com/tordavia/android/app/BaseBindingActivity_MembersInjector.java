/*
 * Injects the presenter into a BaseBindingActivity by taking one instance from the provider and
 * handing it to the parent injector's presenter setter.
 */
package com.tordavia.android.app;

import androidx.databinding.ViewDataBinding;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseBindingActivity_MembersInjector<T extends ViewDataBinding, P extends IPresenter> implements MembersInjector<BaseBindingActivity<T, P>> {
  /**
   * Asked for a presenter on each injectMembers call.
   */
  public final Provider<P> mPresenterProvider;

  public BaseBindingActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends ViewDataBinding, P extends IPresenter> MembersInjector<BaseBindingActivity<T, P>> create(Provider<P> mPresenterProvider) {
    return new BaseBindingActivity_MembersInjector<T, P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseBindingActivity<T, P> instance) {
    // get runs once per injection, so whether two activities share a presenter depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
