// Stands in for com.wdeo3601.pdfview: downloads a PDF with OkHttp, renders its
// pages with Android's PdfRenderer into a vertical list, with pinch zoom.
package com.wdeo3601.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a PDF on a background thread into the cache folder, named from the URL's hash, via a
 * ".part" file that is renamed only once complete; a file already there is not fetched again. The
 * file is then opened on the main thread with PdfRenderer, and each page is drawn as a bitmap at
 * the list's width in a RecyclerView. When zoom is enabled, pinching scales the whole list between
 * 1 and maxScale around the gesture's focus. The renderer and its descriptor are released before
 * each reopen and on detach.
 */
public class PDFView extends FrameLayout {
    private static final String TAG = "PDFView";
    private final RecyclerView list;
    private final ScaleGestureDetector scaleDetector;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private boolean canZoom;
    private float maxScale = 3f, scale = 1f;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new PageAdapter());
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), maxScale));
                list.setPivotX(detector.getFocusX());
                list.setPivotY(detector.getFocusY());
                list.setScaleX(scale);
                list.setScaleY(scale);
                return true;
            }
        });
    }

    /** Pages kept rendered beyond the visible ones, on each side. */
    public void setOffscreenPageLimit(int limit) {
        list.setItemViewCacheSize(Math.max(limit, 0) * 2);
    }

    public void isCanZoom(boolean canZoom) {
        this.canZoom = canZoom;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = Math.max(1f, maxScale);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canZoom) {
            scaleDetector.onTouchEvent(ev);
            if (scaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Downloads the file into the cache folder (once per URL) and shows it. */
    public void showPdfFromUrl(final String url) {
        final File file = new File(getContext().getCacheDir(), "pdf_" + Integer.toHexString(String.valueOf(url).hashCode()) + ".pdf");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                if (!file.exists()) {
                    File part = new File(file.getPath() + ".part");
                    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("HTTP " + response.code());
                        }
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot keep " + file);
                    }
                }
                main.post(() -> open(file));
            } catch (Exception e) {
                Log.e(TAG, "loading " + url + " failed", e);
            }
        }).start();
    }

    private void open(File file) {
        close();
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "opening " + file + " failed", e);
            file.delete();
            close();
        }
        list.getAdapter().notifyDataSetChanged();
    }

    private void close() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
            // Nothing more to release.
        }
        renderer = null;
        descriptor = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (renderer == null) {
                return;
            }
            // Rendered at the list's width, keeping the page's proportions.
            try (PdfRenderer.Page page = renderer.openPage(position)) {
                int width = list.getWidth() > 0 ? list.getWidth() : getResources().getDisplayMetrics().widthPixels;
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                ((ImageView) holder.itemView).setImageBitmap(bitmap);
            }
        }

        @Override
        public int getItemCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }
    }
}
