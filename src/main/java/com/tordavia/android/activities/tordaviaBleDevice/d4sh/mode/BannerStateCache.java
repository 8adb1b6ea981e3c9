/*
 * Records which banner state was last seen so that a new state can be compared with it. Equality
 * and hashing depend on the banner kind. Free-activity and promotion states (type 1 or 2) compare
 * by type, id and updateTime, while any other type compares by type and serviceState. As a result,
 * the fields the other constructor leaves null play no part.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.tordavia.android.utils.TordaviaLog;

import java.util.Objects;

public class BannerStateCache {
    /**
     * type : 1   1.免费活动 2.限时优惠 3.服务到期
     * updateTime : 指 用于判断更新时间的字段 免费活动和限时优惠才会有
     * id : id  免费活动和限时优惠才会有
     * <p>
     * serviceState :  服务到期的服务状态
     */
    public int type;
    public String updateTime;
    public Integer id;

    public Integer serviceState;

    public static final int BANNER_STATE_FREE_ACTIVITY = 1;
    public static final int BANNER_STATE_PROMOTE = 2;
    public static final int BANNER_STATE_SERVICE = 3;

    /**
     * For the service kind: updateTime and id stay null, and equals and hashCode ignore them
     * whenever type is neither 1 nor 2.
     */
    public BannerStateCache(int type, Integer serviceState) {
        this.type = type;
        this.serviceState = serviceState;
    }

    public BannerStateCache(int type, String updateTime, Integer id) {
        this.type = type;
        this.updateTime = updateTime;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getServiceState() {
        return serviceState;
    }

    public void setServiceState(Integer serviceState) {
        this.serviceState = serviceState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BannerStateCache)) return false;
        BannerStateCache that = (BannerStateCache) o;
        // The branch follows only this object's type; a different type on the other side still
        // returns false because every return checks type first. Example: two type 2 states with id
        // 5 and the same updateTime are equal even if their serviceState differs. Each call in
        // this branch also writes three error-level log lines.
        if (type == BANNER_STATE_FREE_ACTIVITY || type == BANNER_STATE_PROMOTE) {
            TordaviaLog.e("BannerStateCacheLog", "type == that.type : " + (type == that.type ? "true" : "false"));
            TordaviaLog.e("BannerStateCacheLog", "id == that.id : " + (Objects.equals(id, that.id) ? "true" : "false"));
            TordaviaLog.e("BannerStateCacheLog", "Objects.equals(updateTime, that.updateTime) : " + (Objects.equals(updateTime, that.updateTime) ? "true" : "false"));
            return type == that.type &&
                    Objects.equals(id, that.id) &&
                    Objects.equals(updateTime, that.updateTime);
        } else {
            return type == that.type && Objects.equals(serviceState, that.serviceState);
        }
    }

    @Override
    public int hashCode() {
        if (type == BANNER_STATE_FREE_ACTIVITY || type == BANNER_STATE_PROMOTE) {
            return Objects.hash(type, id, updateTime);
        }
        return Objects.hash(type, serviceState);
    }

}
