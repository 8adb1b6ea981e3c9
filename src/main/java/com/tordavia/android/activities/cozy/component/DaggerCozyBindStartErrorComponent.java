/*
 * Dagger component that supplies CozyBindStartErrorActivity with its presenter. The Builder must
 * receive both the module and the AppComponent, after which the constructor calls initialize to
 * link the providers. Data flows from the repository manager into the model, through the module's
 * model and view bindings, into the presenter. inject hands that presenter to the activity.
 * AppComponent methods are wrapped by two adapter providers that re-query it on each get() and
 * refuse null.
 */
package com.tordavia.android.activities.cozy.component;

import android.app.Application;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.tordavia.android.activities.cozy.CozyBindStartErrorActivity;
import com.tordavia.android.activities.cozy.contract.CozyBindStartErrorContract;
import com.tordavia.android.activities.cozy.model.CozyBindStartErrorModel;
import com.tordavia.android.activities.cozy.model.CozyBindStartErrorModel_Factory;
import com.tordavia.android.activities.cozy.module.CozyBindStartErrorModule;
import com.tordavia.android.activities.cozy.module.CozyBindStartErrorModule_ProvideCatBedHomeModelFactory;
import com.tordavia.android.activities.cozy.module.CozyBindStartErrorModule_ProvideCatBedHomeViewFactory;
import com.tordavia.android.activities.cozy.presenter.CozyBindStartErrorPresenter;
import com.tordavia.android.activities.cozy.presenter.CozyBindStartErrorPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCozyBindStartErrorComponent implements CozyBindStartErrorComponent {
  /**
   * Plain adapter with no caching; each get() calls the AppComponent again.
   */
  public Provider<IRepositoryManager> repositoryManagerProvider;

  public Provider<CozyBindStartErrorModel> cozyBindStartErrorModelProvider;

  public Provider<CozyBindStartErrorContract.Model> provideCatBedHomeModelProvider;

  public Provider<CozyBindStartErrorContract.View> provideCatBedHomeViewProvider;

  public Provider<Application> applicationProvider;

  public Provider<CozyBindStartErrorPresenter> cozyBindStartErrorPresenterProvider;

  private DaggerCozyBindStartErrorComponent(CozyBindStartErrorModule cozyBindStartErrorModuleParam,
      AppComponent appComponentParam) {

    initialize(cozyBindStartErrorModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows the dependency chain: a factory given a field that is still
   * unassigned would hold null and fail at its first get().
   */
  public final void initialize(final CozyBindStartErrorModule cozyBindStartErrorModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(
            appComponentParam);

    // DoubleCheck returns the same model on every get() for this component instance, so the model
    // is built at most once here.
    this.cozyBindStartErrorModelProvider =
        DoubleCheck.provider(
            CozyBindStartErrorModel_Factory.create(
                repositoryManagerProvider));

    this.provideCatBedHomeModelProvider =
        DoubleCheck.provider(
            CozyBindStartErrorModule_ProvideCatBedHomeModelFactory.create(
                cozyBindStartErrorModuleParam, cozyBindStartErrorModelProvider));

    // Built from the module alone; the view binding needs no other provider.
    this.provideCatBedHomeViewProvider =
        DoubleCheck.provider(CozyBindStartErrorModule_ProvideCatBedHomeViewFactory
            .create(cozyBindStartErrorModuleParam));

    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(
            appComponentParam);

    // Presenter creation is deferred until the first get(); it then receives the cached model and
    // view bindings and the Application.
    this.cozyBindStartErrorPresenterProvider =
        DoubleCheck.provider(
            CozyBindStartErrorPresenter_Factory.create(
                provideCatBedHomeModelProvider,
                provideCatBedHomeViewProvider,
                applicationProvider));
  }

  @Override
  public void inject(CozyBindStartErrorActivity activity) {
    injectCozyBindStartErrorActivity(activity);
  }

  @CanIgnoreReturnValue
  public final CozyBindStartErrorActivity injectCozyBindStartErrorActivity(
      CozyBindStartErrorActivity instance) {
    // The cached provider means repeated inject calls on one component reuse a single presenter.
    BaseActivity_MembersInjector.injectMPresenter(
        instance, cozyBindStartErrorPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    public CozyBindStartErrorModule cozyBindStartErrorModule;

    public AppComponent appComponent;

    private Builder() {
    }

    public Builder cozyBindStartErrorModule(CozyBindStartErrorModule cozyBindStartErrorModule) {
      // Null is refused at once with a NullPointerException.
      this.cozyBindStartErrorModule = Preconditions.checkNotNull(cozyBindStartErrorModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CozyBindStartErrorComponent build() {
      // Throws IllegalStateException for a setter that was never called, so both parts are
      // mandatory.
      Preconditions.checkBuilderRequirement(cozyBindStartErrorModule, CozyBindStartErrorModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCozyBindStartErrorComponent(cozyBindStartErrorModule, appComponent);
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
      // Converts a null result into a NullPointerException with this message.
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
      // Same guard for the Application passed to the presenter.
      return Preconditions.checkNotNull(appComponent.application(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
