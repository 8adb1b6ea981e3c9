/*
 * Dagger component for the AQR skin screen: it combines AppComponent's app-wide bindings with
 * AqrSkinManagerModule's view and model, and injects them into AqrSkinManagerActivity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.AqrSkinManagerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.module.AqrSkinManagerModule;

import dagger.Component;

@ActivityScope
@Component(modules = AqrSkinManagerModule.class, dependencies = AppComponent.class)
public interface AqrSkinManagerComponent {
    void inject(AqrSkinManagerActivity activity);
}
