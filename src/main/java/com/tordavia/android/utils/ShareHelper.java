/*
 * Sends text, links and images from an Activity to Facebook, Twitter or VK, choosing the route by
 * an integer target code. startShare and startShareImage pass the request on to per-platform
 * methods. Facebook link and video shares go through the Facebook SDK ShareDialog, with callbacks
 * registered on the caller's CallbackManager. Twitter uses TweetComposer intents, while VK and
 * Facebook image shares send ACTION_SEND intents aimed at a package found by matching its name.
 * Images are first written to app storage or the MediaStore so they can be passed as a URI. A
 * tweet started for a result is reported through dealWithOnActivityResult, which shows a toast and
 * forwards every other request code on the EventBus as a FaceBookResult.
 */
package com.tordavia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.registe.mode.FaceBookResult;
import com.tordavia.oversea.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 用于提供第三方平台分享能力
 */
public class ShareHelper {
    /**
     * Request code used by shareToTwitter and matched in dealWithOnActivityResult; any other
     * request code reaching that method is treated as a Facebook result and posted on the
     * EventBus.
     */
    public static final int TWEET_COMPOSER_REQUEST_CODE = 1001;

    /**
     * Target codes for startShare; startShareImage has no VK case, so SHARE_TO_VK there does
     * nothing.
     */
    public final static int SHARE_TO_FACEBOOK = 0;
    public final static int SHARE_TO_TWITTER = 1;
    public final static int SHARE_TO_VK = 2;

    /**
     * An unknown shareTo value matches no case and returns without feedback. isVideo is passed as
     * false, so Facebook shares started here are always link shares of logoUrl.
     */
    public static void startShare(CallbackManager mCallbackManager,Activity mActivity, int shareTo, String shareText, String logoUrl, Bitmap iconBitMap) {
        switch (shareTo) {
            case ShareHelper.SHARE_TO_FACEBOOK:
                shareToFacebook(mCallbackManager,mActivity, shareText, logoUrl, iconBitMap, false);
                break;
            case ShareHelper.SHARE_TO_TWITTER:
                shareToTwitter(mActivity, shareText, logoUrl, iconBitMap, false);
                break;
            case ShareHelper.SHARE_TO_VK:
                shareToVk(mActivity, shareText, logoUrl, iconBitMap, false);
                break;
        }
    }

    /**
     * The Facebook route uses only the bitmap; shareText and logoUrl reach only the Twitter route.
     */
    public static void startShareImage(Activity mActivity, int shareTo, String shareText, String logoUrl, Bitmap iconBitMap) {
        switch (shareTo) {
            case ShareHelper.SHARE_TO_FACEBOOK:
                shareImageToFacebook(mActivity, iconBitMap);
                break;
            case ShareHelper.SHARE_TO_TWITTER:
                shareImageToTwitter(mActivity, shareText, logoUrl, iconBitMap);
                break;
        }
    }


    /**
     * The authority is the package name plus ".fileprovider", so it must match a FileProvider
     * declared under that authority, and getUriForFile rejects files outside that provider's
     * configured paths.
     */
    public static Uri getFileProvider(Context context, File file) {
        return FileProvider.getUriForFile(context, (context.getPackageName() + ".fileprovider"), file);
    }


    /**
     * Writes the bitmap as JPEG at quality 100; a failure is only logged, and callers keep using
     * the path whether or not the file was written.
     */
    public static void save(Bitmap bitmap, String path) {
        try {
            FileOutputStream fos = new FileOutputStream(new File(path));

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            TordaviaLog.d("save error:" + e.getMessage());
        }
    }

    /**
     * Returns the "UploadImage" folder under the app's external files directory, creating it on
     * first use; callers append their own file name.
     */
    public static String getNewPhotoPath(Activity activity) {
        File dirFile = new File(activity.getApplication().getExternalFilesDir("UploadImage").getAbsolutePath());
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile.getAbsolutePath();
    }
    public static void shareImageToTwitter(Activity activity, String shareText, String logoUrl, Bitmap iconBitMap) {

        // Creates the "sharedata" folder that the API 24+ branch below writes into.
        String pathName = activity.getExternalFilesDir(null) + "/sharedata";
        File filePath = new File(pathName);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        Uri imageUri;

        // From API 24 the file is passed as a content URI through the FileProvider; older
        // versions pass a plain file URI.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // The name is the current time in milliseconds plus ".jpg", so each share writes a new
            // file.
            String path =
                    activity.getExternalFilesDir(null) + "/sharedata/" + System.currentTimeMillis() + ".jpg";
            save(iconBitMap, path);
            File file = new File(path);
            imageUri = getFileProvider(activity, file);
        }else{
            // getNewPhotoPath returns a directory, so a file name is appended
            String imagePath = getNewPhotoPath(activity) + "/" + System.currentTimeMillis() + ".jpg";
            save(iconBitMap, imagePath);
            File imageFile = new File(imagePath);
            imageUri = Uri.fromFile(imageFile);
        }
        // show() launches the composer without asking for a result, so this path never reaches
        // dealWithOnActivityResult and shows no toast.
        TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                .text(shareText)
                .image(imageUri);
        try {
            // A null or empty logoUrl adds no link; a malformed one is logged and the tweet is
            // still shown without it.
            if (!TextUtils.isEmpty(logoUrl)) {
                URL url = new URL(logoUrl);
                builder.url(url);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        builder.show();
    }

    /**
     * The MediaStore insert gives the image a content URI that other apps can read, so no
     * FileProvider grant is needed here.
     */
    public static void shareImageToFacebook(Activity activity, Bitmap iconBitMap) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        // If no package name matches "facebook", getFullPackageName returns null, which leaves the
        // intent unrestricted, and the chooser then lists every app that accepts images.
        shareIntent.setPackage(getFullPackageName(activity, "facebook"));
        shareIntent.setType("image/*");
        Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), iconBitMap, "", null));

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        activity.startActivity(Intent.createChooser(shareIntent, "Select"));
    }

    /**
     * Queries apps that accept text/plain ACTION_SEND and returns the first whose package or
     * activity name, lowercased, contains appName, or null if none does. appName itself is not
     * lowercased, so it must be passed in lowercase to match.
     */
    public static String getFullPackageName(Activity activity, String appName) {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(sendIntent, 0);
        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                if (packageName.toLowerCase().contains(appName) || resInfo.activityInfo.name.toLowerCase().contains(appName)) {
                    return packageName;
                }
            }
        }
        return null;
    }

    /**
     * The bitmap is optional, but logoUrl must parse as a URL: a null or malformed value aborts
     * the tweet and reports failure instead.
     */
    public static void shareToTwitter(Activity activity, String shareText, String logoUrl, Bitmap iconBitMap, boolean isVideo) {
        Uri imageUri = null;
        if (iconBitMap != null) {
            imageUri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), iconBitMap, null, null));
        }
        Intent intent = null;
        try {
            URL url = new URL(logoUrl);
            TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                    .text(shareText)
                    .url(url);
            if (imageUri != null) {
                intent = builder.image(imageUri).createIntent();
            } else {
                intent = builder.createIntent();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // -2 is a code of this class, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so
            // the switch in dealWithOnActivityResult shows the failure toast.
            dealWithOnActivityResult(activity, TWEET_COMPOSER_REQUEST_CODE, -2, null);
            return;
        }
        // The result returns to the activity under TWEET_COMPOSER_REQUEST_CODE, which
        // dealWithOnActivityResult recognises.
        activity.startActivityForResult(intent, TWEET_COMPOSER_REQUEST_CODE);
    }

    /**
     * With isVideo true, logoUrl is used both as the local video location and as the content URL;
     * otherwise it is shared as a plain link. Callbacks fire only if the activity forwards its
     * onActivityResult to mCallbackManager, as the Facebook SDK requires.
     */
    public static void shareToFacebook(CallbackManager mCallbackManager,final Activity mActivity, String shareText, String logoUrl, Bitmap iconBitMap, boolean isVideo) {
        if (iconBitMap == null) {
            iconBitMap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.logo_white);
        }
        if (isVideo) {
            ShareVideo shareVideo = new ShareVideo.Builder()
                    .setLocalUrl(Uri.parse(logoUrl))
                    .build();
            ShareVideoContent shareVideoContent = new ShareVideoContent.Builder()
                    .setVideo(shareVideo)
                    .setContentUrl(Uri.parse(logoUrl))
                    .setContentTitle(mActivity.getString(R.string.app_name))
                    .setContentDescription(shareText)
                    .build();
            FacebookDialogBase shareDialog = new ShareDialog(mActivity);
            // The callback is registered before show so the dialog's result is routed to it; a
            // cancel shows no toast.
            shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    TordaviaToast.showShortToast(mActivity, R.string.Share_succeed);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException e) {
                    TordaviaToast.showShortToast(mActivity, R.string.Share_failed);
                }
            });
            shareDialog.show(shareVideoContent);
        } else {
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(logoUrl))
                    .build();
            FacebookDialogBase shareDialog = new ShareDialog(mActivity);
            shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    TordaviaToast.showShortToast(mActivity, R.string.Share_succeed);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException e) {
                    TordaviaToast.showShortToast(mActivity, R.string.Share_failed);
                }
            });
            shareDialog.show(shareLinkContent);
        }
    }

    /**
     * Looks for the first image/jpeg ACTION_SEND target whose package or activity name contains
     * "com.vk" and sends it the text; if none is installed, nothing happens. For shareText "Hi"
     * and logoUrl "x" the text extra is "Hi; x", and a null logoUrl becomes "Hi; null".
     */
    public static void shareToVk(Activity activity, String shareText, String logoUrl, Bitmap iconBitMap, boolean isVideo) {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("image/jpeg");
        List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(sendIntent, 0);
        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                if (packageName.toLowerCase().contains("com.vk") || resInfo.activityInfo.name.toLowerCase().contains("com.vk")) {
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareText);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + "; " + logoUrl);
                    sendIntent.setPackage(packageName);
                    activity.startActivity(Intent.createChooser(sendIntent, "Select"));
                    // Stops at the first match so only one chooser opens.
                    break;
                }
            }
        }
    }


    /**
     * For tweets, only -2 and RESULT_OK with non-null data show a toast; RESULT_OK without data, a
     * cancel or any other code is silent. Every other request code is posted to the default
     * EventBus for its subscribers.
     */
    public static void dealWithOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
       if (requestCode == TWEET_COMPOSER_REQUEST_CODE) {
           switch (resultCode) {
               case -2:
                   TordaviaToast.showShortToast(context, R.string.Share_failed);
                   break;
               case Activity.RESULT_OK:
                   if (data != null) {
                       TordaviaToast.showShortToast(context, R.string.Share_succeed);
                   }
                   break;
           }
       } else {
           EventBus.getDefault().post(new FaceBookResult(requestCode, resultCode, data));
       }
    }
}
