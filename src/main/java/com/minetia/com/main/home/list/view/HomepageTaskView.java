/*
 * Declares an empty class in the home list view package that holds no state or behavior.
 */
package com.minetia.com.main.home.list.view;

public class HomepageTaskView {
}
