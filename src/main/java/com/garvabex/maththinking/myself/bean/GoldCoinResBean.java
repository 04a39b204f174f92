/*
 * Holds the nested shapes of the gold-coin log: a day group with its date as a nullable Long, a
 * display label, the day's total and its entries, and an entry with a description and a count.
 */
package com.garvabex.maththinking.myself.bean;

import java.util.List;

/**
 * A page of the gold-coin log (goldLog/api/getGoldList): one group per day, newest first.
 */
public class GoldCoinResBean {

    public static class GoldCoinGroupItem {
        private Long date;
        private String dateInfo;
        /**
         * dailyTotal is read as given; nothing here sums the entries' counts.
         */
        private int dailyTotal;
        private List<GoldCoinItem> goldCoinItemList;

        public Long getDate() {
            return date;
        }

        public String getDateInfo() {
            return dateInfo;
        }

        public int getDailyTotal() {
            return dailyTotal;
        }

        public List<GoldCoinItem> getGoldCoinItemList() {
            return goldCoinItemList;
        }
    }

    public static class GoldCoinItem {
        private String description;
        private int count;

        public String getDescription() {
            return description;
        }

        public int getCount() {
            return count;
        }
    }
}
