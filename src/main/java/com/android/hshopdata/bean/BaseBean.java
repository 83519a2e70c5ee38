/*
 * Empty base type with no fields or methods of its own.
 */
package com.android.hshopdata.bean;

public class BaseBean {
}
