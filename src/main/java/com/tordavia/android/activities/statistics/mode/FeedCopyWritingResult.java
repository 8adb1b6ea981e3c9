package com.tordavia.android.activities.statistics.mode;

import java.io.Serializable;

public class FeedCopyWritingResult implements Serializable {
}
