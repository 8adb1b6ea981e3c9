/*
 * Injects the presenter into a W7hDeviceLanguageActivity. The provider held since construction is
 * asked for a presenter on each injectMembers call, and the base activity's injector stores the
 * result as mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.W7hDeviceLanguagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
		"unchecked",
		"rawtypes"
})
public final class W7hDeviceLanguageActivity_MembersInjector implements MembersInjector<W7hDeviceLanguageActivity> {
	public final Provider<W7hDeviceLanguagePresenter> mPresenterProvider;

	public W7hDeviceLanguageActivity_MembersInjector(Provider<W7hDeviceLanguagePresenter> mPresenterProvider) {
		this.mPresenterProvider = mPresenterProvider;
	}

	public static MembersInjector<W7hDeviceLanguageActivity> create(
			Provider<W7hDeviceLanguagePresenter> mPresenterProvider) {
		return new W7hDeviceLanguageActivity_MembersInjector(mPresenterProvider);
	}

	// The provider is called once per injection; whether the presenter is new or shared depends on
	// that provider.
	@Override
	public void injectMembers(W7hDeviceLanguageActivity instance) {
		BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
	}
}
