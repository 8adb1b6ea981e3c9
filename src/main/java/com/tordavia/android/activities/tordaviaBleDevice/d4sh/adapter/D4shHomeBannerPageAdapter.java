/*
 * Supplies ViewPager pages for a home banner that mixes cloud service status cards with image
 * banners. With more than one item, the page count is Integer.MAX_VALUE and each pager position is
 * mapped back to an item by modulo, which gives endless scrolling; a single item gives one page.
 * Status cards show a title, a validity line and a purchase button. For a shared device the button
 * shows a warning toast; otherwise it forwards a product type and device id to
 * OnItemClickListener.redirectToPurchase. Image banners load a locale-chosen picture with Glide
 * and report taps through onBannerItemClick.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class D4shHomeBannerPageAdapter extends PagerAdapter {
    public Context context;
    public List<D4shBannerData.BannerData> dataList;

    public D4shRecord d4shRecord;

    public OnItemClickListener onItemClickListener;

    /**
     * Formats the expiry date on status cards. The stored value is read as seconds and multiplied
     * by 1000 before formatting.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Keeps the list by reference. It must not be null, because getCount and instantiateItem call
     * size() on it.
     */
    public D4shHomeBannerPageAdapter(Context context, List<D4shBannerData.BannerData> dataList, D4shRecord d4shRecord, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.d4shRecord = d4shRecord;
        this.onItemClickListener = onItemClickListener;

    }

    public List<D4shBannerData.BannerData> getDataList() {
        return dataList;
    }

    /**
     * Swapping the list does not notify the pager; callers need notifyDataSetChanged for the new
     * list to appear.
     */
    public void setDataList(List<D4shBannerData.BannerData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // For example, three banners give Integer.MAX_VALUE pages, one banner gives 1, and an
        // empty list gives 0.
        return dataList.size() > 1 ? Integer.MAX_VALUE : dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A fresh page view is inflated for every position. Nothing is recycled, and destroyItem
        // only detaches the view.
        View rootView = View.inflate(context, R.layout.adapter_d4sh_home_banner_item, null);
        NewRoundImageview imageView = rootView.findViewById(R.id.iv_image);
        RelativeLayout llTipPanel = rootView.findViewById(R.id.rl_tip_panel);
        TextView title = rootView.findViewById(R.id.tv_name);
        TextView period = rootView.findViewById(R.id.tv_time);
        TextView tvImmediateRenewal = rootView.findViewById(R.id.tv_immediate_renewal);

        // len is forced to at least 1 so the modulo below never divides by zero. For example, with
        // 3 items, position 7 maps to 7 % 3 = 1; with one item the raw position 0 is used.
        int len = dataList.size() == 0 ? 1 : dataList.size();
        int curPosition = (dataList.size() > 1) ? (position % len) : position;
        // ServiceStatusData becomes a text card, while FreeActivity and every other type get the
        // same image banner handling.
        if (dataList.get(curPosition) instanceof D4shBannerData.ServiceStatusData) {
            imageView.setVisibility(View.GONE);
            llTipPanel.setVisibility(View.VISIBLE);
            // Statuses 1, 2 and 3 fill in the card. Any other value leaves the layout's default
            // texts and sets no button listener.
            switch (((D4shBannerData.ServiceStatusData) dataList.get((dataList.size() > 1) ? (position % len) : position)).getStatus()) {
                case 1: // 未开通服务
                    title.setText(R.string.Tordavia_care_plus_services);
                    period.setText(R.string.Subscribe_service_prompt);
                    tvImmediateRenewal.setText(R.string.Open_immediately);
                    tvImmediateRenewal.setOnClickListener(view -> {
                        // A non-null getRealDeviceShared() blocks the purchase with a top toast.
                        // For any other device the request is forwarded; cases 2 and 3 repeat this
                        // rule.
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), context.getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        } else {
                            // Type code 0 maps to purchase type 25 and any other code to 26; the
                            // device id is passed on unchanged.
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }
                    });
                    break;

                case 2: // 服务的有效期即将到期了
                    title.setText(R.string.Tordavia_care_is_about_to_expire);
                    // getWorkIndate() is parsed as whole seconds and scaled by 1000 to
                    // milliseconds. A non-numeric string throws NumberFormatException.
                    period.setText(context.getResources().getString(R.string.Period_of_validity,
                            dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000))));
                    tvImmediateRenewal.setText(R.string.Immediate_renewal);
                    tvImmediateRenewal.setOnClickListener(view -> {
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), context.getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        } else {
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }
                    });
                    break;

                case 3: // 服务的有效期已经到期了
                    title.setText(R.string.Service_expired_on);
                    // Without a cloud product, the validity line keeps its layout default while
                    // the title and button are still set.
                    if (d4shRecord.getCloudProduct() != null) {
                        period.setText(context.getResources().getString(R.string.Expired_on_prompt,
                                dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000))));
                    }
                    tvImmediateRenewal.setText(R.string.Immediate_renewal);
                    tvImmediateRenewal.setOnClickListener(view -> {
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), context.getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        } else {
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }
                    });
                    break;
            }
        } else if (dataList.get((dataList.size() > 1) ? (position % len) : position) instanceof D4shBannerData.FreeActivity) {
            // Only the exact locale string "zh_CN" picks the Chinese image first; every other
            // locale prefers the English one.
            String local = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
            boolean isCN = "zh_CN".equals(local);
            String imageUrl = "";
            // When getImageRet() is null, nothing in this block runs. The page then keeps the
            // inflated layout as is, with no image, click listener or visibility change.
            if (dataList.get((dataList.size() > 1) ? (position % len) : position).getImageRet() != null) {
                if (isCN) {
                    imageUrl = dataList.get((dataList.size() > 1) ? (position % len) : position).getImageRet().getActChineseImage();
                } else {
                    imageUrl = dataList.get((dataList.size() > 1) ? (position % len) : position).getImageRet().getActEnglishImage();
                }
                // If the preferred image is null or empty, the other language's image is used, so
                // a banner with only one image still shows in every locale.
                if (TextUtils.isEmpty(imageUrl)) {
                    if (isCN) {
                        imageUrl = dataList.get((dataList.size() > 1) ? (position % len) : position).getImageRet().getActEnglishImage();
                    } else {
                        imageUrl = dataList.get((dataList.size() > 1) ? (position % len) : position).getImageRet().getActChineseImage();
                    }
                }
                llTipPanel.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setRectAdius(6);
                if (len > 0) {
                    // Loads the image at its full size rather than the view size, and shows the
                    // default middle image if loading fails.
                    Glide.with(context).load(imageUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.default_image_middle).into(imageView);
                }
                if (onItemClickListener != null) {
                    // Reports the raw pager position, not the list index, so the listener must
                    // take it modulo the list size to find the item.
                    imageView.setOnClickListener(v -> onItemClickListener.onBannerItemClick(position));
                }
            }
        } else {
            // Same image handling as the FreeActivity branch, used for every other banner type.
            String local = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
            boolean isCN = "zh_CN".equals(local);
            String imageUrl = "";
            if (dataList.get((dataList.size() > 1) ? (position % len) : position).getImageRet() != null) {
                if (isCN) {
                    imageUrl = dataList.get((dataList.size() > 1) ? (position % len) : position).getImageRet().getActChineseImage();
                } else {
                    imageUrl = dataList.get((dataList.size() > 1) ? (position % len) : position).getImageRet().getActEnglishImage();
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    if (isCN) {
                        imageUrl = dataList.get((dataList.size() > 1) ? (position % len) : position).getImageRet().getActEnglishImage();
                    } else {
                        imageUrl = dataList.get((dataList.size() > 1) ? (position % len) : position).getImageRet().getActChineseImage();
                    }
                }
                imageView.setVisibility(View.VISIBLE);
                llTipPanel.setVisibility(View.GONE);
                imageView.setRectAdius(6);
                if (len > 0) {
                    Glide.with(context).load(imageUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.default_image_middle).into(imageView);
                }
                if (onItemClickListener != null) {
                    imageView.setOnClickListener(v -> onItemClickListener.onBannerItemClick(position));
                }
            }
        }

        // The page must be added here and returned as the key so isViewFromObject can match it by
        // identity.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be detached directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps PagerAdapter's default POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that already exist.
        return super.getItemPosition(object);
    }

    /**
     * Does nothing when no listener is set, so purchase taps are then dropped.
     */
    public final void redirectToPurchasePage(int type, long deviceId) {
        if (onItemClickListener != null) {
            onItemClickListener.redirectToPurchase(type, deviceId);
        }
    }

    /**
     * Banner taps arrive as raw pager positions, and purchase taps as a product type plus device
     * id.
     */
    public interface OnItemClickListener {
        void onBannerItemClick(int position);

        void redirectToPurchase(int type, long deviceId);
    }


}
