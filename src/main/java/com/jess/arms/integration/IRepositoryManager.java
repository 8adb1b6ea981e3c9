package com.jess.arms.integration;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 用来管理网络请求层,以及数据缓存层. Implemented by
 * {@link com.tordavia.android.api.repository.RepositoryManager}.
 */
public interface IRepositoryManager {

    /**
     * 根据传入的 Class 获取对应的 Retrofit service
     */
    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);

    /**
     * 根据传入的 Class 获取对应的 RxCache service
     */
    @NonNull
    <T> T obtainCacheService(@NonNull Class<T> cache);

    /**
     * 清理所有缓存
     */
    void clearAllCache();

    /**
     * 获取 {@link Context}
     */
    @NonNull
    Context getContext();
}
