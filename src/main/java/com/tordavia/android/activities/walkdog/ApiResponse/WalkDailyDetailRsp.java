package com.tordavia.android.activities.walkdog.ApiResponse;

import com.tordavia.android.activities.walkdog.model.WalkMarker;
import com.tordavia.android.activities.walkdog.model.NewPoi;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.Pet;

import java.util.List;

/**
 * The phone-recorded walks of one day, as the server returns them
 * (the entries of the day-detail list).
 */
public class WalkDailyDetailRsp extends BaseRsp {
    public static class ResultBean {
        public static class DetailsBean {

            /**
             * One walk: start and end (t1, t2), distance in metres, source, the route as
             * [longitude, latitude] points, the start place, the route image, the pets and the marks.
             */
            public static class ListBean {
                public String t1;
                public String t2;
                public int distance;
                public int source;
                public List<List<Double>> points;
                public NewPoi poi;
                public RouteImgBean routeImg;
                public List<Pet> pet;
                public List<WalkMarker> marks;

                public String getT1() {
                    return t1;
                }

                public String getT2() {
                    return t2;
                }

                public int getDistance() {
                    return distance;
                }

                public int getSource() {
                    return source;
                }

                public List<List<Double>> getPoints() {
                    return points;
                }

                public NewPoi getPoi() {
                    return poi;
                }

                public RouteImgBean getRouteImg() {
                    return routeImg;
                }

                public List<Pet> getPet() {
                    return pet;
                }

                public List<WalkMarker> getMarks() {
                    return marks;
                }
            }

            public static class RouteImgBean {
                public String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
