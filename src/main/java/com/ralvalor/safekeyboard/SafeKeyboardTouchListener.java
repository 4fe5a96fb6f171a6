/*
 * Touch listener for an EditText. On finger up it asks KeyboardUtil to show the keyboard of the
 * stored type for the touched field, and it always returns false so the field still handles the
 * touch.
 */
package com.ralvalor.safekeyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 编辑框的TouchListener，点击时弹出安全键盘
 *
 */
public class SafeKeyboardTouchListener implements View.OnTouchListener{
    private KeyboardUtil keyboardUtil;
    /**
     * Passed on as the inputType, so it is meant to be one of KeyboardUtil's INPUTTYPE constants.
     */
    private int keyboardType = 1;
    private int scrollTo = -1;

    public SafeKeyboardTouchListener(KeyboardUtil keyboardUtil, int keyboardType, int scrollTo) {
        this.keyboardUtil = keyboardUtil;
        this.keyboardType = keyboardType;
        this.scrollTo = scrollTo;
    }

    public SafeKeyboardTouchListener(KeyboardUtil keyboardUtil, int keyboardType) {
        this.keyboardUtil = keyboardUtil;
        this.keyboardType = keyboardType;
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // A field with a different view id, or no bound field, shows the panel. Touching the
            // bound field again only turns off the system keyboard for it again.
            if (keyboardUtil != null &&  keyboardUtil.getEditText()!=null && v.getId() != keyboardUtil.getEditText().getId()) {
                keyboardUtil.showKeyBoardLayout((EditText) v, this.keyboardType);
            } else if(keyboardUtil != null &&  keyboardUtil.getEditText()==null){
                keyboardUtil.showKeyBoardLayout((EditText) v, this.keyboardType);
            } else if(keyboardUtil != null){
                keyboardUtil.setKeyBoardCursorNew((EditText) v);
            }
        }
        return false;
    }
}
