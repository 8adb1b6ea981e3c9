/*
 * Dagger factory behind the ShoppingRecordContract.Model binding: get() takes a
 * ShoppingRecordModel from modelProvider and passes it through
 * ShoppingRecordModule.provideShoppingRecordModel. create() builds the factory from the module and
 * provider, and the static provideShoppingRecordModel carries out the module call and the non-null
 * check that get() relies on.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ShoppingRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.ShoppingRecordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShoppingRecordModule_ProvideShoppingRecordModelFactory implements Factory<ShoppingRecordContract.Model> {
    public final ShoppingRecordModule module;

    /**
     * Asked for a model on each get(); the factory keeps no instance between calls.
     */
    public final Provider<ShoppingRecordModel> modelProvider;

    public ShoppingRecordModule_ProvideShoppingRecordModelFactory(ShoppingRecordModule module,
                                                                  Provider<ShoppingRecordModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ShoppingRecordContract.Model get() {
        return provideShoppingRecordModel(module, modelProvider.get());
    }

    public static ShoppingRecordModule_ProvideShoppingRecordModelFactory create(ShoppingRecordModule module,
                                                                                Provider<ShoppingRecordModel> modelProvider) {
        return new ShoppingRecordModule_ProvideShoppingRecordModelFactory(module, modelProvider);
    }

    public static ShoppingRecordContract.Model provideShoppingRecordModel(ShoppingRecordModule instance,
                                                                          ShoppingRecordModel model) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideShoppingRecordModel(model),"Cannot return null from a non-@Nullable @Provides method");
    }
}
