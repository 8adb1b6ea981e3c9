/*
 * Declares an empty model type with no fields and no methods.
 */
package com.tordavia.android.model;

public class Dynamic {

}
