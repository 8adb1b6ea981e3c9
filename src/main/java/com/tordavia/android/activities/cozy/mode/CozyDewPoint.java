/*
 * Persisted pair of a status int and a temperature int, with cTemp defaulting to -1000. equals and
 * hashCode use only these two values, so records with different row ids compare equal when both
 * match.
 */
package com.tordavia.android.activities.cozy.mode;

import com.orm.SugarRecord;

import java.util.Objects;

public class CozyDewPoint extends SugarRecord{


    public int cStat;
    public int cTemp = -1000;

    public int getcStat() {
        return cStat;
    }

    public void setcStat(int cStat) {
        this.cStat = cStat;
    }

    public int getcTemp() {
        return cTemp;
    }

    public void setcTemp(int cTemp) {
        this.cTemp = cTemp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CozyDewPoint)) return false;
        CozyDewPoint that = (CozyDewPoint) o;
        return cStat == that.cStat &&
                cTemp == that.cTemp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(cStat, cTemp);
    }
}
