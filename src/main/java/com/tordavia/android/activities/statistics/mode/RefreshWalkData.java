package com.tordavia.android.activities.statistics.mode;

import java.io.Serializable;

public class RefreshWalkData implements Serializable {
}
