package com.tordavia.android.activities.feeder.model;

import java.io.Serializable;

/**
 * The food package of a feeder's contract, as sent in the contract detail response. No screen reads its fields yet.
 */
public class FeederContractPackage implements Serializable {
}
