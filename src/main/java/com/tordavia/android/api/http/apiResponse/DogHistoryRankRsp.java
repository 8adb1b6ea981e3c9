/*
 * Response for a dog's ranking history. Its result holds a lastKey string and a list of entries,
 * each with a day, a Pet, a rank and a score.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Pet;

import java.util.List;

public class DogHistoryRankRsp extends BaseRsp{
    private DogHistoryList result;

    public DogHistoryList getResult() {
        return result;
    }

    public void setResult(DogHistoryList result) {
        this.result = result;
    }
    /**
     * Wraps the entry list with a lastKey String that this class does not read.
     */
    public class DogHistoryList{
        private String lastKey;
        private List<DogRankResult> list;

        public String getLastKey() {
            return lastKey;
        }

        public void setLastKey(String lastKey) {
            this.lastKey = lastKey;
        }

        public List<DogRankResult> getList() {
            return list;
        }

        public void setList(List<DogRankResult> list) {
            this.list = list;
        }
    }
    /**
     * day is kept as a raw String and is never parsed here. rank and score are ints, so they stay
     * 0 when missing from the data.
     */
    public class DogRankResult{
        private String day;
        private Pet dog;
        private int rank;
        private int score;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public Pet getDog() {
            return dog;
        }

        public void setDog(Pet dog) {
            this.dog = dog;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
