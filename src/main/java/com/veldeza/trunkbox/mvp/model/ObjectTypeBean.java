/*
 * Lists the goods types the server offers, each an id with a display value, all read-only.
 */
package com.veldeza.trunkbox.mvp.model;

import java.util.List;

/**
 * The goods types.
 */
public class ObjectTypeBean {

    private List<TypeBean> type;

    public List<TypeBean> getType() {
        return type;
    }

    public static class TypeBean {

        /**
         * The id is what gets sent back to the server; val is the text shown to the user.
         */
        private String id;
        private String val;

        public String getId() {
            return id;
        }

        public String getVal() {
            return val;
        }
    }
}
