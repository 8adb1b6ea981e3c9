/*
 * Dagger members injector for the router-editing activity: it holds a presenter provider and, on
 * each injectMembers call, fetches one presenter and passes it to the base activity's presenter
 * injection.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.EditWfiInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditWfiInfoActivity_MembersInjector implements MembersInjector<EditWfiInfoActivity> {
  public final Provider<EditWfiInfoPresenter> mPresenterProvider;

  public EditWfiInfoActivity_MembersInjector(
      Provider<EditWfiInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditWfiInfoActivity> create(
      Provider<EditWfiInfoPresenter> mPresenterProvider) {
    return new EditWfiInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EditWfiInfoActivity instance) {
    // One get() per injection; whether the presenter is shared depends on the provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
