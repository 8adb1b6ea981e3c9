/*
 * Dagger members injector for the fragment. For each fragment passed to injectMembers, it takes a
 * presenter from the stored provider and hands it to the base fragment's injector, which sets the
 * mPresenter the fragment calls.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyRestRecordListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyRestRecordFragment_MembersInjector implements MembersInjector<CozyRestRecordFragment> {
    public final Provider<CozyRestRecordListPresenter> mPresenterProvider;

    public CozyRestRecordFragment_MembersInjector(Provider<CozyRestRecordListPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CozyRestRecordFragment> create(Provider<CozyRestRecordListPresenter> mPresenterProvider) {
        return new CozyRestRecordFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CozyRestRecordFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
