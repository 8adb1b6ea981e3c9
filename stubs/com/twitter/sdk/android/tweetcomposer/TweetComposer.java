// Stands in for com.twitter.sdk.android.tweetcomposer: a plain
// share intent to the Twitter app, or the web tweet page when the app is not installed. No sign-in.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This stub's setters accept null and a second call without complaint, whereas Twitter
         * Kit's Builder throws for a null text, url or image, or for one that is already set.
         */
        public Builder text(String text) { this.text = text; return this; }

        public Builder url(URL url) { this.url = url; return this; }

        public Builder image(Uri image) { this.image = image; return this; }

        public Intent createIntent() {
            String body = (text == null ? "" : text) + (url == null ? "" : (text == null || text.isEmpty() ? "" : " ") + url);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            intent.setPackage(TWITTER_PACKAGE);
            if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                Uri.Builder web = Uri.parse("https://twitter.com/intent/tweet").buildUpon();
                web.appendQueryParameter("text", text == null ? "" : text);
                if (url != null) {
                    web.appendQueryParameter("url", url.toString());
                }
                return new Intent(Intent.ACTION_VIEW, web.build());
            }
            return intent;
        }

        public void show() {
            Intent intent = createIntent();
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
