/*
 * Declares an empty class with no fields or methods.
 */
package com.minetia.com.common.widget;

public class NavigationBar {
}
