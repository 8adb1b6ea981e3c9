/*
 * Registers a new pet and caches pet category and popular-pet data in the local Sugar database.
 * `createPet` first uploads the avatar if one is given and swaps its local path for the returned
 * URL. It then calls `petSignUp`, which stores the pet, announces it by local broadcast and
 * EventBus, and returns it to the caller in a Bundle. The loading dialog shown by `createPet` is
 * dismissed on each end path: upload failure, sign-up success and sign-up failure.
 */
package com.tordavia.android.activities.pet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Select;
import com.tordavia.android.activities.home.event.PetUpdateEvent;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.PetCategoryInfo;
import com.tordavia.android.api.http.apiResponse.PopularPetsResult;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PetCategory;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class PetCreateUtils {

    /**
     * Changes the caller's body map: after a successful upload its avatar entry holds the URL
     * instead of the local path.
     */
    public static void createPet(Activity activity, Map<String, String> body, OnUploadListener onUploadListener) {
        LoadDialog.show(activity);
        String s = body.get("avatar");
        Bundle bundle = new Bundle();
        if (!isEmpty(s)) {
            // The local path is the key both going in and in the result map, which is how the
            // uploaded URL is found again.
            LinkedHashMap<String, String> headMap = new LinkedHashMap<>();
            headMap.put(s, "");
            UploadImagesUtils uploadImagesUtils = new UploadImagesUtils(UploadImagesUtils.NS_PAVATAR, headMap,
                    new UploadImagesUtils.IUploadImagesListener() {
                        @Override
                        public void onUploadImageSuccess(LinkedHashMap<String, String> urls) {
                            String url = urls.get(s);
                            TordaviaLog.d("url = " + url);
                            body.put("avatar", url);
                            petSignUp(activity, body, bundle, onUploadListener);
                        }

                        @Override
                        public void onUploadImageFailed() {
                            LoadDialog.dismissDialog();
                            TordaviaToast.showShortToast(activity, R.string.Publish_post_failed);
                        }
                    }, 2);
            uploadImagesUtils.start();
        } else {
            petSignUp(activity, body, bundle, onUploadListener);
        }
    }

    public static void petSignUp(Activity activity, Map<String, String> body, Bundle bundle, OnUploadListener onUploadListener) {
        WebModelRepository.getInstance().petSignUp(body, new TordaviaCallback<Pet>() {
            @Override
            public void onSuccess(Pet data) {
                LoadDialog.dismissDialog();
                // The locally stored pet data is updated before the broadcast, the event or the
                // caller's listener report the new pet.
                UserInforUtils.updateDogInformation(data, 2);
                Intent intent = new Intent("com.tordavia.android.updateDog");
                intent.putExtra("com.tordavia.android.EXTRA_DOG", data);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                EventBus.getDefault().post(new PetUpdateEvent());
                // The pet goes into the bundle created by `createPet` and is handed to the
                // caller's listener.
                bundle.putSerializable("com.tordavia.android.EXTRA_DOG", data);
                onUploadListener.onSuccess(bundle);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LoadDialog.dismissDialog();
                TordaviaToast.showTopToast(activity, error.getMsg(), R.drawable.top_toast_warn_icon, 0);
            }
        });
    }

    /**
     * Only null and the exact empty string count as empty; whitespace does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.equals("");
    }

    /**
     * 存储宠物分类信息
     */
    public static void saveDogCategoryInfo(int type, List<PetCategory> petCategoryInfors) {
        // `infoId` is set to the type so `getInfoByType` can look the record up through its
        // INFO_ID column.
        PetCategoryInfo categoryInfo = new PetCategoryInfo();
        categoryInfo.setType(type);
        categoryInfo.setResult(petCategoryInfors);
        categoryInfo.setInfoId(type);
        categoryInfo.save();
    }

    public static PetCategoryInfo getInfoByType(int type) {
        // The type is turned into a string for the query argument; when several rows match the
        // first is returned, and no match gives null.
        List<PetCategoryInfo> categoryInfos = SugarRecord.find(PetCategoryInfo.class, "INFO_ID = ?", "" + type);
        if (categoryInfos != null && categoryInfos.size() > 0) {
            return categoryInfos.get(0);
        } else {
            return null;
        }
    }

    public static void savePopularPetInfo(PopularPetsResult info) {
        PopularPetsResult infor = getPopularPetInfo();

        // When a row exists, its `infoId` is copied onto the incoming object and that object is
        // saved; otherwise dog and cat are copied into a fresh object and that one is saved.
        if (infor != null) {
            info.setInfoId(infor.getInfoId());
            info.save();
        } else {
            PopularPetsResult newInfo = new PopularPetsResult();
            newInfo.setDog(info.getDog());
            newInfo.setCat(info.getCat());
            newInfo.save();
        }
    }

    public static PopularPetsResult getPopularPetInfo() {
        return Select.from(PopularPetsResult.class).first();
    }

    /**
     * Called only after a successful sign-up, with the created pet in the bundle under EXTRA_DOG.
     */
    public interface OnUploadListener {
        void onSuccess(Bundle bundle);
    }
}
