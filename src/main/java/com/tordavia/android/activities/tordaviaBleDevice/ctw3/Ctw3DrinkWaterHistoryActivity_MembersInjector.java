/*
 * Dagger members injector for Ctw3DrinkWaterHistoryActivity. Each injectMembers call obtains a
 * presenter from the provider and passes it to BaseActivity_MembersInjector.injectMPresenter,
 * which assigns the activity's presenter before initData uses it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.Ctw3DrinkWaterHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Ctw3DrinkWaterHistoryActivity_MembersInjector implements MembersInjector<Ctw3DrinkWaterHistoryActivity> {
    public final Provider<Ctw3DrinkWaterHistoryPresenter> mPresenterProvider;

    public Ctw3DrinkWaterHistoryActivity_MembersInjector(Provider<Ctw3DrinkWaterHistoryPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<Ctw3DrinkWaterHistoryActivity> create(Provider<Ctw3DrinkWaterHistoryPresenter> mPresenterProvider) {
        return new Ctw3DrinkWaterHistoryActivity_MembersInjector(mPresenterProvider);
    }


    @Override
    public void injectMembers(Ctw3DrinkWaterHistoryActivity instance) {
        // get() is called once per injection; the provider decides whether that yields a new or a
        // shared presenter.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
