/*
 * Three-level tree of province, city and county. The getters and setters let a JSON reader fill it
 * by name. Provinces carry only a name, while cities and counties also carry a string id.
 * getCounty can be null, so code walking the tree must check it before iterating.
 */
package com.weldabex.qdjy.activity.myself.bean;

import java.util.List;

/**
 * One province of the region list in assets/locationinfo.txt, with its cities and each city's
 * counties. A city without counties has no "county" list (null).
 */
public class LocationBean {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public static class CityBean {

        private String name;
        private String id;
        private List<CountyBean> county;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<CountyBean> getCounty() {
            return county;
        }

        public void setCounty(List<CountyBean> county) {
            this.county = county;
        }

        /**
         * Static nesting, like CityBean, means instances can be created without an enclosing
         * object.
         */
        public static class CountyBean {

            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
