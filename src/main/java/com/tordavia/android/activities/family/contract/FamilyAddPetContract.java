/*
 * Declares the MVP contract for a screen that sets up a family and its pets. The Model returns
 * RxJava Observables of HttpResult wrappers for wallpaper, family creation, editing, listing and
 * lookup, each taking a string map where needed. The View receives a WallPagerInfo or a list of
 * FamilyInfor to display.
 */
package com.tordavia.android.activities.family.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.WallPagerInfo;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface FamilyAddPetContract {
  interface View extends IView {
    void getWallPager(WallPagerInfo paper);

    void refreshList(List<FamilyInfor> list);
  }

  interface Model extends IModel {
    Observable<HttpResult<WallPagerInfo>> getWallPager();

    Observable<HttpResult<String>> modifyFamily(Map<String, String> param);

    /**
     * Creation yields a Long inside the HttpResult, while modifyFamily yields a String.
     */
    Observable<HttpResult<Long>> createFamily(Map<String, String> param);

    Observable<HttpResult<List<FamilyInfor>>> getFamilyList();

    Observable<HttpResult<FamilyInfor>> getFamilyInfor(Map<String, String> param);
  }
}
