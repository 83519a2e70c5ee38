package com.android.hshopdata.utils;

import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Checks form input and marks a failed field: the hint shows in its error text view and its
 * underline is put in the selected state (the layout's selector draws the error colour).
 */
public class InputCheckUtils {

    private InputCheckUtils() {
    }

    /**
     * True when the trimmed text is not empty.
     */
    public static boolean isNotEmpty(EditText editText, TextView errorView, String hint, View line) {
        boolean pass = editText.getText().toString().trim().length() > 0;
        showResult(pass, errorView, hint, line);
        return pass;
    }

    /**
     * True when the trimmed text has between minLength and maxLength characters.
     */
    public static boolean isRightLength(EditText editText, TextView errorView, int minLength, int maxLength,
                                        String hint, View line) {
        int length = editText.getText().toString().trim().length();
        boolean pass = length >= minLength && length <= maxLength;
        showResult(pass, errorView, hint, line);
        return pass;
    }

    private static void showResult(boolean pass, TextView errorView, String hint, View line) {
        if (pass) {
            errorView.setVisibility(View.INVISIBLE);
        } else {
            errorView.setText(hint);
            errorView.setVisibility(View.VISIBLE);
        }
        if (line != null) {
            line.setSelected(!pass);
        }
    }

    /**
     * Shows typed capital letters A-Z as lower case; the text itself keeps what was typed.
     */
    public static class LowCaseTransform extends ReplacementTransformationMethod {
        private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();

        @Override
        protected char[] getOriginal() {
            return UPPER;
        }

        @Override
        protected char[] getReplacement() {
            return LOWER;
        }
    }
}
