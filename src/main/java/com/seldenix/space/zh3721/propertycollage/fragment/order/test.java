/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.order;

public class test {
}
