/*
 * Builds the grid of big emotions for the input bar's panel. Once the panel is inflated, it makes
 * a four-column GridView backed by mEmotions and starts one request for the emotion groups. A
 * successful reply replaces mEmotions with the emotions of all groups and refreshes the grid. A
 * tap on a cell goes through onEmotionSelected to the listener, if one is set. Nothing is shown
 * until the reply arrives, and a reply that fails the shape check leaves the grid as it was.
 */
package com.tordavia.android.activities.chat.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.model.Emotion;
import com.tordavia.android.widget.EmotionView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotion panel below an input bar (R.id.keyboard_view_id of the base layout). AutoHeightLayout
 * sizes it to the soft keyboard's height; it shows the big emotions of the groups that
 * im/emotiongroups lists (result: groups, each with its emotions), and one picked in it goes to the
 * listener.
 */
public class EmotionKeyboardView extends LinearLayout {

    /**
     * Null until setEmotionKeyboardListener is called; a pick made before then is dropped.
     */
    private EmotionKeyboardListener mListener;
    /**
     * One flat list of the emotions of every group, in reply order. The adapter and the click
     * handler both index into it, so it is only changed together with notifyDataSetChanged.
     */
    private final List<Emotion> mEmotions = new ArrayList<>();
    private GridView mEmotionGrid;

    public EmotionKeyboardView(Context context) {
        super(context);
    }

    public EmotionKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmotionGrid = new GridView(getContext());
        // Four columns: 10 emotions, for example, fill three rows, and the last row holds two.
        mEmotionGrid.setNumColumns(4);
        mEmotionGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mEmotions.size();
            }

            @Override
            public Emotion getItem(int position) {
                return mEmotions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled EmotionView is reused when the grid offers one; otherwise a new one
                // is made.
                EmotionView emotionView = convertView instanceof EmotionView ? (EmotionView) convertView : new EmotionView(getContext());
                emotionView.setEmotion(getItem(position));
                return emotionView;
            }
        });
        mEmotionGrid.setOnItemClickListener((parent, view, position, id) -> onEmotionSelected(mEmotions.get(position)));
        addView(mEmotionGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs on every inflation, so each panel fetches the groups once, when it is built.
        loadEmotionGroups();
    }

    private void loadEmotionGroups() {
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_IM_EMOTION_GROUPS, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The inherited responseResult is read only after this super call has run.
                super.onSuccess(statusCode, headers, responseBody);
                JsonElement rsp = JsonParser.parseString(responseResult);
                // A reply whose top level isn't an object with a "result" array is ignored, and
                // the emotions shown before stay.
                if (!rsp.isJsonObject() || !rsp.getAsJsonObject().has("result") || !rsp.getAsJsonObject().get("result").isJsonArray()) {
                    return;
                }
                // The list is cleared only after the reply passes the check, then refilled group
                // by group: groups with 3 and 2 emotions give 5 cells, in group order.
                mEmotions.clear();
                for (JsonElement group : rsp.getAsJsonObject().getAsJsonArray("result")) {
                    JsonObject emotions = group.getAsJsonObject();
                    // A group with no "emotions" array adds nothing.
                    if (emotions.has("emotions") && emotions.get("emotions").isJsonArray()) {
                        for (JsonElement emotion : emotions.getAsJsonArray("emotions")) {
                            mEmotions.add(new Gson().fromJson(emotion, Emotion.class));
                        }
                    }
                }
                ((BaseAdapter) mEmotionGrid.getAdapter()).notifyDataSetChanged();
            }
        }, false);
    }

    public void setEmotionKeyboardListener(EmotionKeyboardListener listener) {
        mListener = listener;
    }

    /**
     * Hands a picked big emotion to the listener.
     */
    public void onEmotionSelected(Emotion emotion) {
        if (mListener != null) {
            mListener.onBigEmotionInput(emotion);
        }
    }

    public interface EmotionKeyboardListener {
        /**
         * A big emotion was picked, to be sent as it is.
         */
        void onBigEmotionInput(Emotion emotion);
    }
}
