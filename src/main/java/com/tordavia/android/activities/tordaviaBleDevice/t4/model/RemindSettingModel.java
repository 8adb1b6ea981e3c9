/*
 * Supplies the reminder-setting screen with a reminder's schedule detail and the list of reminder
 * types. Both calls use RemindService from the repository manager and return its Observable
 * unchanged, so the caller subscribes and handles the HttpResult.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.RemindSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.RemindService;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class RemindSettingModel extends BaseModel implements RemindSettingContract.Model {
    @Inject
    public RemindSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<RemindDetail>> getAppointSchedule(Map<String, String> map) {
        // The map carries the request parameters that pick which schedule is returned.
        return mRepositoryManager.obtainRetrofitService(RemindService.class).getAppointSchedule(map);
    }

    @Override
    public Observable<HttpResult<List<RemindType>>> getRemindTypeList() {
        // Unlike getAppointSchedule, this takes no parameters, so every call requests the same
        // full type list.
        return mRepositoryManager.obtainRetrofitService(RemindService.class).getRemindTypeList();
    }
}
