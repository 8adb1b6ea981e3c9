/*
 * Mutable holder that bundles one User with profile counts, many independent integer flags, post
 * and topic lists, and several integer lists, all read and written through plain getters and
 * setters with no checks and no derived values. Nothing ties one field to another, so callers must
 * keep related values consistent. Identity and text form depend on the user field alone: equals,
 * hashCode and toString ignore every count, flag and list, so two instances with the same user and
 * different counts compare equal.
 */
package com.tordavia.android.model;

import java.util.List;
import java.util.Objects;

public class UserDetail {

    /**
     * The only field that equals, hashCode and toString read. Changing it while the instance sits
     * in a HashSet or is a HashMap key leaves it in the wrong bucket, so lookups stop finding it.
     */
    private User user;

    /**
     * Plain ints with no range enforced; each stays 0, the Java default, until its setter runs.
     */
    private int followed;
    private int followeeCount;
    private int followerCount;
    private int postCollectCount;
    /**
     * Nothing here derives postCount from posts.size(); the two are set separately and can
     * disagree.
     */
    private int postCount;
    private String type;

    /**
     * Holds the list reference passed to the setter and is null until set, so callers should check
     * before iterating.
     */
    private List<PostItem> posts;

    private List<Topic> topics;

    /**
     * Set independently of topics, like postCount, so it can differ from topics.size().
     */
    private int topicCount;

    private  String index;

    private int  signed;

    private int hasMate;

    private int hasFit;

    /**
     * This run of has-prefixed ints, from hasAq through hasK3, are unrelated flags with no shared
     * logic in this class; adding one means adding a field, getter and setter by hand, and equals
     * ignores it.
     */
    private int followMe;
    private int hasAq;
    private int hasD3;
    private int hasT3;
    private int hasP3;
    private int hasD4;
    private int hasH2;
    private int hasW5c;
    private int hasW5n;
    private int hasCtw3;
    private int hasHg;
    private int hasW5;
    private int hasT4;
    private int hasAq1s;
    private int hasD4s;
    private int hasCtw2;
    private int hasR2;
    private int hasAqH1;
    private int hasAqr;
    private int hasP3c;
    private int hasP3d;
    private int hasW4x;
    private int hasD4sh;
    private int hasGo;
    private int hasFeeder;
    private int hasCozy;
    private int hasFeederMini;
    private int hasK2;
    private int hasK3;
    /**
     * The three integer lists, medicalOnline and its Am and Pm variants, are stored separately; no
     * code here merges or checks them against each other, and each is null until set.
     */
    private List<Integer> medicalOnline;
    private int medicalEnable;
    private int csEnable;

    private List<Integer> medicalOnlineAm;
    private List<Integer> medicalOnlinePm;

    /**
     * privacy and privacyNo, and userPolicy and userPolicyNo, are two pairs of ints set
     * independently of each other.
     */
    private int privacy;
    private int privacyNo;
    private int userPolicy;
    private int userPolicyNo;

    public int getUserPolicy() {
        return userPolicy;
    }

    public void setUserPolicy(int userPolicy) {
        this.userPolicy = userPolicy;
    }

    public int getUserPolicyNo() {
        return userPolicyNo;
    }

    public void setUserPolicyNo(int userPolicyNo) {
        this.userPolicyNo = userPolicyNo;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public int getPrivacyNo() {
        return privacyNo;
    }

    public void setPrivacyNo(int privacyNo) {
        this.privacyNo = privacyNo;
    }

    public int getCsEnable() {
        return csEnable;
    }

    public void setCsEnable(int csEnable) {
        this.csEnable = csEnable;
    }

    public int getMedicalEnable() {
        return medicalEnable;
    }

    /**
     * Returns the stored list itself, so a caller that edits the result changes this object's
     * state too.
     */
    public List<Integer> getMedicalOnlinePm() {
        return medicalOnlinePm;
    }

    public void setMedicalOnlinePm(List<Integer> medicalOnlinePm) {
        this.medicalOnlinePm = medicalOnlinePm;
    }

    public List<Integer> getMedicalOnlineAm() {
        return medicalOnlineAm;
    }

    public void setMedicalOnlineAm(List<Integer> medicalOnlineAm) {
        this.medicalOnlineAm = medicalOnlineAm;
    }

    public List<Integer> getMedicalOnline() {
        return medicalOnline;
    }

    public void setMedicalOnline(List<Integer> medicalOnline) {
        this.medicalOnline = medicalOnline;
    }

    public void setMedicalEnable(int medicalEnable) {
        this.medicalEnable = medicalEnable;
    }

    public int getHasD4sh() {
        return hasD4sh;
    }

    public void setHasD4sh(int hasD4sh) {
        this.hasD4sh = hasD4sh;
    }

    public int getHasCtw3() {
        return hasCtw3;
    }

    public void setHasCtw3(int hasCtw3) {
        this.hasCtw3 = hasCtw3;
    }

    public int getHasHg() {
        return hasHg;
    }

    public void setHasHg(int hasHg) {
        this.hasHg = hasHg;
    }

    public int getHasD4s() {
        return hasD4s;
    }

    public void setHasD4s(int hasD4s) {
        this.hasD4s = hasD4s;
    }

    public int getHasCtw2() {
        return hasCtw2;
    }

    public void setHasCtw2(int hasCtw2) {
        this.hasCtw2 = hasCtw2;
    }

    public int getHasW5c() {
        return hasW5c;
    }

    public void setHasW5c(int hasW5c) {
        this.hasW5c = hasW5c;
    }

    public int getHasW5n() {
        return hasW5n;
    }

    public void setHasW5n(int hasW5n) {
        this.hasW5n = hasW5n;
    }

    public int getHasW4x() {
        return hasW4x;
    }

    public void setHasW4x(int hasW4x) {
        this.hasW4x = hasW4x;
    }

    public int getHasAqH1() {
        return hasAqH1;
    }

    public void setHasAqH1(int hasAqH1) {
        this.hasAqH1 = hasAqH1;
    }

    public int getHasAqr() {
        return hasAqr;
    }

    public void setHasAqr(int hasAqr) {
        this.hasAqr = hasAqr;
    }

    public int getHasR2() {
        return hasR2;
    }

    public void setHasR2(int hasR2) {
        this.hasR2 = hasR2;
    }

    public int getHasP3c() {
        return hasP3c;
    }

    public void setHasP3c(int hasP3c) {
        this.hasP3c = hasP3c;
    }

    public int getHasP3d() {
        return hasP3d;
    }

    public void setHasP3d(int hasP3d) {
        this.hasP3d = hasP3d;
    }

    public int getHasAq1s() {
        return hasAq1s;
    }

    public void setHasAq1s(int hasAq1s) {
        this.hasAq1s = hasAq1s;
    }

    public int getHasT4() {
        return hasT4;
    }

    public void setHasT4(int hasT4) {
        this.hasT4 = hasT4;
    }

    public int getHasW5() {

        return hasW5;
    }

    public void setHasW5(int hasW5) {
        this.hasW5 = hasW5;
    }

    public int getHasH2() {
        return hasH2;
    }

    public void setHasH2(int hasH2) {
        this.hasH2 = hasH2;
    }

    public int getHasP3() {
        return hasP3;
    }

    public void setHasP3(int hasP3) {
        this.hasP3 = hasP3;
    }

    public int getHasD4() {
        return hasD4;
    }

    public void setHasD4(int hasD4) {
        this.hasD4 = hasD4;
    }

    public int getHasD3() {
        return hasD3;
    }

    public void setHasD3(int hasD3) {
        this.hasD3 = hasD3;
    }

    public int getHasAq() {
        return hasAq;
    }

    public void setHasAq(int hasAq) {
        this.hasAq = hasAq;
    }

    public int getHasT3() {
        return hasT3;
    }

    public void setHasT3(int hasT3) {
        this.hasT3 = hasT3;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }


    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getFolloweeCount() {
        return followeeCount;
    }

    public void setFolloweeCount(int followeeCount) {
        this.followeeCount = followeeCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getPostCollectCount() {
        return postCollectCount;
    }

    public void setPostCollectCount(int postCollectCount) {
        this.postCollectCount = postCollectCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    /**
     * May be null if never set, since no default is assigned.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<PostItem> getPosts() {
        return posts;
    }

    public void setPosts(List<PostItem> posts) {
        this.posts = posts;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    /**
     * Returns whatever String was last set, possibly null.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public int getHasFit() {
        return hasFit;
    }

    public int getHasMate() {
        return hasMate;
    }

    public void setHasFit(int hasFit) {
        this.hasFit = hasFit;
    }

    public void setHasMate(int hasMate) {
        this.hasMate = hasMate;
    }

    public int getFollowMe() {
        return followMe;
    }

    public void setFollowMe(int followMe) {
        this.followMe = followMe;
    }

    public void setHasGo(int hasGo) {
        this.hasGo = hasGo;
    }

    public int getHasGo() {
        return hasGo;
    }

    public void setHasFeeder(int hasFeeder) {
        this.hasFeeder = hasFeeder;
    }

    public int getHasFeeder() {
        return hasFeeder;
    }

    public void setHasCozy(int hasCozy) {
        this.hasCozy = hasCozy;
    }

    public int getHasCozy() {
        return hasCozy;
    }

    public int getHasFeederMini() {
        return hasFeederMini;
    }

    public void setHasFeederMini(int hasFeederMini) {
        this.hasFeederMini = hasFeederMini;
    }

    public int getHasK2() {
        return hasK2;
    }

    public void setHasK2(int hasK2) {
        this.hasK2 = hasK2;
    }

    public int getHasK3() {
        return hasK3;
    }

    public void setHasK3(int hasK3) {
        this.hasK3 = hasK3;
    }

    @Override
    public String toString() {
        // Prints only the user; string concatenation turns a null user into the text user=null
        // rather than throwing.
        return "UserDetail{" +
                "user=" + user +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Same-reference shortcut, which also keeps equals reflexive without reading any fields.
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false; it also lets a subclass
        // instance compare equal to a UserDetail with the same user.
        if (!(o instanceof UserDetail)) return false;
        UserDetail that = (UserDetail) o;
        // Objects.equals treats two null users as equal, so two instances whose user was never set
        // are equal to each other.
        return Objects.equals(getUser(), that.getUser());
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the single value in an array, giving 31 plus the user's hash; for a
        // null user the result is 31. This matches equals, which also reads only the user.
        return Objects.hash(getUser());
    }
}
