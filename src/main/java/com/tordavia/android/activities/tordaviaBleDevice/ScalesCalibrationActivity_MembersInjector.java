/*
 * Injects the presenter of ScalesCalibrationActivity. The Provider passed to the constructor or to
 * create is kept, and each injectMembers call takes one presenter from it. That presenter is
 * passed, together with the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.ScalesCalibrationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScalesCalibrationActivity_MembersInjector implements MembersInjector<ScalesCalibrationActivity> {
    public final Provider<ScalesCalibrationPresenter> mPresenterProvider;

    public ScalesCalibrationActivity_MembersInjector(Provider<ScalesCalibrationPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ScalesCalibrationActivity> create(Provider<ScalesCalibrationPresenter> mPresenterProvider) {
        return new ScalesCalibrationActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ScalesCalibrationActivity instance) {
        // get() is called on every injection; whether it returns the same presenter each time
        // depends on the provider.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
