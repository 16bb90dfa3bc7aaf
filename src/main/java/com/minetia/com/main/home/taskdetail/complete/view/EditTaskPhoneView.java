/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

public class EditTaskPhoneView {
}
