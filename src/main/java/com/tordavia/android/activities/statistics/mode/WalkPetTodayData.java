package com.tordavia.android.activities.statistics.mode;

import java.io.Serializable;

public class WalkPetTodayData implements Serializable {
}
