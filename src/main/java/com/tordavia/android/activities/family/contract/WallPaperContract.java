/*
 * Uses the same custom-background Model call as the theme contract, but its View hears both
 * outcomes: diySuccess gets the image URL and mode, and diyFail takes no arguments.
 */
package com.tordavia.android.activities.family.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface WallPaperContract {
    interface View extends IView {
        void diySuccess(String imgUrl, int mode);

        void diyFail();
    }

    interface Model extends IModel {
        Observable<HttpResult<Object>> diyBackground(Map<String, String> params);
    }
}
