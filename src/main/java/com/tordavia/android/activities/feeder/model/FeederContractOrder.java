package com.tordavia.android.activities.feeder.model;

import java.io.Serializable;

/**
 * An order under a feeder's food contract, as listed in the contract detail response. No screen reads its fields yet.
 */
public class FeederContractOrder implements Serializable {
}
