/*
 * Wires the water-reminder settings screen to its presenter with Dagger. The builder takes a
 * module and the app-wide AppComponent, and the constructor builds a chain of providers once;
 * inject() then gives the activity a presenter. The model is built from the repository manager,
 * Gson and Application, which small adapter providers pull from AppComponent, and the module turns
 * that model and the view into contract types. The model and view providers are wrapped in
 * DoubleCheck, so each is created once per component and shared by every presenter it builds,
 * while each presenter is constructed new.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import android.app.Application;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.tordavia.android.activities.tordaviaBleDevice.w5.WaterRemindSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.WaterRemindContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.WaterRemindModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.WaterRemindModel_Factory;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.WaterRemindModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.WaterRemindModule_ProvideWaterRemindModelFactory;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.WaterRemindModule_ProvideWaterRemindViewFactory;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.WaterRemindPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.WaterRemindPresenter_Factory;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.WaterRemindPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWaterRemindComponent implements WaterRemindComponent {
  /**
   * Kept so presenter field injection can ask the app-wide services directly each time, not
   * through stored providers.
   */
  public final AppComponent appComponent;

  public Provider<IRepositoryManager> repositoryManagerProvider;

  public Provider<Gson> gsonProvider;

  public Provider<Application> applicationProvider;

  public Provider<WaterRemindModel> waterRemindModelProvider;

  public Provider<WaterRemindContract.Model> provideWaterRemindModelProvider;

  public Provider<WaterRemindContract.View> provideWaterRemindViewProvider;

  /**
   * Private, so the only way in is builder(), whose build() has already checked both arguments;
   * appComponent is stored before initialize runs.
   */
  private DaggerWaterRemindComponent(WaterRemindModule waterRemindModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(waterRemindModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call constructs a new presenter from the cached contract model and view, then fills its
   * injected fields; because of DoubleCheck, two calls share one model and one view instance.
   */
  public final WaterRemindPresenter getWaterRemindPresenter() {
    return injectWaterRemindPresenter(WaterRemindPresenter_Factory.newInstance(provideWaterRemindModelProvider.get(), provideWaterRemindViewProvider.get()));
  }

  /**
   * Order matters: the three adapter providers feed the model factory, and the model provider must
   * exist before the module's model factory is created from it, or that factory would capture
   * null. Nothing is fetched here; AppComponent methods are only called when a provider's get()
   * first runs.
   */
  public final void initialize(final WaterRemindModule waterRemindModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    // DoubleCheck memoizes the result, so the repository manager, Gson and Application are read
    // only when the model is first created in this component.
    this.waterRemindModelProvider = DoubleCheck.provider(WaterRemindModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideWaterRemindModelProvider = DoubleCheck.provider(WaterRemindModule_ProvideWaterRemindModelFactory.create(waterRemindModuleParam, waterRemindModelProvider));
    this.provideWaterRemindViewProvider = DoubleCheck.provider(WaterRemindModule_ProvideWaterRemindViewFactory.create(waterRemindModuleParam));
  }

  @Override
  public void inject(WaterRemindSettingActivity activity) {
    // Injecting the activity only means giving it a freshly built presenter; nothing else on the
    // activity is set here.
    injectWaterRemindSettingActivity(activity);
  }

  @CanIgnoreReturnValue
  public final WaterRemindPresenter injectWaterRemindPresenter(WaterRemindPresenter instance) {
    // These three services come straight from appComponent on every injection. A null from any of
    // them throws NullPointerException with the message shown, rather than leaving a field unset.
    WaterRemindPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
    WaterRemindPresenter_MembersInjector.injectMApplication(instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    WaterRemindPresenter_MembersInjector.injectMAppManager(instance, Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  public final WaterRemindSettingActivity injectWaterRemindSettingActivity(
      WaterRemindSettingActivity instance) {
    // getWaterRemindPresenter runs here, so each injected activity gets its own presenter but
    // shares the component's model and view.
    BaseActivity_MembersInjector.injectMPresenter(instance, getWaterRemindPresenter());
    return instance;
  }

  /**
   * Both waterRemindModule and appComponent must be set before build(). The setters reject null at
   * once, and build() throws IllegalStateException naming the class that is missing.
   */
  public static final class Builder {
    public WaterRemindModule waterRemindModule;

    public AppComponent appComponent;

    private Builder() {
    }

    public Builder waterRemindModule(WaterRemindModule waterRemindModule) {
      this.waterRemindModule = Preconditions.checkNotNull(waterRemindModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public WaterRemindComponent build() {
      Preconditions.checkBuilderRequirement(waterRemindModule, WaterRemindModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerWaterRemindComponent(waterRemindModule, appComponent);
    }
  }

  /**
   * Adapts one AppComponent method to a Provider so factories can pull it lazily; get() asks the
   * component each time and fails fast on null. The two classes below follow the same pattern for
   * Gson and Application.
   */
  public static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    public final AppComponent appComponent;

    public com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class com_jess_arms_di_component_AppComponent_gson implements Provider<Gson> {
    public final AppComponent appComponent;

    public com_jess_arms_di_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class com_jess_arms_di_component_AppComponent_application implements Provider<Application> {
    public final AppComponent appComponent;

    public com_jess_arms_di_component_AppComponent_application(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
