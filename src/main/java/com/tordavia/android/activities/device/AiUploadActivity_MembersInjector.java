/*
 * Supplies an AiUploadActivity's presenter: injectMembers asks the provider given to the
 * constructor or create for an AiUploadPresenter, and passes it to the base activity's injector,
 * which stores it on the activity. Whether repeated calls share one presenter is decided by the
 * provider, not here.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.AiUploadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AiUploadActivity_MembersInjector implements MembersInjector<AiUploadActivity> {
    public final Provider<AiUploadPresenter> mPresenterProvider;

    public AiUploadActivity_MembersInjector(Provider<AiUploadPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AiUploadActivity> create(Provider<AiUploadPresenter> mPresenterProvider) {
        return new AiUploadActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(AiUploadActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
