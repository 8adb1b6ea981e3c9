/*
 * Renders one feeder device as a large home-screen card with a camera preview area, a control
 * button, a status badge, a last-event line and daily feeding totals. Each call to updateData
 * resets the recycled views and sets them again, following a fixed order. It picks the control
 * icon, then the preview (a placeholder, a blurred decrypted cached image, or an image loaded with
 * a secret key), then the status badge and event line, then overrides for the id -1 card, and
 * finally the share divider. The blurred preview is built on a pool thread and posted back to the
 * main thread. A bind counter stops a late result from landing on a holder that has since been
 * bound to another item.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.utils.BlurUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.ThreadPoolManager;
import com.tordavia.oversea.R;

import java.io.File;

/**
 * View holder for the large card of this device type; the shared control and state views
 * (rlControl, ivControl, tvDeviceState, rlDeviceState, ivRedPoint, tvDeviceName and the consumable
 * texts) come from the base class.
 */
public class D4hHomeLargeDeviceViewHolder extends BaseHomeLargeDeviceWithControlViewHolder {

    /**
     * Context of the item view, used for strings, drawables, dp conversion and the blur call.
     */
    public final Context context;

    /**
     * Looks up every card view once, so updateData can bind without further findViewById calls;
     * the final view fields must be assigned here.
     */
    public D4hHomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        rlControlView = itemView.findViewById(R.id.rl_control_view);
        tvDeviceTag = itemView.findViewById(R.id.tv_device_tag);
        ivVideo = itemView.findViewById(R.id.iv_video);
        ivPlay = itemView.findViewById(R.id.iv_play);
        rlImage = itemView.findViewById(R.id.rl_img);
        ivOffline = itemView.findViewById(R.id.iv_offline);

        ivNoEvent = itemView.findViewById(R.id.iv_no_event);
        llNoEvent = itemView.findViewById(R.id.ll_no_event);
        tvNoEvent = itemView.findViewById(R.id.tv_no_event);
        tvPlay = itemView.findViewById(R.id.tv_play);
        ivSetting = itemView.findViewById(R.id.iv_setting);
        tvShare = itemView.findViewById(R.id.tv_share);
        tvShareLine = itemView.findViewById(R.id.tv_share_line);
        tvEvent = itemView.findViewById(R.id.tv_event);
        tvTip = itemView.findViewById(R.id.tv_tip);
        ivShadow = itemView.findViewById(R.id.iv_shadow);

        // Fixes both the image container and the preview image at 250dp high after the first
        // layout pass, whatever height the layout file gives them.
        ivVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = rlImage.getLayoutParams();
                layoutParams.height = ArmsUtils.dip2px(context, 250);
                rlImage.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams layoutParams1 = ivVideo.getLayoutParams();

                layoutParams1.height = ArmsUtils.dip2px(context, 250);
                ivVideo.setLayoutParams(layoutParams1);

                // Removes the listener after its first run; otherwise every setLayoutParams call
                // would request a new layout and fire the listener again.
                ivVideo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Record for this device, fetched again on every bind; the camera-off check in updateData
     * reads its camera config.
     */
    public D4shRecord d4shRecord;
    /**
     * Counts binds of this holder; an async preview result is applied only if this value has not
     * changed since the load began.
     */
    private int bindGeneration;
    public RoundImageview ivVideo;
    public ImageView ivPlay,ivOffline;
    public RelativeLayout rlImage;
    public final TextView tvDeviceTag;
    public RelativeLayout rlControlView;

    public final ImageView ivNoEvent;
    public final LinearLayout llNoEvent;
    public final TextView tvNoEvent;
    public final  TextView tvPlay ;
    public ImageView ivSetting;
    public final TextView tvShare;
    public final TextView tvShareLine;
    public final TextView tvEvent;
    public final TextView tvTip;
    public final ImageView ivShadow;

    @Override
    public void updateData(HomeDeviceData data, int position, NewCardOnClickListener listener) {
        // Each bind starts a new generation, so a blur still running for the previous item is
        // discarded when it finishes.
        bindGeneration++;
        // Chooses the control button by the configured shortcut: 1 gives a feed or stop-feeding
        // icon, 2 a plan icon with the plan label, 3 a camera on/off icon, and any other value a
        // black edit button.
        int controlSettings = data.getData().getControlSettings();
        switch (controlSettings) {
            case 1:
                rlControl.setVisibility(View.VISIBLE);
                rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                // States 2, 4 and 5 are the ones later shown as Offline, updating and error, and
                // here they get a grey feed icon.
                if (data.getData().getState() == 2 || data.getData().getState() == 4 || data.getData().getState() == 5){
                    ivControl.setBackgroundResource(R.drawable.control_d4sh_feed_gray_icon);
                }else {
                    // Feeding values 1 to 3 show the stop icon; any other value shows the normal
                    // feed icon.
                    if (data.getData().getStatus().getFeeding() == 1 || data.getData().getStatus().getFeeding() == 2 || data.getData().getStatus().getFeeding() == 3){
                        ivControl.setBackgroundResource(R.drawable.control_feed_stop_white_icon);
                        rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    }else {
                        ivControl.setBackgroundResource(R.drawable.control_d4sh_feed_icon);
                    }
                }
                break;
            case 2:
                rlControl.setVisibility(View.VISIBLE);
                rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                if (data.getData().getState() == 2 || data.getData().getState() == 4 || data.getData().getState() == 5){
                    ivControl.setBackgroundResource(R.drawable.control_d4sh_plan_gray_icon);
                }else {
                    ivControl.setBackgroundResource(R.drawable.control_d4sh_plan_icon);
                }
                tvControl.setText(context.getString(R.string.Feeder_plan));
                break;
            case 3:
                rlControl.setVisibility(View.VISIBLE);
                rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                // Camera status 1 shows the on icon; any other value, including 0, shows the off
                // icon.
                if (data.getData().getStatus().getCameraStatus() == 1){
                    ivControl.setBackgroundResource(R.drawable.camera_on_icon);
                }else {
                    ivControl.setBackgroundResource(R.drawable.camera_off_icon);
                }
                break;
            default:
                rlControl.setVisibility(View.VISIBLE);
                rlControl.setBackgroundResource(R.drawable.circle_t6_card_black);
                ivControl.setBackgroundResource(R.drawable.edit_control_icon);
                break;
        }
        // Only state 2 dims the whole control area to half opacity; every other state restores
        // full opacity, which a recycled holder needs.
        if (data.getData().getState() == 2) {
            rlControlView.setAlpha(0.5f);
        }else {
            rlControlView.setAlpha(1);
        }
        // Clears the event line, its icon and its visibility left from an earlier bind; the event
        // block further down may fill it in again.
        tvEvent.setText("");
        tvEvent.setVisibility(View.GONE);
        ivShadow.setVisibility(View.VISIBLE);
        ivVideo.setAllRound();
        tvEvent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvEvent.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 3));
        // A missing daily record and an eat count of 0 both show "0".
        tvConsumableContentOne.setText(data.getData().getDailyFeed() == null || data.getData().getDailyFeed().getEatCount() == 0 ? "0" : String.valueOf(data.getData().getDailyFeed().getEatCount()));
        // The total amount is divided by the device factor, and a factor of 0 counts as 1, so it
        // cannot divide by zero; with a total of 30 and a factor of 10 the card shows 3, and with
        // factor 0 it shows 30.
        tvConsumableContentTwo.setText(data.getData().getDailyFeed() == null ? "0" : String.valueOf(data.getData().getDailyFeed().getRealAmountTotal()/ (data.getData().getFactor() == 0 ? 1: data.getData().getFactor())));
        // The tag stays hidden unless service status is 1 (gold style) or 2 (grey style); any
        // other value keeps it invisible.
        tvDeviceTag.setVisibility(View.INVISIBLE);
        int state = data.getData().getState();
        if (data.getData().getServiceStatus() == 0){
            tvDeviceTag.setVisibility(View.INVISIBLE);
        }else if (data.getData().getServiceStatus() == 1){
            tvDeviceTag.setVisibility(View.VISIBLE);
            tvDeviceTag.setTextColor(CommonUtils.getColorById(R.color.receive_for_free));
            tvDeviceTag.setBackgroundResource(R.drawable.gradient_gold_corners_petkitcare_tag_bg);
        }else if(data.getData().getServiceStatus() == 2){
            tvDeviceTag.setTextColor(CommonUtils.getColorById(R.color.home_feeder_bg_gray));
            tvDeviceTag.setBackgroundResource(R.drawable.gradient_gray_corners_petkitcare_tag_bg);
            tvDeviceTag.setVisibility(View.VISIBLE);
        }
        // Sets the share label, the divider and the name first, because the divider check at the
        // end of this method reads the visibility set here.
        checkDeviceNameSize(data);
        // Stored in the field for the camera-config check in the preview branch below.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(data.getId(), 1);
        LogcatStorageHelper.addLog("getPreLive:"+data.getData().getSettings().getPreLive());

        // Both views start hidden on every bind; no later branch in this method shows them again.
        ivSetting.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);


        // offline (state 2) or running on battery: show the offline placeholder instead of a preview
        if (2 == state || data.getData().getStatus().getBatteryStatus() != 0) {
            // The preview image and its overlays are cleared and only the offline icon and message
            // stay, inside the no-event panel.
            ivVideo.setImageResource(R.drawable.transparent);
            ivShadow.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            ivOffline.setVisibility(View.GONE);
            ivNoEvent.setImageResource(R.drawable.offline_icon);
            D4shRecord d4shRecordByDeviceId = D4shUtils.getD4shRecordByDeviceId(data.getData().getId(), 1);
            // A record with an offline time above 0 shows when the device went offline; a missing
            // record or a time of 0 falls back to the plain offline text.
            if (d4shRecordByDeviceId != null && d4shRecordByDeviceId.getState().getOfflineTime() > 0){
                // The timestamp is first turned into an ISO-style string with a numeric zone
                // offset, then reformatted into the short date-time shown on the card.
                tvNoEvent.setText(context.getString(R.string.Offline_time,DateUtil.getDateFormatShortTimeShortString(DateUtil.long2str(d4shRecordByDeviceId.getState().getOfflineTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"))));
            }else {
                tvNoEvent.setText(context.getString(R.string.Feeder_is_offline));
            }
            llNoEvent.setVisibility(View.VISIBLE);
        } else {
            // Camera disabled in settings: a dark fill plus the camera-off icon and text replace
            // the preview.
            if (data.getData().getSettings().getCamera() == 0){
                ivVideo.setImageResource(R.drawable.solid_dark_black_8);
                ivPlay.setVisibility(View.GONE);
                ivOffline.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                llNoEvent.setVisibility(View.VISIBLE);
                ivNoEvent.setImageResource(R.drawable.home_card_camera_off_icon);
                tvNoEvent.setText(context.getString(R.string.Camera_is_off));
            }else {
                // A camera status of 0 shows the camera-off placeholder only when the record
                // exists and its camera config is not 1. A null status or a missing record skips
                // this check and goes on to the preview.
                if (data.getData().getStatus().getCameraStatus() != null
                        && data.getData().getStatus().getCameraStatus() == 0 && d4shRecord != null && d4shRecord.getSettings().getCameraConfig() != 1){
                    ivVideo.setImageResource(R.drawable.solid_dark_black_8);
                    ivPlay.setVisibility(View.GONE);
                    ivOffline.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                    llNoEvent.setVisibility(View.VISIBLE);
                    ivNoEvent.setImageResource(R.drawable.home_card_camera_off_icon);
                    tvNoEvent.setText(context.getString(R.string.Camera_off));
                }else {
                    // Pre-live 0 shows a blurred still taken from the cached preview file; any
                    // other value loads the preview directly through the image loader.
                    if (data.getData().getSettings().getPreLive() == 0){
                        ivPlay.setVisibility(View.GONE);
                        ivOffline.setVisibility(View.GONE);
                        String preview = data.getData().getPreview();
                        if (!TextUtils.isEmpty(preview)) {
                            // decrypt the cached preview and show it blurred
                            ivVideo.setImageResource(R.drawable.transparent);
                            llNoEvent.setVisibility(View.GONE);
                            // Captures the current bind so the result posted later can be checked
                            // against it.
                            final int generation = bindGeneration;
                            ImageCacheSimple imageCacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());
                            // The preview URL is switched to https before the cache lookup. The
                            // callback receives the local file path, and with a null path the
                            // preview stays transparent and the no-event panel stays hidden.
                            imageCacheSimple.getImageCachePath(CommonUtil.httpToHttps(preview)
                                    , path -> {
                                        // The blurred preview is decoded only when a cached
                                        // path exists.
                                        if (path != null) {
                                            // Decryption, decoding and blurring run on the pool
                                            // thread to keep file and bitmap work off the main
                                            // thread.
                                            ThreadPoolManager.getInstance().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The cached file is decrypted with the device's AES
                                                    // key. A null result makes the blur null, so the
                                                    // image view is cleared rather than left with an
                                                    // older picture.
                                                    File file = ImageUtils.decryptImageFile(new File(path), data.getData().getAesKey());
                                                    // Blur radius 10 on a bitmap scaled to one eighth
                                                    // (0.125); the preview is shown blurred, not at full
                                                    // detail.
                                                    Bitmap blur = file == null ? null : BlurUtils.blur(context, BitmapFactory.decodeFile(file.getAbsolutePath()), 10, 0.125f);
                                                    // Views may only be changed on the main thread, so
                                                    // the bitmap is handed back through a main-looper
                                                    // handler.
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // If the holder was bound again while the blur ran,
                                                            // bindGeneration has moved on and the stale bitmap
                                                            // is dropped.
                                                            if (generation == bindGeneration) {
                                                                ivVideo.setImageBitmap(blur);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                            llNoEvent.setVisibility(View.GONE);
                                        }
                                    });
                        } else {
                            // With no preview, the no-event panel says there is no event when the
                            // event is null and no video when an event exists, and the shadow is
                            // hidden.
                            llNoEvent.setVisibility(View.VISIBLE);
                            if (data.getData().getEvent() == null){
                                tvNoEvent.setText(R.string.H3_no_event);
                            }else {
                                tvNoEvent.setText(R.string.No_video);
                            }
                            ivVideo.setImageResource(R.drawable.transparent);
                            ivNoEvent.setImageResource(R.drawable.home_card_no_event_icon);
                            ivShadow.setVisibility(View.GONE);
                        }
                    }else {
                        // Pre-live is on but there is no preview URL: the same no-event or
                        // no-video panel is shown, and the play and offline icons are hidden as
                        // well.
                        if (TextUtils.isEmpty(data.getData().getPreview())) {
                            llNoEvent.setVisibility(View.VISIBLE);
                            if (data.getData().getEvent() == null){
                                tvNoEvent.setText(R.string.H3_no_event);
                            }else {
                                tvNoEvent.setText(R.string.No_video);
                            }
                            ivVideo.setImageResource(R.drawable.transparent);
                            ivNoEvent.setImageResource(R.drawable.home_card_no_event_icon);
                            ivShadow.setVisibility(View.GONE);
                            ivPlay.setVisibility(View.GONE);
                            ivOffline.setVisibility(View.GONE);
                        } else {
                            if (data.getData().getSettings().getCamera() == 0){
                                llNoEvent.setVisibility(View.VISIBLE);
                                if (data.getData().getEvent() == null){
                                    tvNoEvent.setText(R.string.H3_no_event);
                                }else {
                                    tvNoEvent.setText(R.string.No_video);
                                }
                                ivVideo.setImageResource(R.drawable.transparent);
                                ivNoEvent.setImageResource(R.drawable.home_card_no_event_icon);
                                ivShadow.setVisibility(View.GONE);
                                ivPlay.setVisibility(View.GONE);
                                ivOffline.setVisibility(View.GONE);
                            }else {
                                // Loads the preview straight into the image view, passing the AES
                                // key to the loader, showing a dark fill on error and rounding the
                                // corners by 8dp.
                                if (!TextUtils.isEmpty(data.getData().getPreview())) {
                                    ivPlay.setVisibility(View.GONE);
                                    ivOffline.setVisibility(View.GONE);
                                    llNoEvent.setVisibility(View.GONE);
                                    ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(context,
                                            GlideImageConfig.builder()
                                                    .url(CommonUtil.httpToHttps(data.getData().getPreview()))
                                                    .errorPic(R.drawable.solid_dark_black_8)
                                                    .imageView(ivVideo)
                                                    .secretKey(data.getData().getAesKey())
                                                    .transformation(new GlideRoundTransform(context, ArmsUtils.dip2px(context, 8f)))
                                                    .build()
                                    );
                                }
                            }

                        }
                    }
                }
            }
        }



        // Second pass: the status badge and the event line, chosen by the device state.
        if (2 == state) {
            // Applies the base class's unconnected styling before the Offline text is set; the
            // event line stays hidden from the reset above.
            setUnconnectDeviceState();
            tvDeviceState.setText(context.getResources().getString(R.string.Offline));
        } else {
            tvEvent.setText("");
            tvEvent.setVisibility(View.GONE);
            // The record's time zone formats the event time; with no record, null is passed as the
            // zone.
            D4shRecord d4shRecordByDeviceId = D4shUtils.getD4shRecordByDeviceId(data.getId(), 1);
            if (null != data.getData().getEvent()) {
                String timeStr = TimeUtils.getInstance().stampToDate(context, data.getData().getEvent().getTimestamp(), d4shRecordByDeviceId == null ? null :d4shRecordByDeviceId.getActualTimeZone());
                // Event type 7 shows the movement text, type 8 the cat-appeared text, and types 5
                // and 6 the pet-ate text, each with its icon. Any other type clears the line.
                if (data.getData().getEvent().getEventType() == 7) {
                    final String message = timeStr + " " + context.getString(R.string.Movement_detected);
                    tvEvent.setText(message);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.card_pet_appear_icon);
                    tvEvent.setCompoundDrawablesWithIntrinsicBounds(drawable, null,null,null);
                    tvEvent.setVisibility(View.VISIBLE);
                } else if (data.getData().getEvent().getEventType() == 8) {
                    final String message = timeStr + " " + context.getString(R.string.Cat_appeared);
                    tvEvent.setText(message);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.card_pet_appear_icon);
                    tvEvent.setCompoundDrawablesWithIntrinsicBounds(drawable, null,null,null);
                    tvEvent.setVisibility(View.VISIBLE);
                } else if (data.getData().getEvent().getEventType() == 5 || data.getData().getEvent().getEventType() == 6) {
                    final String message = timeStr + " " + context.getString(R.string.D4sh_device_record_pet_ate);
                    tvEvent.setText(message);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.card_pet_eat_icon);
                    tvEvent.setCompoundDrawablesWithIntrinsicBounds(drawable, null,null,null);
                    tvEvent.setVisibility(View.VISIBLE);
                }else {
                    tvEvent.setText("");
                    tvEvent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvEvent.setVisibility(View.GONE);
                }
            }

            // The battery tip and the control icon are reset here for every non-offline bind,
            // before the battery branches may show the tip.
            tvPlay.setVisibility(View.GONE);
            ivControl.setVisibility(View.VISIBLE);
            // State 5 (error) and state 4 (updating) take priority over the status details; after
            // them, the feeding, battery and food values decide the badge.
            if (state == 5){
                setWarnDeviceState();
                tvDeviceState.setText(R.string.Cozy_error);
            }else if (state == 4){
                setUpdatingDeviceState();
                tvDeviceState.setText(R.string.Card_device_up);
            } else if (null != data.getData().getStatus()) {
                if (data.getData().getStatus().getFeeding() != 1 && data.getData().getStatus().getFeeding() != 2 &&
                        data.getData().getStatus().getFeeding() != 3){
                    data.getData().getDesc();
                }
                // Battery status 2 shows a low-battery warning badge and the battery-mode tip in
                // place of the no-event panel, and clears the event text.
                if (data.getData().getStatus().getBatteryStatus() == 2) {
                    tvDeviceState.setText(R.string.Battery_lack);
                    setWarnDeviceState();
                    tvPlay.setText(R.string.D4sh_battery_mode_tips);
                    ivOffline.setVisibility(View.GONE);
                    tvPlay.setVisibility(View.VISIBLE);
                    tvEvent.setText("");
                    tvEvent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    llNoEvent.setVisibility(View.GONE);
                }else if(data.getData().getStatus().getBatteryStatus() == 1){
                    rlDeviceState.setVisibility(View.GONE);
                    tvPlay.setText(R.string.D4sh_battery_mode_tips);
                    tvPlay.setVisibility(View.VISIBLE);
                    tvEvent.setText("");
                    tvEvent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    llNoEvent.setVisibility(View.GONE);
                }else {
                    // On mains power, food level 0 warns of empty food and 1 of low food; any
                    // other level hides the badge.
                    if (data.getData().getStatus().getFood() == 0) {
                        tvDeviceState.setText(R.string.Empty_food);
                        setWarnDeviceState();
                    }else if(data.getData().getStatus().getFood() == 1){
                        tvDeviceState.setText(R.string.Food_lack);
                        setWarnDeviceState();
                    }else {
                        rlDeviceState.setVisibility(View.GONE);
                        if (data.getId() != -1){
                            ivSetting.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                rlDeviceState.setVisibility(View.GONE);
                if (data.getId() != -1){
                    ivSetting.setVisibility(View.GONE);
                }
            }
        }


        // id -1 is the virtual experience device
        if (data.getId() == -1) {
            // The id -1 card overrides whatever badge was set above with a fixed
            // virtual-experience badge, no red dot, white text and the default device name.
            rlDeviceState.setVisibility(View.VISIBLE);
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rlDeviceState.setBackgroundResource(R.drawable.solid_home_device_new_state_virtual_experience);
            tvDeviceState.setText(R.string.Virtual_experience);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            tvDeviceName.setText(context.getResources().getString(R.string.D4H_name_default));

            // For this card the event text uses a relative time from secondsToTimeStringWithUnit
            // instead of a zoned date. The icon and visibility set in the event block above are
            // kept, and other event types leave the earlier text in place.
            if (2 != state) {
                if (null != data.getData().getEvent()) {
                    if (data.getData().getEvent().getEventType() == 7) {
                        final String message = TimeUtils.getInstance().secondsToTimeStringWithUnit(context,data.getData().getEvent().getTimestamp()) + " " + context.getString(R.string.Movement_detected);
                        tvEvent.setText(message);
                    } else if (data.getData().getEvent().getEventType() == 8) {
                        final String message = TimeUtils.getInstance().secondsToTimeStringWithUnit(context,data.getData().getEvent().getTimestamp()) + " " + context.getString(R.string.Cat_appeared);
                        tvEvent.setText(message);
                    } else if (data.getData().getEvent().getEventType() == 5 || data.getData().getEvent().getEventType() == 6) {
                        final String message = TimeUtils.getInstance().secondsToTimeStringWithUnit(context,data.getData().getEvent().getTimestamp()) + " " + context.getString(R.string.D4sh_device_record_pet_ate);
                        tvEvent.setText(message);
                    }
                }
            }

        } else {
            // Real devices keep white badge text, and the red dot shows when an over-the-air
            // update is pending for this id.
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            ivRedPoint.setVisibility(DeviceCenterUtils.isD4shNeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        }
        // The share divider separates the share label from the event text, so it is hidden when
        // the event line is gone or empty, even if checkDeviceNameSize turned it on.
        if (tvShareLine.getVisibility() == View.VISIBLE && (tvEvent.getVisibility() == View.GONE || (tvEvent.getText() == null || tvEvent.getText().length() == 0))){
            tvShareLine.setVisibility(View.GONE);
        }
    }

    /**
     * 图片圆角处理
     */
    private Bitmap bimapRound(Bitmap bitmap, float roundPx) {
        // The output has the source's size and an alpha channel, so the cut-off corners can be
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // Starts from a fully transparent canvas, so only the rounded shape will hold pixels.
        canvas.drawARGB(0, 0, 0, 0);
        // Draws the rounded rectangle as a mask, with roundPx as both corner radii.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the mask is already drawn, so the bitmap is
        // clipped to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }


    /**
     * Shared devices, where getDeviceShared(26) is non-null, show the share label and its divider
     * and hide the red dot; other devices hide both. In both cases the name sits on one line, and
     * an empty name falls back to the default device name.
     */
    private void checkDeviceNameSize(HomeDeviceData data){
        if (data.getData().getDeviceShared(26) != null){
            ivRedPoint.setVisibility(View.GONE);
            tvShare.setVisibility(View.VISIBLE);
            tvShareLine.setVisibility(View.VISIBLE);
            tvDeviceName.setMaxLines(1);
            String name = data.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d4h_name));
            }
        }else {
            tvShare.setVisibility(View.GONE);
            tvShareLine.setVisibility(View.GONE);
            tvDeviceName.setMaxLines(1);
            String name = data.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d4h_name));
            }
        }
    }
}
