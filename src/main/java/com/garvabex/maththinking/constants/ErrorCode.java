/*
 * Enumerates result codes with their numbers, 0, 400001 and -100. toString renders that number as
 * text, so TOKEN_EXPIRE prints "400001", and toInt returns it raw.
 */
package com.garvabex.maththinking.constants;

public enum ErrorCode {
    SUCCESS(0),
    TOKEN_EXPIRE(400001),
    ERROR(-100);
    private int result;

    ErrorCode(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return String.valueOf(result);
    }

    public int toInt() {
        return result;
    }
}
