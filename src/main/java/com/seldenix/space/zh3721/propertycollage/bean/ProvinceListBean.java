/*
 * Models a three-level region tree. Each top-level entry has a value, display text and a list of
 * ChildrenBeanX entries, and each of those holds ChildrenBean leaves with the same value and text
 * pair. Only the outer two levels carry a children list, so the innermost level ends the tree.
 * Lists are stored and returned by reference and are null until set.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

import java.util.List;

/** 省/市/区 */
public class ProvinceListBean {
    private String value;
    private String text;
    /**
     * Null until set, so code walking the tree must check it before iterating.
     */
    private List<ChildrenBeanX> children;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    /**
     * The middle level of the tree, nested inside the top-level entry, with its own value, text
     * and leaf list.
     */
    public static class ChildrenBeanX {
        private String value;
        private String text;
        private List<ChildrenBean> children;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * The leaf level has no children field, so a walk over the tree stops here.
         */
        public static class ChildrenBean {
            private String value;
            private String text;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
