package com.tordavia.android.activities.device.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Contact with customer service by email: an email to compose, in the email app the user picks,
 * with the account and app version filled in so service can find the user.
 */
public class ServiceUtils {

    /**
     * Email about the app or a device (from help and failure screens).
     */
    public static void startToEmail(Context context) {
        sendEmail(context, context.getString(R.string.Contact_tordavia_service));
    }

    /**
     * Email about the shop (from a product page).
     */
    public static void startToEmail2(Context context) {
        sendEmail(context, context.getString(R.string.Contact_tordavia_service) + " - Shop");
    }

    private static void sendEmail(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, "\n\nUser: " + CommonUtils.getCurrentUserId()
                + "\nApp: " + CommonUtils.getAppVersionName(context));
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.Choose_email_app));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            TordaviaToast.showShortToast(context, context.getString(R.string.Failure));
        }
    }
}
