/*
 * Declares an empty public class that holds no fields, methods or state.
 */
package com.rallefen.ihdoctor.common.bean;

public class HomeBean {
}
