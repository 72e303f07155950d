/*
 * Reply of the water index call. Its data holds an id, an int named completed, and a list of
 * entries.
 */
package com.velmerex.water.bean;

import java.util.List;

public class IndexBean extends BaseBean<IndexBean.DataBean> {

    public static class DataBean {
        private String id;
        private int completed;
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public int getCompleted() {
            return completed;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each entry has an int quantity and keeps waterTime as the server's text, unparsed.
         */
        public static class ListBean {
            private int quantity;
            private String waterTime;

            public int getQuantity() {
                return quantity;
            }

            public String getWaterTime() {
                return waterTime;
            }
        }
    }
}
