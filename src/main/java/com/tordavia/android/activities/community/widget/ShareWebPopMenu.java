/*
 * Shows a popup at the bottom of the activity with options to share a URL to Facebook, Twitter or
 * VK, copy it, or open it in a browser. The constructors inflate the layout, wrap it in
 * BaseTordaviaWindow and store the share data. init then attaches one shared click listener and
 * the labels. A click dismisses the popup and maps the view id to a code. Codes -1 and -2 are
 * handled locally through the clipboard or an ACTION_VIEW intent. Codes 0 to 2 go to
 * ShareHelper.startShare.
 */
package com.tordavia.android.activities.community.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.utils.ShareHelper;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class ShareWebPopMenu {

    public Activity mActivity;
    public String url;
    public BaseTordaviaWindow mShareMenu;
    public CallbackManager callbackManager;
    public View contentView;
    public String title;
    public String action;
    public String description;
    public Bitmap bitmap;

    public ShareWebPopMenu(CallbackManager callbackManager, Activity activity, String title, String url, Bitmap bitmap, String description) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_up_web_share, null);
        mShareMenu = new BaseTordaviaWindow(activity, contentView, false);
        this.mActivity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.callbackManager = callbackManager;
        this.bitmap = bitmap;
        // init must come after mActivity is assigned, because it loads every label string through
        // mActivity.
        init(contentView);
    }

    /**
     * This variant leaves bitmap null, so startWebShare substitutes the bundled logo.
     */
    public ShareWebPopMenu(CallbackManager callbackManager, Activity activity, String title, String url, String description) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_up_web_share, null);
        mShareMenu = new BaseTordaviaWindow(activity, contentView, false);
        this.mActivity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.callbackManager = callbackManager;
        init(contentView);
    }

    public final void init(View contentView) {
        contentView.findViewById(R.id.share_facebook).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.share_twitter).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.share_vk).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.menu_1).setOnClickListener(onClickListener);
        ((TextView)contentView.findViewById(R.id.menu_1)).setText(mActivity.getApplication().getString(R.string.Copy_URL));
        ((TextView)contentView.findViewById(R.id.share_title)).setText(mActivity.getApplication().getString(R.string.Share_to));
        ((TextView)contentView.findViewById(R.id.menu_cancel)).setText(mActivity.getApplication().getString(R.string.Cancel));
        ((TextView)contentView.findViewById(R.id.menu_2)).setText(mActivity.getApplication().getString(R.string.open_in_browser));
        contentView.findViewById(R.id.menu_2).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.menu_cancel).setOnClickListener(onClickListener);

        // A tap on the popup background outside the options just closes it, without any action.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor calls init.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dismissing first means the popup closes for every option, including cancel, before
            // any share, copy or browser launch begins.
            dismiss();
            // any other view falls back to copying the URL
            int what = -1;
            int id = view.getId();
            if (id == R.id.share_facebook) {
                action = "com.facebook";
                what = SHARE_TO_FACEBOOK;
            } else if (id == R.id.share_twitter) {
                action = "com.twitter";
                what = SHARE_TO_TWITTER;
            } else if (id == R.id.share_vk) {
                action = "com.vk";
                what = SHARE_TO_VK;
            } else if (id == R.id.menu_cancel) {
                return;
            } else if (id == R.id.menu_1) {
                what = -1;
            } else if (id == R.id.menu_2) {
                what = -2;
            }
            // Only the two negative codes stay local; every other value goes on to ShareHelper.
            if (what == -1 || what == -2) {
                if (what == -1) {
                    ClipboardManager myClipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("URL", url);
                    myClipboard.setPrimaryClip(myClip);
                    TordaviaToast.showShortToast(mActivity, mActivity.getApplication().getString(R.string.success_copy));
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mActivity.startActivity(browserIntent);
                }
            } else {
                startWebShare(what);
            }
        }
    };

    public void show() {
        // These window properties are set on each show, just before showAtLocation, so they apply
        // to the showing that follows.
        mShareMenu.setBackgroundDrawable(new BitmapDrawable());
        mShareMenu.setOutsideTouchable(true);
        mShareMenu.setFocusable(true);

        // Anchoring to the decor view with Gravity.BOTTOM and zero offsets places the menu at the
        // bottom edge of the activity window.
        mShareMenu.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Replaces the shared listener for the given view. A strId above zero sets both text and top
     * icon, while zero or a negative value clears both but still attaches the listener.
     */
    public void setMenu(int id, int strId, int drawableId, View.OnClickListener listener)
    {
        TextView tb = (TextView) contentView.findViewById(id);
        if(strId > 0) {
            tb.setText(strId);
            tb.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        } else {
            tb.setText("");
            tb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        tb.setOnClickListener(listener);
    }

    public void dismiss() {
        if(mShareMenu != null) {
            mShareMenu.dismiss();
        }
    }

    /**
     * Returns false both when no window exists and when it is hidden.
     */
    public boolean isShowing() {
        return mShareMenu != null && mShareMenu.isShowing();
    }

    /**
     * Values 0 to 2 are the share codes passed to ShareHelper; the two negative constants match
     * the literals -1 and -2 checked in onClickListener.
     */
    public static final int SHARE_TO_VK = 2;
    public static final int SHARE_TO_TWITTER = 1;
    public static final int SHARE_TO_FACEBOOK = 0;
    public static final int COPY_URL = -1;
    public static final int COPY_URL_OPEN_BROWSER = -2;
    public final void startWebShare(final int what) {
        // When no bitmap was given, the logo resource is decoded again on every share.
        ShareHelper.startShare(callbackManager, mActivity, what,description, url, bitmap == null ? BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.logo_white) : bitmap);
    }
}
