package com.dorbebex.global.common.entities;

/**
 * Marks the home screen (SeldeBexWapActivity) as the index page of the app.
 */
public interface IndexConstants {
}
