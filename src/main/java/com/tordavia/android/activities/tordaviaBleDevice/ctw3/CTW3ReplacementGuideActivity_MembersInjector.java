/*
 * Dagger members injector for CTW3ReplacementGuideActivity. Each injectMembers call takes a
 * presenter from the provider and passes it to BaseActivity_MembersInjector.injectMPresenter,
 * which assigns the activity's presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3ReplacementGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3ReplacementGuideActivity_MembersInjector implements MembersInjector<CTW3ReplacementGuideActivity> {
    public final Provider<CTW3ReplacementGuidePresenter> mPresenterProvider;

    public CTW3ReplacementGuideActivity_MembersInjector(Provider<CTW3ReplacementGuidePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CTW3ReplacementGuideActivity> create(Provider<CTW3ReplacementGuidePresenter> mPresenterProvider) {
        return new CTW3ReplacementGuideActivity_MembersInjector(mPresenterProvider);
    }


    @Override
    public void injectMembers(CTW3ReplacementGuideActivity instance) {
        // get() is called once per injection; the provider decides whether that yields a new or a
        // shared presenter.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
