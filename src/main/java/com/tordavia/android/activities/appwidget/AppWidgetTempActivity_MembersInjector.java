/*
 * Dagger member injector for AppWidgetTempActivity: keeps a presenter provider and, on each
 * injectMembers call, sets a presenter from it through the base activity's injector.
 */
package com.tordavia.android.activities.appwidget;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.appwidget.presenter.AppWidgetTempPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppWidgetTempActivity_MembersInjector implements MembersInjector<AppWidgetTempActivity> {
    public final Provider<AppWidgetTempPresenter> mPresenterProvider;

    public AppWidgetTempActivity_MembersInjector(Provider<AppWidgetTempPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AppWidgetTempActivity> create(Provider<AppWidgetTempPresenter> mPresenterProvider) {
        return new AppWidgetTempActivity_MembersInjector (mPresenterProvider);
    }

    @Override
    public void injectMembers(AppWidgetTempActivity instance) {
        // The presenter is fetched from the provider at injection time, so the provider alone
        // decides which instance each activity receives.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
