/*
 * Shows a queue of prompts on an Activity one at a time: each queued link pairs a Condition with
 * an Action. The Condition is checked only when its turn comes, and the Action receives a callback
 * that advances to the next link. Links are removed as they are reached, so a chain runs through
 * once. It stops when the queue empties or the activity is null or finishing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Queue;

// 按顺序依次展示满足条件的提示
public class UIPromptChain {
    @FunctionalInterface
    public interface Condition {
        boolean shouldShow();
    }
    @FunctionalInterface
    public interface Action {
        void show(Runnable onDismiss);
    }
    public static class PromptLink {
        public Condition condition;
        public Action action;
        public PromptLink(Condition condition, Action action) {
            this.condition = condition;
            this.action = action;
        }
    }
    /**
     * Links are polled off this queue in the order they were added.
     */
    public final Queue<PromptLink> chain = new LinkedList<>();
    /**
     * Guards start against a second run while prompts are still showing; it resets only once next
     * reaches an end condition.
     */
    public boolean isRunning = false;
    public Activity activity;
    public UIPromptChain(Activity activity) {
        this.activity = activity;
    }
    public static UIPromptChain with(Activity activity) {
        return new UIPromptChain(activity);
    }
    /**
     * Returns this so that links can be added in a chain after with.
     */
    public UIPromptChain add(Condition condition, Action action) {
        chain.add(new PromptLink(condition, action));
        return this;
    }
    public void start() {
        if(isRunning)return;
        isRunning = true;
        next();
    }
    /**
     * A link whose condition is false is skipped by recursing at once. An Action that never calls
     * onDismiss leaves the chain stopped with isRunning still true.
     */
    public final void next() {
        if (activity==null||activity.isFinishing() || chain.isEmpty()) {
            isRunning = false;
            return;
        }
        PromptLink link = chain.poll();
        if (link.condition.shouldShow()) {
            link.action.show(this::next);
        } else {
            next();
        }
    }
}
