package com.android.hshopdata.bean.uikit;

/**
 * An answer to a subscription question, sent with a newsletter subscription. No caller fills one
 * yet, so it declares no field.
 */
public class AnswerInfo {
}
