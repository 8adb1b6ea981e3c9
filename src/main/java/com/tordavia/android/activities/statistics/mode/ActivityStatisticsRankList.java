package com.tordavia.android.activities.statistics.mode;

import java.io.Serializable;

public class ActivityStatisticsRankList implements Serializable {
}
