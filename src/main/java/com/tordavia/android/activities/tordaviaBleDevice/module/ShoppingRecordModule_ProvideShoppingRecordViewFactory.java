/*
 * Dagger factory handing out the View stored in ShoppingRecordModule; get() delegates to the
 * static provideShoppingRecordView, which calls the module and refuses null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ShoppingRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShoppingRecordModule_ProvideShoppingRecordViewFactory implements Factory<ShoppingRecordContract.View> {
    public final ShoppingRecordModule module;

    public ShoppingRecordModule_ProvideShoppingRecordViewFactory(ShoppingRecordModule module) {
        this.module = module;
    }

    @Override
    public ShoppingRecordContract.View get() {
        // Rereads the module's view field each time rather than caching it.
        return provideShoppingRecordView(module);
    }

    public static ShoppingRecordModule_ProvideShoppingRecordViewFactory create(ShoppingRecordModule module) {
        return new ShoppingRecordModule_ProvideShoppingRecordViewFactory(module);
    }

    public static ShoppingRecordContract.View provideShoppingRecordView(ShoppingRecordModule instance) {
        // Building ShoppingRecordModule with a null View makes this throw NullPointerException at
        // injection.
        return Preconditions.checkNotNull(instance.provideShoppingRecordView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
