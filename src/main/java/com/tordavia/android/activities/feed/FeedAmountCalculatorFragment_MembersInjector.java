/*
 * Supplies the presenter to the feed-amount fragment. It holds a presenter provider, create wraps
 * one in a new injector, and each injectMembers call takes a presenter from the provider and hands
 * it to the base-fragment injector, which sets it on the given fragment.
 */
package com.tordavia.android.activities.feed;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.feed.presenter.FeedAmountCalculatorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedAmountCalculatorFragment_MembersInjector implements MembersInjector<FeedAmountCalculatorFragment> {
    public final Provider<FeedAmountCalculatorPresenter> mPresenterProvider;

    public FeedAmountCalculatorFragment_MembersInjector(Provider<FeedAmountCalculatorPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<FeedAmountCalculatorFragment> create(Provider<FeedAmountCalculatorPresenter> mPresenterProvider) {
        return new FeedAmountCalculatorFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(FeedAmountCalculatorFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
