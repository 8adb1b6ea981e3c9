/*
 * Declares the application-wide graph. Its builder takes the application, repository manager,
 * error handler and Gson as ready-made instances. AppModule derives the AppManager and
 * ImageLoader, each created once per component because both are @Singleton.
 */
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.module.AppModule;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.widget.imageloader.ImageLoader;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The application-wide objects. Built once by the application; every screen's component
 * depends on it and takes these from it.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    Application application();

    /**
     * 用于管理网络请求层,以及数据缓存层
     */
    IRepositoryManager repositoryManager();

    /**
     * RxJava 错误处理管理类
     */
    RxErrorHandler rxErrorHandler();

    /**
     * Returns the same Gson instance that was handed to the builder.
     */
    Gson gson();

    /**
     * 用于管理所有 activity
     */
    AppManager appManager();

    /**
     * 图片加载管理器
     */
    ImageLoader imageLoader();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        @BindsInstance
        Builder repositoryManager(IRepositoryManager repositoryManager);

        @BindsInstance
        Builder rxErrorHandler(RxErrorHandler rxErrorHandler);

        @BindsInstance
        Builder gson(Gson gson);

        /**
         * build fails unless all four bound instances have been given, since none of them is
         * marked nullable.
         */
        AppComponent build();
    }
}
