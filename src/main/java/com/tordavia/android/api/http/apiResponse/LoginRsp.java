/*
 * Response for a login request. Its result carries server lists, flags, the session, the user, an
 * official account, messaging server entries, a mods array and settings. getImserver chooses
 * between two server fields, while the plain setters and getters store and return the others.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Author;
import com.tordavia.android.model.IMServer;
import com.tordavia.android.model.OpenImInfo;
import com.tordavia.android.model.Session;
import com.tordavia.android.model.Setting;
import com.tordavia.android.model.User;

import java.util.List;

public class LoginRsp extends BaseRsp {
    private LoginResult result;

    public LoginResult getResult() {
        return result;
    }

    public void setResult(LoginResult result) {
        this.result = result;
    }

    /**
     * An inner class whose flags default to false and whose object fields default to null when the
     * response omits them.
     */
    public class LoginResult {
        private List<String> apiServers;
        private List<String> timservers;
        private boolean noPassword;
        private boolean newUser;
        private OpenImInfo openImInfo;
        private Session session;
        private User user;
        private Author officialUser;
        private IMServer imserver;
        private IMServer imserver2;
        private List<IMServer> imservers;
        /**
         * A raw String array that is returned as the same object, so edits by a caller change this
         * result.
         */
        private String[] mods;
        private Setting settings;

        public List<String> getApiServers() {
            return apiServers;
        }

        public void setApiServers(List<String> apiServers) {
            this.apiServers = apiServers;
        }

        public List<String> getTimservers() {
            return timservers;
        }

        public void setTimservers(List<String> timservers) {
            this.timservers = timservers;
        }

        public boolean isNoPassword() {
            return noPassword;
        }

        public void setNoPassword(boolean noPassword) {
            this.noPassword = noPassword;
        }

        public boolean isNewUser() {
            return newUser;
        }

        public void setNewUser(boolean newUser) {
            this.newUser = newUser;
        }

        public OpenImInfo getOpenImInfo() {
            return openImInfo;
        }

        public void setOpenImInfo(OpenImInfo openImInfo) {
            this.openImInfo = openImInfo;
        }

        public Session getSession() {
            return session;
        }

        public void setSession(Session session) {
            this.session = session;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public Author getOfficialUser() {
            return officialUser;
        }

        public void setOfficialUser(Author officialUser) {
            this.officialUser = officialUser;
        }

        /**
         * Prefers imserver2 whenever it is non-null. If both fields are set, imserver2 is
         * returned; if only imserver is set, imserver is returned; if neither is set, null is
         * returned.
         */
        public IMServer getImserver() {
            if(imserver2 != null){
                return imserver2;
            }else {
                return imserver;
            }
        }

        /**
         * When imserver2 is present, a value set here is not what getImserver returns.
         */
        public void setImserver(IMServer imserver) {
            this.imserver = imserver;
        }

        public String[] getMods() {
            return mods;
        }

        public void setMods(String[] mods) {
            this.mods = mods;
        }

        public Setting getSettings() {
            return settings;
        }

        public void setSettings(Setting settings) {
            this.settings = settings;
        }

        /**
         * Returns the raw field without the fallback applied in getImserver.
         */
        public IMServer getImserver2() {
            return imserver2;
        }

        public void setImserver2(IMServer imserver2) {
            this.imserver2 = imserver2;
        }

        /**
         * The imservers list is separate from the two single fields, and getImserver never
         * consults it.
         */
        public List<IMServer> getImservers() {
            return imservers;
        }

        public void setImservers(List<IMServer> imservers) {
            this.imservers = imservers;
        }
    }
}
