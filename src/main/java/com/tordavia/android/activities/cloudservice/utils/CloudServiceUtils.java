/*
 * Picks service packages out of a product list by comparing their start and end times, in seconds,
 * with the current time, and builds the purchase page address for an eligible package. Purchase
 * eligibility data is stored as JSON by savePurchaseEligibilityInfo under the
 * "PURCHASE_ELIGIBILITY" key and read back by getPurchaseEligibilityWithDevice. The save therefore
 * has to happen before a lookup can find anything; before it, the lookup returns null.
 */
package com.tordavia.android.activities.cloudservice.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.tordaviaBleDevice.utils.MMKVUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import java.util.List;

public class CloudServiceUtils {
    /**
     * 遍历获取当前有效的产品包
     */
    public static CloudService.ProductListBean getCurrentCloudService(List<CloudService.ProductListBean> productList) {
        for (CloudService.ProductListBean productListBean : productList) {
            // Both bounds are compared strictly, so a package whose work time equals the current
            // second is not yet current. For example, with work time 1000, indate 2000 and now
            // 1500, the package matches, and the first match in list order wins. A non-numeric
            // time throws NumberFormatException.
            if (((System.currentTimeMillis() / 1000) > Long.parseLong(productListBean.getWorkTime()))
                    && ((System.currentTimeMillis() / 1000) < Long.parseLong(productListBean.getWorkIndate()))) {
                return productListBean;
            }
        }
        return null;
    }

    /**
     * 从列表末尾开始，获取一个待生效服务包
     */
    public static CloudService.ProductListBean getToBeEffectiveService(List<CloudService.ProductListBean> productList) {
        // Walking backwards means that, among several packages that start in the future, the one
        // nearest the end of the list is returned.
        for (int i = productList.size() - 1; i >= 0; i--) {
            CloudService.ProductListBean productListBean = productList.get(i);
            if (Long.parseLong(productListBean.getWorkTime()) > (System.currentTimeMillis() / 1000)) {
                return productListBean;
            }
        }
        return null;
    }

    /**
     * 获取套餐可购买的购买链接
     */
    public static String getPurchaseEligibilityUrl(Context context,PurchaseEligibilityInfo.PurchaseEligibility itemData) {
        // Each value is concatenated into the query string as it is, and skuType is always 0.
        return CommonUtils.getH5Server(context) +
                "?pageType=" + "package-recharge" +
                "&deviceType=" + itemData.getDevice().getDeviceType() +//设备类型
                "&deviceId=" + itemData.getDevice().getDeviceId() +//设备id
                "&token=" + CommonUtils.getSysMap(context, "SHARED_SESSION_ID") +//登录成功后得到的token
                "&language=" + DataHelper.getStringSF(context, "SHARED_SETTING_LANGUAGE") +//语言
                "&skuId=" + itemData.getSkuId() + //可购买列表id
                "&skuType=" + "0"+ //可购买列表type
                "&userId=" + UserInforUtils.getCurrentUserId(context);
    }

    /**
     * 保存可购买服务包
     *
     * @param purchaseEligibilityInfo 可购买服务包信息
     */
    public static void savePurchaseEligibilityInfo(PurchaseEligibilityInfo purchaseEligibilityInfo) {
        Gson gson = new Gson();
        String purchaseEligibility = gson.toJson(purchaseEligibilityInfo);
        MMKVUtils.saveString(purchaseEligibility, "PURCHASE_ELIGIBILITY");
    }

    /**
     * 根据传入设备信息，在可购买服务包中，判断是否可购买
     */
    public static PurchaseEligibilityInfo.PurchaseEligibility getPurchaseEligibilityWithDevice(Context context,long deviceId, int deviceType){
        String purchaseEligibilityInfoStr = MMKVUtils.getString("PURCHASE_ELIGIBILITY", null);
        // When nothing was saved, the stored string is null and fastjson returns null, which the
        // check below covers along with a missing eligibility list.
        PurchaseEligibilityInfo purchaseEligibilityInfo = JSON.parseObject(purchaseEligibilityInfoStr, PurchaseEligibilityInfo.class);
        if (purchaseEligibilityInfo != null && purchaseEligibilityInfo.getPurchaseEligibility() != null){
            for (PurchaseEligibilityInfo.PurchaseEligibility purchaseEligibility : purchaseEligibilityInfo.getPurchaseEligibility()) {
                // A match needs both the id and the type. The stored type is a string, so it is
                // converted with CommonUtils.getDeviceTypeByString before it is compared with the
                // int argument, and the first match is returned.
                if (purchaseEligibility.getDevice().getDeviceId() == deviceId
                && CommonUtils.getDeviceTypeByString(purchaseEligibility.getDevice().getDeviceType()) == deviceType) {
                    return purchaseEligibility;
                }
            }
        }
        return null;
    }

}
