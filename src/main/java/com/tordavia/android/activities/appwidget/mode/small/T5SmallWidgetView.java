/*
 * Renders a T5 device's state into the small home-screen widget's RemoteViews. setDeviceData
 * checks the states in a fixed order and shows only the first that matches: offline, power off,
 * camera setting off, camera status 0, then the preview with the latest event. Each state helper
 * hides the views the other states show. The preview path is asynchronous: showImage receives a
 * cached file path in a callback, decrypts and reshapes the image, and then pushes remoteViews to
 * appWidgetManager. One shared instance comes from a holder class, so the inherited remoteViews,
 * context, appWidgetManager and appWidgetId fields are reused on every call.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.utils.BlurUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.io.File;

public class T5SmallWidgetView extends BaseSmallWidgetView {
    /**
     * Java creates the instance when this holder class is first initialised, which getInstance
     * triggers. Every caller therefore gets the same view object and the same RemoteViews state.
     */
    @SuppressLint("StaticFieldLeak")
    public static class T5SmallWidgetViewHolder {
        public static final T5SmallWidgetView instance = new T5SmallWidgetView();
    }

    public static T5SmallWidgetView getInstance() {
        return T5SmallWidgetView.T5SmallWidgetViewHolder.instance;
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_t5;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        lightStyle = true;
        if (deviceData != null && deviceData.getData() != null) {
            setDeviceNormal();
            // The red point is VISIBLE only when DeviceCenterUtils.isT6NeedOtaById returns true
            // for the device id, and GONE otherwise.
            setRedPointViewVisible(DeviceCenterUtils.isT6NeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE);
            String nickName =  deviceData.getData().getName();
            // A null or empty nickname falls back to the default T5 name string.
            if (!TextUtils.isEmpty(nickName)) {
                setDeviceName(nickName);
            } else {
                setDeviceName(this.context.getResources().getString(R.string.T5_name_default));
            }
            // A non-null result from getDeviceShared(21) shows the share label; a null result
            // hides it.
            boolean shared = deviceData.getData().getDeviceShared(21) != null;
            remoteViews.setTextViewText(R.id.tv_share, this.context.getResources().getString(R.string.Mate_share_setting));
            remoteViews.setViewVisibility(R.id.tv_share, shared ? View.VISIBLE : View.GONE);
            // A null status becomes -1 so the offline test can still be evaluated; only an overall
            // value of 2 selects offline.
            int overall = deviceData.getData().getStatus() == null ? -1 : deviceData.getData().getStatus().getOverall();
            if (overall == 2) {
                offline();
            } else if (deviceData.getData().getStatus().getPower() == 0) {
                powerOff();
            } else if (deviceData.getData().getSettings().getCamera() == 0) {
                cameraOff();
            } else if (deviceData.getData().getStatus().getCameraStatus() != null && deviceData.getData().getStatus().getCameraStatus() == 0) {
                cameraClose();
            } else {
                // Preview state: the offline icon and message are cleared first, then the preview
                // or the "No video" text decides what iv_video shows.
                remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
                remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                if (TextUtils.isEmpty(deviceData.getData().getPreview())) {
                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_16);
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.No_video));
                } else {
                    // The preview is blurred when getPreLive() is 0. The image arrives later
                    // through the showImage callback, not before this method returns.
                    showImage(deviceData.getData().getPreview(), deviceData.getData().getAesKey(), deviceData.getData().getSettings().getPreLive() == 0);
                }
                // Both event views start hidden, so an event type other than 10, 19 or 20 leaves
                // them hidden.
                remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_cat_appear, View.GONE);
                // If a record is found, its actual time zone is passed to stampToDate; otherwise
                // null is passed.
                T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceData.getData().getId(), 1);
                if (deviceData.getData().getEvent() != null) {
                    String timeStr = TimeUtils.getInstance().stampToDate(this.context, deviceData.getData().getEvent().getTimestamp(),  t6Record == null ? null : t6Record.getActualTimeZone());
                    String text = null;
                    switch (deviceData.getData().getEvent().getEventType()) {
                        // Type 10 sets the text and shows iv_cat_appear without setting its image,
                        // so the view keeps whatever image it already holds.
                        case 10:
                            text = timeStr + " " + CommonUtils.getAppContext().getResources().getString(R.string.T6_toilet_event_coming);
                            remoteViews.setTextViewText(R.id.tv_device_state, text);
                            remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.iv_cat_appear, View.VISIBLE);
                            break;
                        case 19:
                            text = timeStr + " " + CommonUtils.getAppContext().getResources().getString(R.string.T6_pet_event_coming);
                            remoteViews.setTextViewText(R.id.tv_device_state, text);
                            remoteViews.setImageViewResource(R.id.iv_cat_appear, R.drawable.card_pet_appear_icon);
                            remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.iv_cat_appear, View.VISIBLE);
                            break;
                        case 20:
                            text = timeStr + " " + CommonUtils.getAppContext().getResources().getString(R.string.D4sh_device_record_pet_walk_around);
                            remoteViews.setTextViewText(R.id.tv_device_state, text);
                            remoteViews.setImageViewResource(R.id.iv_cat_appear, R.drawable.card_pet_appear_icon);
                            remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.iv_cat_appear, View.VISIBLE);
                            break;
                    }
                } else {
                    // With no event, the "No video" text is shown even when showImage was started
                    // above for a preview.
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.No_video));
                    remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
                    remoteViews.setViewVisibility(R.id.iv_cat_appear, View.GONE);
                }


            }
        } else {
            setDeviceError("delete");
        }
    }

    /**
     * Every state helper puts the dark placeholder in iv_video and hides the event views. Offline
     * shows iv_offline and hides the message text.
     */
    public final void offline() {
        remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_16);
        remoteViews.setViewVisibility(R.id.iv_offline, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
        remoteViews.setViewVisibility(R.id.iv_cat_appear, View.GONE);
    }

    /**
     * Power off and camera off run the same steps and differ only in the message string.
     */
    public final void powerOff() {
        remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_16);
        remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.T6_Power_off));
        remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
        remoteViews.setViewVisibility(R.id.iv_cat_appear, View.GONE);
    }

    public final void cameraOff() {
        remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_16);
        remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.Camera_is_off));
        remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
        remoteViews.setViewVisibility(R.id.iv_cat_appear, View.GONE);
    }

    /**
     * This matches cameraOff except for the message, which uses the camera-off-as-planned string.
     */
    public final void cameraClose() {
        remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_16);
        remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.Camera_off_as_planed));
        remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
        remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
        remoteViews.setViewVisibility(R.id.iv_cat_appear, View.GONE);
    }

    /**
     * The url is switched to https before the cache lookup, and the listener receives a file path
     * or null. A decrypted file is decoded and passed through bimapSquareRound(152, …). It is
     * optionally blurred with radius 20 and scale 0.5, then rounded. Only the branch with a
     * decrypted file calls updateAppWidget; the other branches change remoteViews alone.
     */
    public final void showImage(String url, String aesKey, boolean isBlur) {
        ImageCacheSimple imageCacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());
        imageCacheSimple.getImageCachePath(CommonUtil.httpToHttps(url), new ImageCacheSimple.ImageCacheSimpleListener() {
            @Override
            public void getImagePath(String path) {
                if (path != null) {
                    File file = ImageUtils.decryptImageFile(new File(path), aesKey);
                    if (file != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        bitmap = CommonUtil.bimapSquareRound(152, bitmap);
                        int radius;
                        if (isBlur) {
                            bitmap = BlurUtils.blur(CommonUtils.getAppContext(), bitmap, 20, 0.5f);
                            // Blurred previews get an 8 dp corner radius and sharp previews get 16
                            // dp.
                            radius = 8;
                        } else {
                            radius = 16;
                        }
                        // If decoding or a helper yields null, the dark placeholder is shown
                        // instead of a bitmap.
                        if (bitmap != null) {
                            remoteViews.setImageViewBitmap(R.id.iv_video, bimapRound(bitmap, radius));
                        } else {
                            remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_16);
                        }
                        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

                    } else {
                        remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_16);
                    }

                } else {
                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_16);
                }
            }
        });
    }

    // Clips the bitmap to rounded corners with the given radius in dp; returns the input on failure.
    private Bitmap bimapRound(Bitmap bitmap, int roundDip) {
        try {
            // The output is a transparent ARGB_8888 bitmap of the same size. clipPath limits
            // drawing to the rounded rectangle and the fill marks that area. SRC_IN then keeps the
            // source bitmap's pixels only where the fill was drawn.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            // roundDip is converted by CommonUtil.dip2px. All four corners use the same x and y
            // radius, which is why the array holds eight equal values.
            float ro = (float) CommonUtil.dip2px(CommonUtils.getAppContext(), roundDip);
            float[] f = new float[]{ro, ro, ro, ro, ro, ro, ro, ro};
            Path path = new Path();
            int bitmapW = bitmap.getWidth();
            int bitmapH = bitmap.getHeight();
            path.addRoundRect(new RectF(0, 0, bitmapW, bitmapH), f, Path.Direction.CW);
            canvas.clipPath(path);
            final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, 1f, 1f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rectF, paint);
            return output;
        } catch (Exception e) {
            // Any exception returns the unrounded input; for example, createBitmap rejects a zero
            // width or height.
            return bitmap;
        }
    }

}
