/*
 * Dagger component that builds the presenter for CozyBindCompleteActivity and injects it. The
 * Builder gathers the module and the AppComponent, and the constructor then runs initialize.
 * initialize chains providers from the repository manager through the model and the module's model
 * and view bindings to the presenter. inject stores one presenter into the activity. The
 * AppComponent is reached through two small adapter providers that call it on each get() and
 * reject null results.
 */
package com.tordavia.android.activities.cozy.component;

import android.app.Application;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.tordavia.android.activities.cozy.CozyBindCompleteActivity;
import com.tordavia.android.activities.cozy.contract.CozyBindCompleteContract;
import com.tordavia.android.activities.cozy.model.CozyBindCompleteModel;
import com.tordavia.android.activities.cozy.model.CozyBindCompleteModel_Factory;
import com.tordavia.android.activities.cozy.module.CozyBindCompleteModule;
import com.tordavia.android.activities.cozy.module.CozyBindCompleteModule_ProvideCatBedHomeModelFactory;
import com.tordavia.android.activities.cozy.module.CozyBindCompleteModule_ProvideCatBedHomeViewFactory;
import com.tordavia.android.activities.cozy.presenter.CozyBindCompletePresenter;
import com.tordavia.android.activities.cozy.presenter.CozyBindCompletePresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCozyBindCompleteComponent implements CozyBindCompleteComponent {
  /**
   * Not cached itself: each get() asks the AppComponent again.
   */
  public Provider<IRepositoryManager> repositoryManagerProvider;

  public Provider<CozyBindCompleteModel> cozyBindCompleteModelProvider;

  public Provider<CozyBindCompleteContract.Model> provideCatBedHomeModelProvider;

  public Provider<CozyBindCompleteContract.View> provideCatBedHomeViewProvider;

  public Provider<Application> applicationProvider;

  public Provider<CozyBindCompletePresenter> cozyBindCompletePresenterProvider;

  private DaggerCozyBindCompleteComponent(CozyBindCompleteModule cozyBindCompleteModuleParam,
      AppComponent appComponentParam) {

    initialize(cozyBindCompleteModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory receives provider fields assigned above it, so moving a line up
   * would hand a factory a still-null field that fails at the first get().
   */
  public final void initialize(final CozyBindCompleteModule cozyBindCompleteModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(
            appComponentParam);

    // DoubleCheck keeps the first result, so each component instance creates one model, one model
    // binding, one view binding and one presenter, however often they are requested.
    this.cozyBindCompleteModelProvider =
        DoubleCheck.provider(
            CozyBindCompleteModel_Factory.create(
                repositoryManagerProvider));

    this.provideCatBedHomeModelProvider =
        DoubleCheck.provider(
            CozyBindCompleteModule_ProvideCatBedHomeModelFactory.create(
                cozyBindCompleteModuleParam, cozyBindCompleteModelProvider));

    this.provideCatBedHomeViewProvider =
        DoubleCheck.provider(
            CozyBindCompleteModule_ProvideCatBedHomeViewFactory.create(
                cozyBindCompleteModuleParam));

    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(
            appComponentParam);

    // The presenter receives the module's model and view bindings plus the Application, not the
    // raw model provider.
    this.cozyBindCompletePresenterProvider =
        DoubleCheck.provider(
            CozyBindCompletePresenter_Factory.create(
                provideCatBedHomeModelProvider,
                provideCatBedHomeViewProvider,
                applicationProvider));
  }

  @Override
  public void inject(CozyBindCompleteActivity activity) {
    injectCozyBindCompleteActivity(activity);
  }

  @CanIgnoreReturnValue
  public final CozyBindCompleteActivity injectCozyBindCompleteActivity(
      CozyBindCompleteActivity instance) {
    // Because the presenter provider is cached, injecting two activities with one component gives
    // both the same presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, cozyBindCompletePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    public CozyBindCompleteModule cozyBindCompleteModule;

    public AppComponent appComponent;

    private Builder() {
    }

    public Builder cozyBindCompleteModule(CozyBindCompleteModule cozyBindCompleteModule) {
      // A null module is rejected here at once with a NullPointerException rather than at build
      // time.
      this.cozyBindCompleteModule = Preconditions.checkNotNull(cozyBindCompleteModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CozyBindCompleteComponent build() {
      // Throws IllegalStateException naming the type if either setter was never called, so both
      // setters must run before build.
      Preconditions.checkBuilderRequirement(cozyBindCompleteModule, CozyBindCompleteModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCozyBindCompleteComponent(cozyBindCompleteModule, appComponent);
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
      // A null from the AppComponent becomes a NullPointerException with this message instead of
      // reaching the model.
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
      // Same null check for the Application handed to the presenter.
      return Preconditions.checkNotNull(appComponent.application(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
