/*
 * Persists one walk of a device as a Sugar ORM row and builds its track while the walk runs. Track
 * points, markers and the point of interest each live twice: as an object or list for use in
 * memory, and as a JSON string that is the form stored. addPoint and addMarker change the lists,
 * rewrite the matching JSON and save. setT2 derives the duration from t1 and moves the device
 * record's last walk time forward. Every save clears the points and poi objects, so after a save
 * only the strings and the @Ignore lists still hold that data.
 */
package com.tordavia.android.activities.go.model;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

@Table(
        name = "GoWalkData"
)
public class GoWalkData extends SugarRecord{

    @Column(
            name = "ownerId",
            notNull = true,
            unique = false
    )
    public long ownerId;   // the id of user
    @Column(
            name = "deviceId",
            notNull = true,
            unique = false
    )
    public long deviceId;  // the id of device

    @Column(
            name = "day",
            notNull = true,
            unique = false
    )
    public int day;
    @Column(
            name = "timeindex",
            notNull = true,
            unique = false
    )
    public long timeindex;
    @Column(
            name = "state",
            notNull = true,
            unique = false
    )
    public int state;

    /**
     * Grows in addPoint by adding a float to this int, and the compound assignment truncates the
     * sum. For example, 10 plus 7.6 stores 17.
     */
    public int distance;

    /**
     * Seconds from t1 to t2, set by setT2.
     */
    public int duration;

    public String poiString;

    public NewPoi poi;

    /**
     * A cache filled by getPoints from localLocation and dropped on every save.
     */
    public List<List<Double>> points;

    public String pointsString;

    public int source;

    public String t1;

    public String t2;

    public String image;

    public int lowPowerStateWhileWalking;

    /**
     * JSON copy of markers. It is rewritten whenever addPoint or addMarker changes the list.
     */
    public String markersString;

    public String localLocationString;

    @Ignore
    public List<GoMarker> markers;

    @Ignore
    public List<GoLocation> localLocation;

    @Ignore
    public Pet mPet;

    public String petId;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getTimeindex() {
        return timeindex;
    }

    public void setTimeindex(long timeindex) {
        this.timeindex = timeindex;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getPoiString() {
        return poiString;
    }

    public void setPoiString(String poiString) {
        this.poiString = poiString;
    }

    public NewPoi getPoi() {
        return poi;
    }

    /**
     * A null poi leaves the previous poiString in place.
     */
    public void setPoi(NewPoi poi) {
        this.poi = poi;
        if(poi != null){
            poiString = new Gson().toJson(poi);
        }
    }

    public String getPointsString() {
        return pointsString;
    }

    public void setPointsString(String pointsString) {
        this.pointsString = pointsString;
    }

    /**
     * Rebuilds only when the list is empty. Once filled, points added to localLocation later do
     * not appear here until save() clears the cache. The live list is returned.
     */
    public List<List<Double>> getPoints() {
        if(points == null){
            points = new ArrayList<>();
        }
        if(points.size() == 0){
            if(localLocation != null && localLocation.size() > 0){
                for (GoLocation location : localLocation) {
                    points.add(location.getLatlng());
                }
            }
        }
        return points;
    }

    public boolean hasPoints(){
        // True when either string is non-empty. For example, an empty pointsString with a filled
        // localLocationString still gives true.
        return !(CommonUtils.isEmpty(pointsString) && CommonUtils.isEmpty(localLocationString));
    }

    public void setPoints(List<List<Double>> mPoints) {
        this.points = mPoints;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getT2() {
        return t2;
    }

    /**
     * Needs t1 set first. If either string fails to parse, the exception is caught and the
     * duration keeps its old value. A 1,800,000 ms difference gives 1800 seconds.
     */
    public void setT2(String t2) {
        this.t2 = t2;
        try {
            long t = (DateUtil.getMillisecondByDateString(t2) - DateUtil.getMillisecondByDateString(t1))/1000;
            setDuration((int)t);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The device record is saved, and a local state-update broadcast is sent, only when
        // comparing t2 with the stored last walk time gives a positive result.
        GoRecord record = GoDataUtils.getGoRecordById(deviceId);
        if(DateUtil.compateTwoDateString(t2, record.getLastwalktime()) > 0){
            record.setLastwalktime(t2);
            record.save();
            // With no app context, the record is still saved but no broadcast is sent.
            if(CommonUtils.getAppContext() != null){
                LocalBroadcastManager.getInstance(CommonUtils.getAppContext()).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_GO_STATE_UPDATE"));
            }
        }
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLowPowerStateWhileWalking(int lowPowerStateWhileWalking) {
        this.lowPowerStateWhileWalking = lowPowerStateWhileWalking;
    }

    public int getLowPowerStateWhileWalking() {
        return lowPowerStateWhileWalking;
    }

    public void setPet(Pet mPet) {
        this.mPet = mPet;
    }

    public Pet getPet() {
        return mPet;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String id) {
        this.petId = id;
    }

    public String getMarkersString() {
        return markersString;
    }

    public void setMarkersString(String markersString) {
        this.markersString = markersString;
    }

    public List<GoMarker> getMarkers() {
        if(markers == null){
            markers = new ArrayList<>();
        }
        return markers;
    }

    public void setMarkers(List<GoMarker> markers) {
        this.markers = markers;
    }

    public String getLocalLocationString() {
        return localLocationString;
    }

    public void setLocalLocationString(String string) {
        this.localLocationString = string;
    }

    public List<GoLocation> getLocalLocation() {
        return localLocation;
    }

    public void setLocalLocation(List<GoLocation> localLocation) {
        this.localLocation = localLocation;
    }

    /**
     * A null point skips all track work. Any non-null poi is still stored, and the row is saved in
     * every case.
     */
    public void addPoint(List<Double> point,NewPoi poi){
        LogcatStorageHelper.addLog("add point");
        if(point != null){
            // Markers that have no location take this point if their timeindex is within 5000 ms
            // of now. A marker from 3000 ms ago gets the point; one from 6000 ms ago stays without
            // a location.
            if(markers != null && markers.size() > 0){
                for(GoMarker marker:markers){
                    if(marker.getLoc() == null){
                        if(System.currentTimeMillis() - marker.getTimeindex() <= 5000){
                            marker.setLoc(point);
                        }
                    }
                }
                // The marker JSON is rewritten even when no marker changed.
                markersString = new Gson().toJson(markers);
            }

            if(localLocation == null){
                localLocation = new ArrayList<>();
            }
            // A point is kept only if it is at least 5 units, as measured by
            // MapUtils.calculateLineDistance, from the last kept point. Closer points are logged
            // and neither stored nor counted. The first point is always kept.
            if(localLocation.size() > 0){
                // Each point is stored as [longitude, latitude], so index 1 is passed to LatLng as
                // latitude and index 0 as longitude.
                LatLng mLatLng = new LatLng(localLocation.get(localLocation.size() - 1).getLatlng().get(1),localLocation.get(localLocation.size() - 1).getLatlng().get(0));
                LatLng mLatLng2 = new LatLng(point.get(1), point.get(0));
                float distance = MapUtils.calculateLineDistance(mLatLng, mLatLng2);
                if (distance >= 5){
                    LogcatStorageHelper.addLog("new point: " + mLatLng2.toString() + ", distance is " + distance);
                    this.distance += distance;

                    localLocation.add(new GoLocation(System.currentTimeMillis(), point));
                    localLocationString = new Gson().toJson(localLocation);
                }else{
                    LogcatStorageHelper.addLog(" point: " + mLatLng2.toString() + ", distance is " + distance);
                }
            }else{
                localLocation.add(new GoLocation(System.currentTimeMillis(), point));
                localLocationString = new Gson().toJson(localLocation);
            }
        }
        if(poi != null){
            poiString = new Gson().toJson(poi);
            this.poi = poi;
        }
        // save() nulls the poi just assigned, so after this call only poiString holds it.
        save();
    }

    /**
     * Returns 0 when the marker is added, 1 when an equal marker already exists, 2 when the device
     * center's per-route limit is reached, and 3 when no location could be found for it.
     */
    public int addMarker(GoMarker mark){
        if(markers == null){
            markers = new ArrayList<>();
        }
        for(GoMarker temp:markers){
            if(temp.equals(mark)){
                return 1;
            }
        }
        if(markers.size() >= DeviceCenterUtils.getDeviceCenter().getMaxMarkPerRoute()){
            LogcatStorageHelper.addLog("[warning] markers too much");
            return 2;
        }
        if(localLocation != null && localLocation.size() > 0){
            // There is no break, so the last match wins: the location with the lowest index whose
            // time is at most 5000 ms before the marker, or any time after it. With times 1000,
            // 8000 and 12000 and a marker at 10000, indexes 2 and then 1 match, and index 1 wins.
            for(int i = localLocation.size() - 1;i >= 0;i--){
                if(mark.getTimeindex() - localLocation.get(i).getTime() <= 5000){
                    mark.setLoc(localLocation.get(i).getLatlng());
                }
            }
        }
        // A marker without a location is rejected and not stored.
        if(mark.getLoc() == null || mark.getLoc().size() == 0){
            return 3;
        }
        markers.add(mark);
        markersString = new Gson().toJson(markers);
        save();
        return 0;
    }

    @Override
    public long save() {
        // Both caches are cleared before every insert or update, whichever method triggered the
        // save.
        if(points != null){
            points = null;
        }
        if(poi != null){
            poi = null;
        }

        return super.save();
    }

    @Override
    public String toString() {
        // Omits the markers, local locations, pet and the strings that hold them.
        return "GoWalkData{" +
                "ownerId=" + ownerId +
                ", deviceId=" + deviceId +
                ", day=" + day +
                ", timeindex=" + timeindex +
                ", state=" + state +
                ", distance=" + distance +
                ", duration=" + duration +
                ", poiString='" + poiString + '\'' +
                ", poi=" + poi +
                ", pointsString='" + pointsString + '\'' +
                ", source=" + source +
                ", t1='" + t1 + '\'' +
                ", t2='" + t2 + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
