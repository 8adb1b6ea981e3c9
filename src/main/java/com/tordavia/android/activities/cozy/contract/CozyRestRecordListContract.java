/*
 * Contract for the record list fragment: the Model's restRecord emits a CozyRestDayRecord, the
 * same type the View's updateList accepts.
 */
package com.tordavia.android.activities.cozy.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cozy.mode.CozyRestDayRecord;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;


import java.util.Map;

public interface CozyRestRecordListContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void updateList(CozyRestDayRecord recordBean);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<CozyRestDayRecord>> restRecord(Map<String, String> params);
    }
}
