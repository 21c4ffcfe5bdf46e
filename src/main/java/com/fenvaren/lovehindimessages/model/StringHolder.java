/*
 * Mutable wrapper around a single String, read and replaced through its getter and setter.
 */
package com.fenvaren.lovehindimessages.model;

public class StringHolder {

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    String text;
}
