/*
 * One entry of a popular-pets list, carrying only a name string.
 */
package com.tordavia.android.api.http.apiResponse;

public class PopularPet {
    private String name;

    public String getName() {
        return name;
    }
}
