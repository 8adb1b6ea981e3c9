/*
 * An immutable value built once through its Builder and read by ImageLoader through getters. Each
 * builder setter stores one field and returns the builder for chaining, and build copies all nine
 * fields. Nothing is checked at build time, so any field may stay null, 0 or false. ImageLoader
 * returns early on a null view and skips the transformation, images, listener, key and scale type
 * when they are unset.
 */
package com.jess.arms.widget.imageloader.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * What {@link com.jess.arms.widget.imageloader.ImageLoader} loads and how: the url, the target
 * view, an optional transformation, placeholder and error images, a listener, the AES key of an
 * encrypted image, whether it is a GIF, and the view's scale type.
 */
public class GlideImageConfig {
    /**
     * The url is handed to Glide as given. For an encrypted image it is also recorded per view, so
     * that a finished download is matched to the request that started it.
     */
    private final String url;
    /**
     * The load target; ImageLoader does nothing when it is null.
     */
    private final ImageView imageView;
    /**
     * Applied to still images with transform and to each GIF frame through transformFrame.
     */
    private final BitmapTransformation transformation;
    /**
     * A drawable resource id; 0, the default, means no placeholder is set.
     */
    private final int placeholder;
    private final int errorPic;
    /**
     * Passed to Glide only by autoLoadImage; loadImage ignores it.
     */
    private final RequestListener<String, GlideDrawable> listener;
    /**
     * A non-empty key sends loadImage down the download-then-decrypt path; otherwise the url loads
     * directly. autoLoadImage ignores it.
     */
    private final String secretKey;
    /**
     * Read by loadImage only; autoLoadImage lets Glide decide from the data.
     */
    private final boolean isGif;
    /**
     * When null, the view keeps the scale type it already has.
     */
    private final ImageView.ScaleType scaleType;

    /**
     * The fields are copied, so later builder calls do not change a config that is already built.
     */
    private GlideImageConfig(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.transformation = builder.transformation;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.listener = builder.listener;
        this.secretKey = builder.secretKey;
        this.isGif = builder.isGif;
        this.scaleType = builder.scaleType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    /**
     * @return a drawable id, or 0 for none
     */
    public int getPlaceholder() {
        return placeholder;
    }

    /**
     * @return a drawable id, or 0 for none
     */
    public int getErrorPic() {
        return errorPic;
    }

    public RequestListener<String, GlideDrawable> getListener() {
        return listener;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isGif() {
        return isGif;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private BitmapTransformation transformation;
        private int placeholder;
        private int errorPic;
        private RequestListener<String, GlideDrawable> listener;
        private String secretKey;
        private boolean isGif;
        private ImageView.ScaleType scaleType;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder transformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        /**
         * Despite its name, this sets the same listener field that getListener returns.
         */
        public Builder newListener(RequestListener<String, GlideDrawable> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The AES key the image file is encrypted with; it is decrypted before it is shown.
         */
        public Builder secretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder isGif(boolean isGif) {
            this.isGif = isGif;
            return this;
        }

        public Builder scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        /**
         * The builder can be reused; each build takes a snapshot of its fields at that moment.
         */
        public GlideImageConfig build() {
            return new GlideImageConfig(this);
        }
    }
}
