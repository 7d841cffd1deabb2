/*
 * Stand-in for daimajia's swipe Attributes: the modes of the item manager.
 */
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}
