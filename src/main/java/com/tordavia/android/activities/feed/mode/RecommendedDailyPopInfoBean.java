package com.tordavia.android.activities.feed.mode;

public class RecommendedDailyPopInfoBean {
}
