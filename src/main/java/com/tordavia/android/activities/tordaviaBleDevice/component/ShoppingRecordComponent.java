/*
 * Dagger component that injects ShoppingRecordActivity from ShoppingRecordModule and what
 * AppComponent exposes; its builder is generated by Dagger, since none is declared here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ShoppingRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.ShoppingRecordModule;

import dagger.Component;

@ActivityScope
@Component(modules = ShoppingRecordModule.class, dependencies = AppComponent.class)
public interface ShoppingRecordComponent {
    void inject(ShoppingRecordActivity activity);
}
