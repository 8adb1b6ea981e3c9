/*
 * Joins the pieces' texts into one string, then lays spans over each piece's range in the same
 * order, so a piece's colour, background, size and link cover exactly its own characters. Links
 * use the nested URLSpan subclass. Its click turns the url into an intent for a topic screen, a
 * web page screen or a plain view.
 */
package com.tordavia.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Builds one styled text from pieces: each piece has its colour, its relative size and may link
 * to a url ("topic://id" opens the topic, http(s) the in-app browser).
 */
public class SpannableStringUtils {

	public static class SpanText {
		private final Context context;
		private final String text;
		private final int color;
		private final float proportion;
		private final String url;
		private final int bgColor;

		/** A piece in color (0: unchanged) at proportion times the text size. */
		public SpanText(String text, int color, float proportion) {
			this(null, text, color, proportion, null, 0);
		}

		/** As above, linking to url when not null, on bgColor when not 0. */
		public SpanText(Context context, String text, int color, float proportion, String url, int bgColor) {
			this.context = context;
			// A null text becomes empty, so length() in makeSpannableString never meets null and
			// the piece takes up no characters.
			this.text = text == null ? "" : text;
			this.color = color;
			this.proportion = proportion;
			this.url = url;
			this.bgColor = bgColor;
		}
	}

	/**
	 * Null pieces are skipped in both passes, which keeps the running offsets in step with the
	 * joined text. Example: pieces "Hi " and "Bob" get the ranges 0 to 3 and 3 to 6.
	 */
	public static SpannableStringBuilder makeSpannableString(SpanText... spans) {
		StringBuilder sb = new StringBuilder();
		for (SpanText span : spans) {
			if (span != null) {
				sb.append(span.text);
			}
		}
		SpannableStringBuilder result = new SpannableStringBuilder(sb);
		int start = 0;
		for (SpanText span : spans) {
			if (span == null) {
				continue;
			}
			int end = start + span.text.length();
			// EXCLUSIVE_EXCLUSIVE keeps text typed at a piece's edges out of its styles. The link
			// also takes the piece colour, and links made here are never underlined.
			if (span.url != null) {
				result.setSpan(new TordaviaURLSpan(span.url, span.context, span.color, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (span.color != 0) {
				result.setSpan(new ForegroundColorSpan(span.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (span.bgColor != 0) {
				result.setSpan(new BackgroundColorSpan(span.bgColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// A proportion of exactly 1 adds no size span; 0.5 would halve the text size.
			if (span.proportion != 1) {
				result.setSpan(new RelativeSizeSpan(span.proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			start = end;
		}
		return result;
	}

	/** A link drawn in color (0: the theme's link colour), underlined or not, opened in the app. */
	public static class TordaviaURLSpan extends URLSpan {
		private final Context context;
		private final int color;
		private final boolean showUnderline;

		public TordaviaURLSpan(String url, Context context, int color, boolean showUnderline) {
			super(url);
			this.context = context;
			this.color = color;
			this.showUnderline = showUnderline;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The base call applies the theme's link colour and underline, and both are then
			// overridden.
			super.updateDrawState(ds);
			if (color != 0) {
				ds.setColor(color);
			}
			ds.setUnderlineText(showUnderline);
		}

		@Override
		public void onClick(View widget) {
			// A span built without a context falls back to the clicked view's context.
			Context ctx = context != null ? context : widget.getContext();
			String url = getURL();
			Intent intent;
			if (url.startsWith("topic://")) {
				intent = new Intent().setClassName(ctx, "com.tordavia.android.activities.community.TopicDetailListActivity")
						.putExtra("com.tordavia.android.EXTRA_STRING_ID", url.substring("topic://".length()));
			} else if (url.startsWith("http://") || url.startsWith("https://")) {
				intent = new Intent().setClassName(ctx, "com.tordavia.android.activities.community.WebviewActivity")
						.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", url)
						.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", "");
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			}
			// Starting an activity from a context that is not an Activity requires a new task.
			if (!(ctx instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				ctx.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				TordaviaLog.e("TordaviaURLSpan", "no screen for " + url);
			}
		}
	}
}
