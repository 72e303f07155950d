/*
 * Login reply whose data carries the session token and the user id as strings.
 */
package com.velmerex.water.bean;

public class UserBean extends BaseBean<UserBean.DataBean> {

    public static class DataBean {
        private String token;
        private String uid;

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }
    }
}
