/*
 * Declares an empty type with no fields or methods, so its instances carry no state.
 */
package com.seldenix.space.zh3721.propertycollage.bean.goods;

public class ProductDescribeBean {
}
