package com.tordavia.android.activities.statistics.mode;

import java.io.Serializable;

public class ToiletStatisticResult implements Serializable {
}
