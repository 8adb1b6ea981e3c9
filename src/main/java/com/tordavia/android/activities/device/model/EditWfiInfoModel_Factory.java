/*
 * Builds EditWfiInfoModel in two steps. First, newInstance runs the constructor with the
 * repository manager. Then get() sets the Gson and Application fields through the static setters
 * of EditWfiInfoModel_MembersInjector. The constructor and create only store the three providers,
 * and every get() reads each of them once.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditWfiInfoModel_Factory implements Factory<EditWfiInfoModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public EditWfiInfoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public EditWfiInfoModel get() {
    EditWfiInfoModel instance = newInstance(repositoryManagerProvider.get());
    // Fields are set only after the constructor returns. A model taken from newInstance alone has
    // null mGson and mApplication.
    EditWfiInfoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    EditWfiInfoModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static EditWfiInfoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new EditWfiInfoModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static EditWfiInfoModel newInstance(IRepositoryManager repositoryManager) {
    return new EditWfiInfoModel(repositoryManager);
  }
}
