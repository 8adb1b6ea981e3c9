package com.tordavia.android.activities.home.mode;

/**
 * Posted when a page asks for the customer-service chat to be opened.
 */
public class StartCsEvent {
}
