/*
 * Dagger member injector for AppWidgetConfigureActivity: holds a provider for its presenter and,
 * on each injectMembers call, takes a presenter from it and sets it through the base activity's
 * injector.
 */
package com.tordavia.android.activities.appwidget;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.appwidget.presenter.AppWidgetConfigurePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppWidgetConfigureActivity_MembersInjector implements MembersInjector<AppWidgetConfigureActivity> {
    public final Provider<AppWidgetConfigurePresenter> mPresenterProvider;

    public AppWidgetConfigureActivity_MembersInjector(Provider<AppWidgetConfigurePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AppWidgetConfigureActivity> create(Provider<AppWidgetConfigurePresenter> mPresenterProvider) {
        return new AppWidgetConfigureActivity_MembersInjector (mPresenterProvider);
    }

    @Override
    public void injectMembers(AppWidgetConfigureActivity instance) {
        // get() runs on every injection, so the provider alone decides whether activities share
        // one presenter.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
