/*
 * Pages through a list of records in a ViewPager, one ShitMapView per page. Each page is inflated
 * with a placeholder; unless expire is set, its picture is fetched from the image cache, decrypted
 * with the record's AES key, rotated and set as the background. Overlay rendering is lazy:
 * setPrimaryItem records the centred page and renders it only while the host is visible.
 * setParentVisible(true) replays that render if the host becomes visible later. Two sets limit the
 * animation and boundary effects to the first render of each event and each picture.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.ShitInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ShitMapView;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class ShitAdapter extends PagerAdapter {

    public static final String TAG = "ShitAdapter";

    // 最后一次激活（居中）的项
    public int mLastActivePosition = -1;
    public int mFirstShowPosition = 0;

    // 标记宿主当前是否可见
    public boolean isParentVisible = false;
    public boolean mHasGlobalAnimated = false;
    /**
     * Holds event ids, or pic ids when the event id is empty, whose animation has already played.
     * Entries are never removed, so each animation plays at most once per adapter.
     */
    public HashSet<String> mAnimatedEvents = new HashSet<>();
    /**
     * Holds pic ids whose boundary has already been forced, under the same once-only rule as
     * mAnimatedEvents.
     */
    public HashSet<String> mShownImages = new HashSet<>();
    public ShitAdapter.OnScaleStateChangeListener mScaleStateChangeListener;
    public final List<ShitInfo> shitInfoList;
    public final Context context;
    public final boolean expire;
    /**
     * Filled in by setPrimaryItem so that triggerActiveItemRender can find the centred page later.
     */
    public ViewGroup mContainer;
    public Object mCurrentActiveObject;

    public ShitAdapter(List<ShitInfo> shitInfoList, Context context, boolean expire) {
        this.shitInfoList = shitInfoList;
        this.context = context;
        this.expire = expire;
        mHasGlobalAnimated = false;
    }

    public void setOnScaleStateChangeListener(ShitAdapter.OnScaleStateChangeListener listener) {
        this.mScaleStateChangeListener = listener;
    }

    public void setParentVisible(boolean visible) {
        this.isParentVisible = visible;
        Log.d(TAG, "setParentVisible: " + visible + ", currentPos: " + mLastActivePosition);

        // Nothing happens until a page has been made primary, because the position and the
        // container are unset before the first setPrimaryItem.
        if (visible && mLastActivePosition != -1 && mContainer != null) {
            triggerActiveItemRender();
        }
    }

    /**
     * 在容器中找到当前激活项的 View 并渲染
     */
    public final void triggerActiveItemRender() {
        // The bounds check protects against a recorded position that no longer fits the list, for
        // example after deleteItem shrinks it.
        if (mContainer == null || mLastActivePosition < 0 || mLastActivePosition >= shitInfoList.size()) return;

        // 遍历容器，基于 View 身份命中当前激活的 View
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View actualChild = mContainer.getChildAt(i);

            if (isViewFromObject(actualChild, mCurrentActiveObject)) {

                ShitMapView targetView = actualChild.findViewById(R.id.iv_shit);
                // Expired records never get overlay rendering, which matches instantiateItem
                // leaving them transparent.
                if (targetView != null && !expire) {
                    startLazyDownloadAndRender(targetView, shitInfoList.get(mLastActivePosition), mLastActivePosition);
                }

                return;
            }
        }
    }

    public void setFirstShowPosition(int position) {
        mFirstShowPosition = position;
    }

    public List<ShitInfo> deleteItem(int position) {
        // Removes the entry from the caller's list in place, redraws, and returns that same list.
        shitInfoList.remove(position);
        notifyDataSetChanged();
        return shitInfoList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_t6_shit, null);
        ShitMapView ivShit = itemView.findViewById(R.id.iv_shit);
        ShitInfo info = shitInfoList.get(position);

        ivShit.setOnScaleStateChangeListener(isScaled -> {
            if (mScaleStateChangeListener != null) mScaleStateChangeListener.onScaleChanged(isScaled);
        });

        // Expired pages stay transparent and skip the picture download entirely.
        if (expire) {
            ivShit.setImageResource(R.color.transparent);
        } else {
            ivShit.setImageResource(R.drawable.default_image);
            ImageCacheSimple imageLoaderCacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());

            // The cached file is encrypted. Only a non-null uri followed by a successful decrypt
            // produces a rotated bitmap; otherwise the placeholder image remains.
            imageLoaderCacheSimple.getImageCachePath(CommonUtil.httpToHttps(info.getShitPicture()), uri -> {
                if (uri != null) {
                    File encFile = new File(uri);
                    File decFile = ImageUtils.decryptImageFile(encFile, info.getShitAesKey());
                    if (decFile != null) {
                        String realPath = decFile.getAbsolutePath();
                        ivShit.setBackgroundImage(T6Utils.getRotateBitmap(realPath, info.getShitPicture()));
                    }
                }
            });
        }
        container.addView(itemView);
        return itemView;
    }

    /**
     * 利用 setPrimaryItem 获取当前选中状态
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // ViewPager calls this repeatedly for the same page, so the work below is keyed to a
        // change of position.
        super.setPrimaryItem(container, position, object);

        // 缓存容器和状态引用
        mContainer = container;
        mCurrentActiveObject = object;

        // 选中的项发生变化时尝试执行
        if (mLastActivePosition != position) {
            Log.d(TAG, "setPrimaryItem active -> pos: " + position + ", isParentVisible: " + isParentVisible);
            // The position is recorded even while the host is hidden, so a later call for the same
            // page does nothing. In that case setParentVisible(true) is what renders the page.
            mLastActivePosition = position;

            // 只有宿主可见时才渲染
            if (isParentVisible && !expire) {
                View currentView = (View) object;
                ShitMapView ivShit = currentView.findViewById(R.id.iv_shit);
                startLazyDownloadAndRender(ivShit, shitInfoList.get(position), position);
            }
        }
    }

    /**
     * 先基础绘制，再下载坐标文件后重新渲染
     */
    public final void startLazyDownloadAndRender(ShitMapView ivShit, ShitInfo info, int position) {
        String eventId = info.getEventId();
        String picId = info.getPicId();
        // 如果 eventId 为空，用 picId 做动画锁
        if (android.text.TextUtils.isEmpty(eventId)) {
            eventId = picId;
        }

        // The animation plays only when a pH state exists and the event has not animated yet. For
        // example, swiping away and back to the same event gives false the second time.
        boolean needAnimate = (info.getPhState() != null) && !mAnimatedEvents.contains(eventId);

        boolean needForceBoundary = (info.getPhState() != null) && !mShownImages.contains(picId);
        // 打上动画锁，防止重复进入动画
        if (needAnimate) {
            // The locks are taken before rendering, so a re-entry while the coordinate download is
            // pending already sees them.
            mAnimatedEvents.add(eventId);
        }
        // 打上画线锁
        if (needForceBoundary) {
            mShownImages.add(picId);
        }

        String productType = "T6";

        // 基础绘制
        ivShit.renderResult(
                null,
                productType,
                info.getPhState() == null ? 0 : info.getPhState(),
                picId,
                needAnimate,
                needForceBoundary
        );

        // Without a coordinate URL, the first render without a path is the final one.
        String shitCoord = info.getShitCoord();
        if (!TextUtils.isEmpty(shitCoord)) {
            ImageCacheSimple imageLoaderCacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());

            imageLoaderCacheSimple.getImageCachePath(CommonUtil.httpToHttps(shitCoord), uri -> {
                if (uri != null) {
                    File encFile = new File(uri);
                    // The coordinates arrive as an encrypted binary file, decrypted with the same
                    // AES key as the picture. The second render passes false for both flags, so it
                    // adds the coordinates without replaying the animation or the boundary.
                    File decFile = ImageUtils.decryptBinFile(encFile, info.getShitAesKey());

                    if (decFile != null) {
                        String realPath = decFile.getAbsolutePath();
                        // 下载完成后再次渲染
                        ivShit.renderResult(
                                realPath,
                                productType,
                                info.getPhState(),
                                picId,
                                false,
                                false
                        );
                    }
                }
            });
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnScaleStateChangeListener {
        void onScaleChanged(boolean isScaled);
    }

    @Override
    public int getCount() {
        return shitInfoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
