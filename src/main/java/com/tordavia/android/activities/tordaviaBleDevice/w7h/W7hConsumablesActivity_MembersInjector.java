/*
 * Injects the presenter into a W7hConsumablesActivity. The provider given at creation is asked for
 * a presenter on each injectMembers call, and the base activity's injector stores it as
 * mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.W7hConsumablesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
		"unchecked",
		"rawtypes"
})
public final class W7hConsumablesActivity_MembersInjector implements MembersInjector<W7hConsumablesActivity> {
	public final Provider<W7hConsumablesPresenter> mPresenterProvider;

	public W7hConsumablesActivity_MembersInjector(Provider<W7hConsumablesPresenter> mPresenterProvider) {
		this.mPresenterProvider = mPresenterProvider;
	}

	public static MembersInjector<W7hConsumablesActivity> create(
			Provider<W7hConsumablesPresenter> mPresenterProvider) {
		return new W7hConsumablesActivity_MembersInjector(mPresenterProvider);
	}

	// The provider is called once per injection; whether it hands back a new or shared presenter
	// depends on that provider.
	@Override
	public void injectMembers(W7hConsumablesActivity instance) {
		BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
	}
}
