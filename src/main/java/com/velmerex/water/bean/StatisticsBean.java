/*
 * Reply of the statistics call with three int figures; as ints, the averages carry no fractional
 * part.
 */
package com.velmerex.water.bean;

public class StatisticsBean extends BaseBean<StatisticsBean.DataBean> {

    public static class DataBean {
        private int countDay;
        private int cumberAverage;
        private int waterAverage;

        public int getCountDay() {
            return countDay;
        }

        public int getCumberAverage() {
            return cumberAverage;
        }

        public int getWaterAverage() {
            return waterAverage;
        }
    }
}
