/*
 * Holds one key's code, label and text, built from a platform Keyboard.Key or from a code and a
 * label, so these values can be moved between keys while the key objects stay in place.
 */
package com.ralvalor.safekeyboard;

import android.inputmethodservice.Keyboard;

public class KeyModel {
    private int code;
    private CharSequence label;
    private CharSequence text;

    public KeyModel(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public KeyModel(Keyboard.Key key) {
        // Only the first entry of codes is kept, and any alternate codes on the key are not
        // copied.
        this.code = key.codes[0];
        this.label = key.label;
        this.text = key.text;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CharSequence getLabel() {
        return label;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "KeyModel{" + "code=" + code + ", label=" + label + ", text=" + text + '}';
    }
}
