/*
 * Builds EditDeviceFeedDifferentPlans2Model instances by passing a repository manager, a Gson and
 * an Application from three providers to the model's injected constructor. The constructor and
 * create only store the providers. Each get() pulls a value from every provider and hands them to
 * newInstance, which can also be called directly with ready objects.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditDeviceFeedDifferentPlans2Model_Factory implements Factory<EditDeviceFeedDifferentPlans2Model> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public EditDeviceFeedDifferentPlans2Model_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EditDeviceFeedDifferentPlans2Model get() {
    // All three providers are read on every call. No field injection step follows, since the model
    // takes everything in its constructor.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static EditDeviceFeedDifferentPlans2Model_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new EditDeviceFeedDifferentPlans2Model_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static EditDeviceFeedDifferentPlans2Model newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new EditDeviceFeedDifferentPlans2Model(repositoryManager, gson, application);
  }
}
