/*
 * Gson model for a three-level goods category tree: each top class has an id, a name and a
 * second-level list; second-level entries carry only a name and a third-level list; third-level
 * entries have an id and a name.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 店铺分类 大类
 */
public class ShopSortBean {

    @SerializedName("datas")
    public List<SHopSortClass> datas;

    public static class SHopSortClass {

        @SerializedName("gc_id")
        public String gcId;
        /**
         * The same gc_name key fills className at every level.
         */
        @SerializedName("gc_name")
        public String className;
        @SerializedName("class_2")
        public List<SHopSortSubClass> subClasses;

        public static class SHopSortSubClass {

            @SerializedName("gc_name")
            public String className;
            @SerializedName("class_3")
            public List<SHopSortSubSubClass> subClasses;

            public static class SHopSortSubSubClass {

                @SerializedName("gc_id")
                public String classId;
                @SerializedName("gc_name")
                public String className;
            }
        }
    }
}
