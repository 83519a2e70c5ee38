/*
 * Declares an empty type with no fields or methods.
 */
package com.android.hshopdata.firebase.entities;

public class WapBean {
}
