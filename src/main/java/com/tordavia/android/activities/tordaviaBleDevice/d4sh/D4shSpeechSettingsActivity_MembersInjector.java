/*
 * Injects the presenter into the speech-settings activity. It holds a Provider of
 * D4shSpeechSettingsPresenter, and on each injectMembers call it takes one presenter from that
 * provider. It then hands that presenter and the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSpeechSettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class D4shSpeechSettingsActivity_MembersInjector implements MembersInjector<D4shSpeechSettingsActivity> {
    // Queried once for every injectMembers call.
    public final Provider<D4shSpeechSettingsPresenter> mPresenterProvider;

    public D4shSpeechSettingsActivity_MembersInjector(Provider<D4shSpeechSettingsPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    // Static factory that does the same thing as the constructor.
    public static MembersInjector<D4shSpeechSettingsActivity> create(Provider<D4shSpeechSettingsPresenter> mPresenterProvider) {
        return new D4shSpeechSettingsActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D4shSpeechSettingsActivity instance) {
        // The provider's get runs at injection time, not when this injector is built.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
