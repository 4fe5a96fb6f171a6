/*
 * A KeyboardView subclass that only passes the context and XML attributes through, so layouts can
 * inflate it.
 */
package com.ralvalor.safekeyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 安全键盘控件，layout_keyboard.xml 中的字母符号键盘和数字键盘
 */
public class SafeKeyBoardView extends KeyboardView {

    public SafeKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
