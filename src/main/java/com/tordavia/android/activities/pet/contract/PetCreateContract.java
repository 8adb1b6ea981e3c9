package com.tordavia.android.activities.pet.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.Map;

public interface PetCreateContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Called after a create request, also when no pet came back (then pet is null).
         */
        void createPetSuccess(Pet pet);

        void showCameraAndAblumMenu(boolean isCrop);
    }

    //Model层定义接口,外部只需关心Model返回的数据，无需关心内部细节,即是否使用缓存
    interface Model extends IModel {
        /**
         * Params carry petId and kv, the changed properties as JSON; the reply is the updated pet.
         */
        Observable<HttpResult<Pet>> updateProp(Map<String, String> params);
    }
}
