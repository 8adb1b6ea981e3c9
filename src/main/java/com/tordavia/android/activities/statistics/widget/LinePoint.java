package com.tordavia.android.activities.statistics.widget;

public class LinePoint {
}
