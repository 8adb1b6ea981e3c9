/*
 * Dagger component that creates and injects the presenter for CozyBindFailedActivity. Builder
 * collects the module and the AppComponent, and the private constructor immediately calls
 * initialize to wire the providers. The chain runs from the repository manager to the model, the
 * module's model and view bindings, and finally the presenter. inject then places that presenter
 * into the activity. Two adapter classes expose AppComponent methods as providers and throw on
 * null.
 */
package com.tordavia.android.activities.cozy.component;

import android.app.Application;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.tordavia.android.activities.cozy.CozyBindFailedActivity;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedContract;
import com.tordavia.android.activities.cozy.model.CozyBindFailedModel;
import com.tordavia.android.activities.cozy.model.CozyBindFailedModel_Factory;
import com.tordavia.android.activities.cozy.module.CozyBindFailedModule;
import com.tordavia.android.activities.cozy.module.CozyBindFailedModule_ProvideCatBedHomeModelFactory;
import com.tordavia.android.activities.cozy.module.CozyBindFailedModule_ProvideCatBedHomeViewFactory;
import com.tordavia.android.activities.cozy.presenter.CozyBindFailedPresenter;
import com.tordavia.android.activities.cozy.presenter.CozyBindFailedPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCozyBindFailedComponent implements CozyBindFailedComponent {
  /**
   * Uncached adapter; it reaches into the AppComponent on every get().
   */
  public Provider<IRepositoryManager> repositoryManagerProvider;

  public Provider<CozyBindFailedModel> cozyBindFailedModelProvider;

  public Provider<CozyBindFailedContract.Model> provideCatBedHomeModelProvider;

  public Provider<CozyBindFailedContract.View> provideCatBedHomeViewProvider;

  public Provider<Application> applicationProvider;

  public Provider<CozyBindFailedPresenter> cozyBindFailedPresenterProvider;

  private DaggerCozyBindFailedComponent(CozyBindFailedModule cozyBindFailedModuleParam,
      AppComponent appComponentParam) {

    initialize(cozyBindFailedModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are filled in dependency order; a factory built before its input field is assigned
   * would keep a null reference and fail when first used.
   */
  public final void initialize(final CozyBindFailedModule cozyBindFailedModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(
            appComponentParam);

    // Wrapping in DoubleCheck makes the model a single instance for the life of this component
    // object.
    this.cozyBindFailedModelProvider =
        DoubleCheck.provider(
            CozyBindFailedModel_Factory.create(
                repositoryManagerProvider));

    this.provideCatBedHomeModelProvider =
        DoubleCheck.provider(
            CozyBindFailedModule_ProvideCatBedHomeModelFactory.create(
                cozyBindFailedModuleParam, cozyBindFailedModelProvider));

    // The view binding depends only on the module, not on any other provider.
    this.provideCatBedHomeViewProvider =
        DoubleCheck.provider(CozyBindFailedModule_ProvideCatBedHomeViewFactory.create(cozyBindFailedModuleParam));

    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(
            appComponentParam);

    // The presenter is cached as well, so every inject call on this component hands out the same
    // presenter.
    this.cozyBindFailedPresenterProvider =
        DoubleCheck.provider(
            CozyBindFailedPresenter_Factory.create(
                provideCatBedHomeModelProvider,
                provideCatBedHomeViewProvider,
                applicationProvider));
  }

  @Override
  public void inject(CozyBindFailedActivity activity) {
    injectCozyBindFailedActivity(activity);
  }

  @CanIgnoreReturnValue
  public final CozyBindFailedActivity injectCozyBindFailedActivity(CozyBindFailedActivity instance) {
    // Stores the presenter into the activity's mPresenter through the base activity's injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, cozyBindFailedPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    public CozyBindFailedModule cozyBindFailedModule;

    public AppComponent appComponent;

    private Builder() {
    }

    public Builder cozyBindFailedModule(CozyBindFailedModule cozyBindFailedModule) {
      // Passing null throws NullPointerException immediately.
      this.cozyBindFailedModule = Preconditions.checkNotNull(cozyBindFailedModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CozyBindFailedComponent build() {
      // Throws IllegalStateException if either required part was never set, naming the missing
      // class.
      Preconditions.checkBuilderRequirement(cozyBindFailedModule, CozyBindFailedModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCozyBindFailedComponent(cozyBindFailedModule, appComponent);
    }
  }

  public static class com_jess_arms_di_component_AppComponent_repositoryManager
      implements Provider<IRepositoryManager> {
    public final AppComponent appComponent;

    public com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null repository manager is turned into a NullPointerException carrying this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class com_jess_arms_di_component_AppComponent_application
      implements Provider<Application> {
    public final AppComponent appComponent;

    public com_jess_arms_di_component_AppComponent_application(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // Rejects a null Application the same way.
      return Preconditions.checkNotNull(appComponent.application(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
