package com.jess.arms.mvp;

import com.jess.arms.integration.IRepositoryManager;

/**
 * Base of every screen's model. Requests go through {@link IRepositoryManager#obtainRetrofitService(Class)}.
 */
public class BaseModel implements IModel {

    /**
     * 用于管理网络请求层, 以及数据缓存层
     */
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    /**
     * Drops the repository manager; the model makes no requests afterwards.
     */
    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
