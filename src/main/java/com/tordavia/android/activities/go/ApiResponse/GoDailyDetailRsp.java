package com.tordavia.android.activities.go.ApiResponse;

import com.tordavia.android.activities.go.model.GoMarker;
import com.tordavia.android.activities.go.model.NewPoi;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.Pet;

import java.util.List;

/**
 * The days of one Go device (go/dailydata), as the server returns them: each day's totals
 * and the first page of its walks (the entries of the day-detail list).
 */
public class GoDailyDetailRsp extends BaseRsp {
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One day: its totals, its goal in minutes and the first page of its walks.
     */
    public static class ResultBean {
        public int day;
        public int distance;
        public int duration;
        public int times;
        public int goal;
        public DetailsBean details;

        public int getDay() {
            return day;
        }

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }

        public int getTimes() {
            return times;
        }

        public int getGoal() {
            return goal;
        }

        public DetailsBean getDetails() {
            return details;
        }

        /**
         * A page of walks; lastKey asks go/detaildata for the next one.
         */
        public static class DetailsBean {
            public String lastKey;
            public List<ListBean> list;

            public String getLastKey() {
                return lastKey;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One walk: start and end (t1, t2), distance in metres, source, the route as
             * [longitude, latitude] points, the start place, the route image, the pet and the marks.
             */
            public static class ListBean {
                public String t1;
                public String t2;
                public int distance;
                public int source;
                public List<List<Double>> points;
                public NewPoi poi;
                public RouteImgBean routeImg;
                public Pet pet;
                public List<GoMarker> marks;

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

                public Pet getPet() {
                    return pet;
                }

                public List<GoMarker> getMarks() {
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
