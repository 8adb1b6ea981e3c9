package com.tordavia.android.activities.feeder.model;

import java.io.Serializable;

/**
 * The store that sells the recommended foods of a feeder. No screen reads its fields yet.
 */
public class FeederStore implements Serializable {
}
