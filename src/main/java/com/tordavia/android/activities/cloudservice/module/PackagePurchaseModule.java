/*
 * Supplies the package-purchase screen's View and Model to Dagger within one activity scope. The
 * View is the constructor argument returned as is. The Model is a PackagePurchaseModel that Dagger
 * builds, exposed only through the contract's Model interface.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.contract.PackagePurchaseContract;
import com.tordavia.android.activities.cloudservice.model.PackagePurchaseModel;

import dagger.Module;
import dagger.Provides;

@Module
public class PackagePurchaseModule {
    /**
     * Assigned once in the constructor and returned by providePackagePurchaseView; a null here
     * fails in that provider's null check.
     */
    public PackagePurchaseContract.View view;

    /**
     * 构建PackagePurchaseModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public PackagePurchaseModule(PackagePurchaseContract.View view) {
        this.view = view;
    }

    /**
     * {@link Provides} 注解的方法是告诉Dagger我们构造对象的方法
     * 此类提供了View的实现类,{@link Provides} 注解的方法可以有参数,这些参数Dagger会在容器里找这个类型对应的对象
     * <p>
     * 此类在编译时会生成一个名为 PackagePurchaseModule_ProvidePackagePurchaseViewFactory 的类
     * 并且会按照方法里面的代码来给对象赋值
     */
    @ActivityScope
    @Provides
    public PackagePurchaseContract.View providePackagePurchaseView() {
        return this.view;
    }

    /**
     * Dagger constructs the concrete model and passes it in, and the return type hides the
     * concrete class.
     */
    @ActivityScope
    @Provides
    public PackagePurchaseContract.Model providePackagePurchaseModel(PackagePurchaseModel PackagePurchaseModel) {
        return PackagePurchaseModel;
    }
}
