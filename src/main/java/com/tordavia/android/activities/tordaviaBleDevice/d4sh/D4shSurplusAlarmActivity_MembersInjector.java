/*
 * Injects the presenter into the food-warning activity. It holds a Provider of
 * D4shSurplusAlarmPresenter, and on each injectMembers call it takes one presenter from that
 * provider. It then hands that presenter and the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSurplusAlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class D4shSurplusAlarmActivity_MembersInjector implements MembersInjector<D4shSurplusAlarmActivity> {
    // Queried once for every injectMembers call.
    public final Provider<D4shSurplusAlarmPresenter> mPresenterProvider;

    public D4shSurplusAlarmActivity_MembersInjector(Provider<D4shSurplusAlarmPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    // Static factory that does the same thing as the constructor.
    public static MembersInjector<D4shSurplusAlarmActivity> create(Provider<D4shSurplusAlarmPresenter> mPresenterProvider) {
        return new D4shSurplusAlarmActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D4shSurplusAlarmActivity instance) {
        // The provider's get runs at injection time, not when this injector is built.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
