/*
 * Defines a bean type with no fields or methods, so its instances carry no data.
 */
package com.seldenix.space.zh3721.propertycollage.bean.offlineactivity;

public class OfflineActivityTopBean {
}
