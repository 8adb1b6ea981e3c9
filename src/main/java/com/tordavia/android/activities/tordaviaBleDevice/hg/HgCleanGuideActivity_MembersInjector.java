/*
 * Supplies the clean guide screen's presenter: injectMembers takes one instance from the held
 * provider and assigns it to the activity through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgCleanGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HgCleanGuideActivity_MembersInjector implements MembersInjector<HgCleanGuideActivity> {
  // Read on every injectMembers call rather than at construction, so each injection asks the
  // provider again.
  public final Provider<HgCleanGuidePresenter> mPresenterProvider;

  public HgCleanGuideActivity_MembersInjector(
      Provider<HgCleanGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HgCleanGuideActivity> create(
      Provider<HgCleanGuidePresenter> mPresenterProvider) {
    return new HgCleanGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HgCleanGuideActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
