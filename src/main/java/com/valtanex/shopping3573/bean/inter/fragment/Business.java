/*
 * Holds a position's home page: a poster URL, a string kept as sent, and the store classes, each a
 * picture and a name; BusinessFragment lists the classes in its top tab and shares the poster.
 */
package com.valtanex.shopping3573.bean.inter.fragment;

import java.util.List;

/**
 * The home page of a position, as the server sends it (filled by Gson).
 */
public class Business {
    /**
     * Field names are the JSON keys, so renaming one stops it being filled; a missing key leaves
     * null.
     */
    private String index_coupon_tishi_xing;
    private String index_haibao_url;
    private List<StoreClassListBean> store_class_list;

    public String getIndex_coupon_tishi_xing() {
        return index_coupon_tishi_xing;
    }

    public String getIndex_haibao_url() {
        return index_haibao_url;
    }

    public List<StoreClassListBean> getStore_class_list() {
        return store_class_list;
    }

    public static class StoreClassListBean {
        private String sc_pic;
        private String sc_name;

        public String getSc_pic() {
            return sc_pic;
        }

        public String getSc_name() {
            return sc_name;
        }
    }
}
