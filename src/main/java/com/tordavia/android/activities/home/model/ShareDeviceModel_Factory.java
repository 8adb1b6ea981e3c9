/*
 * Produces ShareDeviceModel objects in two steps. It constructs each model with the repository
 * manager, then assigns Gson and Application through the static setters of
 * ShareDeviceModel_MembersInjector. All three providers are queried again on every get call, so
 * each call returns a new, fully populated model.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareDeviceModel_Factory implements Factory<ShareDeviceModel> {
  /**
   * The constructor's only argument; the other two providers feed fields after construction.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ShareDeviceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ShareDeviceModel get() {
    // Construction must precede the setters, so code in the constructor cannot use Gson or
    // Application.
    ShareDeviceModel instance = newInstance(repositoryManagerProvider.get());
    ShareDeviceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ShareDeviceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ShareDeviceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ShareDeviceModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model without its field dependencies, leaving them null until they are assigned
   * separately.
   */
  public static ShareDeviceModel newInstance(IRepositoryManager repositoryManager) {
    return new ShareDeviceModel(repositoryManager);
  }
}
