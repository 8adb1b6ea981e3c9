/*
 * Dagger members injector that hands an activity instance a presenter taken from its provider,
 * through the base-activity injector that sets mPresenter; create wraps a provider in a new
 * injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SandDumpingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class T6SandDumpingActivity_MembersInjector implements MembersInjector<T6SandDumpingActivity> {
    public final Provider<T6SandDumpingPresenter> mPresenterProvider;

    public T6SandDumpingActivity_MembersInjector(
            Provider<T6SandDumpingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<T6SandDumpingActivity> create(
            Provider<T6SandDumpingPresenter> mPresenterProvider) {
        return new T6SandDumpingActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(T6SandDumpingActivity instance) {
        // Calls get() once per injection; whether the presenter is new or shared depends on the
        // provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
