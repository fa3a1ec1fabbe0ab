/*
 * Replaces the view's text with a live view of it in which every position reads '*'. The length
 * follows the source, which is referenced rather than copied.
 */
package com.welvitix.base.framework.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows every character of a password as '*'.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskSequence(source);
    }

    private static class AsteriskSequence implements CharSequence {
        private final CharSequence mSource;

        AsteriskSequence(CharSequence source) {
            mSource = source;
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public char charAt(int index) {
            // Ignores both the index and the source, so no character is ever shown, not even the
            // one just typed.
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new AsteriskSequence(mSource.subSequence(start, end));
        }

        @Override
        public String toString() {
            // Builds one '*' per source character: a 3-character password gives "***".
            StringBuilder sb = new StringBuilder(length());
            for (int i = 0; i < length(); i++) {
                sb.append('*');
            }
            return sb.toString();
        }
    }
}
