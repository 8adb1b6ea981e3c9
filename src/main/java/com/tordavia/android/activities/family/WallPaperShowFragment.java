/*
 * Previews a chosen wallpaper image and saves it as a family background. showImage loads the image
 * through MyGlideTask into a PhotoView. When from is 1 the image is shown center-cropped and
 * fixed; otherwise it is fitted, zoomed by getScale and left movable so the user can frame it. On
 * confirm, source 1 sends its url straight to WallPaperPresenter, while other sources go through
 * cropImage, getCompressPath and loadImage, which cut the on-screen region, write it as a JPEG and
 * upload it before calling the presenter. diySuccess stores the new picture, posts a
 * WallPagerEvent and tells the listener, and the failure paths end in saveError.
 */
package com.tordavia.android.activities.family;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.localphoto.BitmapUtil;
import com.tordavia.android.activities.family.mode.WallPagerEvent;
import com.tordavia.android.activities.family.presenter.WallPaperPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.MyGlideTask;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.oversea.R;

import iknow.android.utils.DeviceUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.simple.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

public class WallPaperShowFragment extends WallPaperFragment {

    private String url;
    /**
     * Source mode set by showImage: 1 means the url is used as is with no cropping; any other
     * value means the loaded bitmap is cropped and uploaded.
     */
    private int from;
    /**
     * Last bitmap delivered by MyGlideTask; cropImage cuts from it and onDestroy recycles it.
     */
    private Bitmap localBitmap;

    private PhotoView ivWallPager;
    /**
     * Screen size in pixels, read once in initPrepare; getScale and cropImage treat it as the
     * visible crop window.
     */
    private int deviceW, deviceH;
    private long familyId;
    private int familyMode;
    private WallPagerThreeListener listener;

    @Override
    public int initFragmentView() {
        return R.layout.fragment_wall_paper2;
    }

    @Override
    public void initPrepare(View rootView) {
        ivWallPager = rootView.findViewById(R.id.iv_wall_pager);
        // Gestures stay off until showImage decides whether this source may be moved and zoomed.
        ivWallPager.setEnabled(false);
        deviceW = DeviceUtil.getDeviceWidth();
        deviceH = DeviceUtil.getDeviceHeight();
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) {
                // Hands the current source mode back so the host can choose which page to return
                // to.
                listener.back(from);
            }
        });
        rootView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            showLoading();
            if (from == 1) {
                if (mPresenter != null) {
                    ((WallPaperPresenter) mPresenter).diyBackground(familyId, url, familyMode);
                }
            } else {
                cropImage(localBitmap, url, 0);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Must run after initPrepare, since it uses ivWallPager and, through getScale, the device
     * size. familyMode is looked up here so both save branches send the family's current theme.
     */
    public void showImage(long sourceFamilyId, String sourceUrl, int sourceFrom, int sourceOrientationDegree) {
        from = sourceFrom;
        url = sourceUrl;
        familyId = sourceFamilyId;
        familyMode = FamilyUtils.getInstance().getCurrentFamilyTheme(requireActivity(), sourceFamilyId);
        //from 为 1 时直接使用原图地址，居中裁剪展示并禁止移动和缩放
        if (from == 1) {
            ivWallPager.setEnabled(false);
            ivWallPager.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            //完整展示图片，允许移动和缩放以选择裁剪区域
            ivWallPager.setEnabled(true);
            ivWallPager.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        MyGlideTask myGlideTask = new MyGlideTask(getActivity(), bitmap -> {
            if (bitmap != null) {
                localBitmap = bitmap;
                ivWallPager.setImageBitmap(bitmap);
                if (sourceFrom != 1) {
                    float[] result = getScale(bitmap);
                    // Only movable images get the computed zoom; the maximum is set before the
                    // initial scale so the initial value already lies within PhotoView's allowed
                    // range.
                    ivWallPager.setMaximumScale(result[0]);
                    ivWallPager.setScale(result[1], true);
                }
            } else {
                TordaviaLog.d("WallPager", "图片加载失败");
            }

        }, sourceOrientationDegree);
        myGlideTask.execute(url);
    }

    /**
     * 计算图片的缩放比例
     *
     * @param bitmap
     * @return 第一个值为最大缩放比例，第二个值为初始缩放比例
     */
    private float[] getScale(Bitmap bitmap) {
        // The initial scale is the zoom that makes the fitted image cover the whole screen, so
        // cropImage's crop window lands inside the bitmap. Example on a 1080x1920 screen with a
        // 2160x1920 bitmap: both ratios clamp to 1, the bitmap aspect 1.125 beats the screen's
        // 0.5625, the fitted height is 1920*1080/2160 = 960, and temp = 1920/960 = 2.
        float[] result = new float[2];
        int bmWidth = bitmap.getWidth();
        int bmHeight = bitmap.getHeight();
        float realDisplayWidth;
        float realDisplayHeight;
        //bm的宽、高与屏幕宽、高的比例
        float widthRatio = (bmWidth * 1.0f / deviceW) > 1 ? 1 : (bmWidth * 1.0f / deviceW);
        float heightRatio = (bmHeight * 1.0f / deviceH) > 1 ? 1 : (bmHeight * 1.0f / deviceH);
        float temp;
        if (widthRatio >= 1 && heightRatio >= 1) {
            //bm的宽、高都超过了屏幕的宽、高。
            //bm的宽高比和屏幕宽高比哪个更大，则以哪个为基准，进行计算。
            float bmAspect = bmWidth * 1.0f / bmHeight;
            float screenAspect = deviceW * 1.0f / deviceH;
            if (bmAspect >= screenAspect) {
                //宽度显示为设备宽度，高度要计算得出
                realDisplayHeight = bmHeight * deviceW * 1.0f / bmWidth;
                temp = deviceH / realDisplayHeight;
            } else {
                //高度显示为设备高度，宽度要计算得出
                realDisplayWidth = bmWidth * deviceH * 1.0f / bmHeight;
                temp = deviceW / realDisplayWidth;
            }
        } else if (widthRatio >= 1) {
            //以bm的宽为标准，
            realDisplayHeight = bmHeight * deviceW * 1.0f / bmWidth;
            temp = deviceH / realDisplayHeight;
        } else if (heightRatio >= 1) {
            //以bm的高为标准
            realDisplayWidth = bmWidth * deviceH * 1.0f / bmHeight;
            temp = deviceW / realDisplayWidth;
        } else {
            //bm 的宽、高都小于屏幕
            float bmAspect = bmWidth * 1.0f / bmHeight;
            float screenAspect = deviceW * 1.0f / deviceH;
            if (bmAspect >= screenAspect) {
                // Same factor reached directly: a 540x480 bitmap on 1080x1920 gives
                // 1920*540/(1080*480) = 2, matching the large bitmap with the same aspect.
                temp = deviceH * 1.0f * bmWidth / (deviceW * bmHeight);
            } else {
                temp = deviceW * 1.0f * bmHeight / (bmWidth * deviceH);
            }
        }
        // The maximum zoom is at least 3 and never below the initial scale, so result[1] <=
        // result[0] always holds.
        if (temp > 3) {
            result[0] = temp;
        } else {
            result[0] = 3;
        }
        result[1] = temp;
        return result;

    }

    @Override
    public void diySuccess(String url, int mode) {
        hideLoading();
        // Records the returned url as the family's picture, then broadcasts url, mode and family
        // id to event subscribers before notifying the listener.
        FamilyUtils.getInstance().updateCurrentFamilyPic(getActivity(), familyId, url);
        WallPagerEvent wallPagerEvent = new WallPagerEvent();
        wallPagerEvent.setUrl(url);
        wallPagerEvent.setMode(mode);
        wallPagerEvent.setFamilyId(familyId);
        EventBus.getDefault().post(wallPagerEvent);
        if (listener != null) {
            listener.ok();
        }
    }

    @Override
    public void diyFail() {
        saveError();
    }

    /**
     * 压缩文件路径获取
     *
     * @param path   本地路径
     * @param mValue 压缩值
     */
    private String getCompressPath(String path, int mValue, Bitmap cropBitmap) {
        //设置生成图片存储路径
        String compressFilePath = FileUtils.getFamilyPicDirPath() + System.currentTimeMillis() + "_compress" + ".jpg";
        // The timestamped name gives each crop its own file in the family picture directory, which
        // onDestroy deletes. If compression returns false or throws, the incoming path is returned
        // unchanged.
        try {
            boolean ses = BitmapUtil.JPEGCompressImage(cropBitmap, compressFilePath, mValue);
            TordaviaLog.d("WallPager", "压缩结果：" + ses);
            if (ses) {
                path = compressFilePath;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    private void cropImage(Bitmap bm, String url, int sourceOrientationDegree) {
        if (bm == null) {
            saveError();
            return;
        }
        TordaviaLog.d("WallPager", "bm宽度：" + bm.getWidth() + "bm高度：" + bm.getHeight() + " 旋转角度：" + sourceOrientationDegree);
        // The display matrix maps bitmap pixels to view coordinates, with scale in data[0] and
        // data[4] and translation in data[2] and data[5]; the zoom is uniform, so the vertical
        // scale serves both axes.
        Matrix drawMatrix = ivWallPager.getDisplayMatrix();
        float[] data = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        drawMatrix.getValues(data);
        //9个数据中的第5个是纵向缩放比例。第3，6位置存储的是x，y的位移。
        float values4 = data[4];
        TordaviaLog.d("WallPager", Arrays.toString(data) + " values4：" + values4);
        //绘制起始位置
        int startX = (int) (-1 * data[2] / values4);
        int startY = (int) (-1 * data[5] / values4);
        float cropWidth = deviceW / values4;
        float cropHeight = deviceH / values4;
        // A negative start means the image does not reach that screen edge; it is clamped to 0 and
        // the size is trimmed so the rectangle stays inside the bitmap, as createBitmap requires.
        if (Math.max(startX, 0) + cropWidth > bm.getWidth()) {
            cropWidth = bm.getWidth() - Math.max(startX, 0);
        }
        if (Math.max(startY, 0) + cropHeight > bm.getHeight()) {
            cropHeight = bm.getHeight() - Math.max(startY, 0);
        }
        // Reached when the start lies beyond the bitmap's right or bottom edge.
        if (cropHeight < 0 || cropWidth < 0) {
            TordaviaLog.d("WallPager", "图片宽高存在0的情况。");
            saveError();
            return;
        }
        TordaviaLog.d("WallPager", "当前startX：" + startX + "当前startY：" + startY);
        TordaviaLog.d("WallPager", "裁剪的宽度：" + cropWidth + "裁剪的高度：" + cropHeight);
        // Crops the visible region, compresses it to a JPEG and uploads that file; if compression
        // did not succeed, the original url is uploaded instead.
        String finalUrl = getCompressPath(url, sourceOrientationDegree, Bitmap.createBitmap(bm, Math.max(startX, 0), Math.max(startY, 0), (int) cropWidth, (int) cropHeight, null, false));
        //上传
        loadImage(finalUrl);
    }

    private void loadImage(final String filePath) {
        TordaviaLog.d("wallPager", " --filePath:" + filePath);
        // An empty path returns without uploading or reporting an error.
        if (TextUtils.isEmpty(filePath))
            return;
        LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
        // The upload result map is keyed by the same local path, which onUploadImageSuccess uses
        // to read back the remote url.
        items.put(filePath, "");

        UploadImagesUtils utils = new UploadImagesUtils(
                UploadImagesUtils.NS_PAVATAR, items,
                new UploadImagesUtils.IUploadImagesListener() {
                    @Override
                    public void onUploadImageSuccess(
                            LinkedHashMap<String, String> data) {
                        String url = data.get(filePath);
                        TordaviaLog.d("wallPager", " --url:" + url);
                        // The uploaded url goes to the same presenter call that the from == 1
                        // branch makes directly.
                        if (mPresenter != null) {
                            ((WallPaperPresenter) mPresenter).diyBackground(familyId, url, familyMode);
                        }
                    }

                    @Override
                    public void onUploadImageFailed() {
                        saveError();
                    }
                }, 2);
        utils.start();
    }

    private void saveError() {
        // Switched to the UI thread so callers on any thread, such as the upload callbacks, can
        // use it; skipped once the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> {
                hideLoading();
                TordaviaToast.showTopToast(getActivity(), getResources().getString(R.string.Save_fail_prompt), R.drawable.top_toast_warn_icon, 0);
            });
        }
    }

    public int getFrom() {
        return from;
    }

    public void setListener(WallPagerThreeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localBitmap != null) {
            localBitmap.recycle();
        }
        // Removes the whole family picture directory, including the compressed crops written by
        // getCompressPath.
        FileUtils.deleteDir(new File(FileUtils.getFamilyPicDirPath()));
    }

    /**
     * Host callbacks: ok after a successful save, and back with the current source mode when
     * cancel is tapped.
     */
    public interface WallPagerThreeListener {
        void ok();

        void back(int currentPage);
    }

}
