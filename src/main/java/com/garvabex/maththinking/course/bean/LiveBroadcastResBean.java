/*
 * Read-only reply listing lives. Each LivesBean pairs the courses it covers, by class and unit id,
 * with an Info holding liveId and liveUrl. Any list or nested object is null when its JSON key is
 * missing.
 */
package com.garvabex.maththinking.course.bean;

import java.util.List;

public class LiveBroadcastResBean {

    private List<LivesBean> lives;

    public List<LivesBean> getLives() {
        return lives;
    }

    public static class LivesBean {
        private List<CoursesBean> courses;
        private Info info;

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public Info getInfo() {
            return info;
        }

        /**
         * The ids are long, so values beyond the int range are kept intact.
         */
        public static class CoursesBean {
            private long classId;
            private long unitId;

            public long getClassId() {
                return classId;
            }

            public long getUnitId() {
                return unitId;
            }
        }

        public static class Info {
            private String liveId;
            private String liveUrl;

            public String getLiveId() {
                return liveId;
            }

            public String getLiveUrl() {
                return liveUrl;
            }
        }
    }
}
