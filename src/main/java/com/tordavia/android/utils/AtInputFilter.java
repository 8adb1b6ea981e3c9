package com.tordavia.android.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.tordavia.oversea.R;

/**
 * @ mentions in a post editor: addFilter puts "@name " at the cursor as one unit (coloured); when
 * any part of a mention is deleted the whole mention goes. getContentStr gives the text with each
 * mention as {@code <a href="user:ID">@NAME</a>}, the form posts carry.
 */
public class AtInputFilter {

	/** Marks a mention in the editor and holds its user id. */
	private static class AtSpan extends ForegroundColorSpan {
		final String userId;
		final String text;

		AtSpan(int color, String userId, String text) {
			super(color);
			this.userId = userId;
			this.text = text;
		}
	}

	private final Context context;
	private final EditText editText;

	public AtInputFilter(Context context, EditText editText) {
		this.context = context;
		this.editText = editText;
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A mention whose text was cut into is removed whole.
				for (AtSpan span : s.getSpans(0, s.length(), AtSpan.class)) {
					int spanStart = s.getSpanStart(span);
					int spanEnd = s.getSpanEnd(span);
					if (!span.text.equals(s.subSequence(spanStart, spanEnd).toString())) {
						s.removeSpan(span);
						s.delete(spanStart, spanEnd);
						return;
					}
				}
			}
		});
	}

	/** Inserts the mention of userName at the cursor, replacing an "@" typed just before it. */
	public void addFilter(String userId, String userName) {
		Editable text = editText.getText();
		int cursor = Math.max(editText.getSelectionStart(), 0);
		if (cursor > 0 && (text.charAt(cursor - 1) == '@' || text.charAt(cursor - 1) == '＠')) {
			text.delete(cursor - 1, cursor);
			cursor--;
		}
		String mention = "@" + userName;
		text.insert(cursor, mention + " ");
		text.setSpan(new AtSpan(context.getResources().getColor(R.color.login_new_blue), userId, mention),
				cursor, cursor + mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setSelection(cursor + mention.length() + 1);
	}

	/** Ids of the users mentioned, comma-separated. */
	public String getAtUserIds() {
		java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>();
		for (AtSpan span : sortedSpans()) {
			ids.add(span.userId);
		}
		return android.text.TextUtils.join(",", ids);
	}

	/** The text to post, with the mentions as user links. */
	public String getContentStr() {
		Editable text = editText.getText();
		StringBuilder sb = new StringBuilder();
		int last = 0;
		for (AtSpan span : sortedSpans()) {
			int start = text.getSpanStart(span);
			sb.append(text, last, start);
			sb.append("<a href=\"user:").append(span.userId).append("\">").append(span.text).append("</a>");
			last = text.getSpanEnd(span);
		}
		sb.append(text, last, text.length());
		return sb.toString();
	}

	private AtSpan[] sortedSpans() {
		final Editable text = editText.getText();
		AtSpan[] spans = text.getSpans(0, text.length(), AtSpan.class);
		java.util.Arrays.sort(spans, new java.util.Comparator<AtSpan>() {
			@Override
			public int compare(AtSpan a, AtSpan b) {
				return Integer.compare(text.getSpanStart(a), text.getSpanStart(b));
			}
		});
		return spans;
	}
}
