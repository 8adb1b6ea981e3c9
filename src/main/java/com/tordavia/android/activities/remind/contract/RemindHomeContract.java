/*
 * MVP contract of the reminder home screen. The model asks the server for the schedule's reminders
 * with a map of options and returns an observable reply of type RemindDetailsListRsp. The view is
 * then handed a plain list of RemindDetail to show.
 */
package com.tordavia.android.activities.remind.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.RemindDetailsListRsp;
import com.tordavia.android.model.RemindDetail;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface RemindHomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Shows the reminders of the schedule.
         */
        void setupViews(List<RemindDetail> schedules);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<RemindDetailsListRsp>> schedules(Map<String, String> options);
    }
}
