/*
 * Fractions of screen height that size the keyboard panel and its title bar.
 */
package com.ralvalor.safekeyboard;

class SIZE {

    //默认整个键盘占屏幕高度的比例
    static final float KEYBOARD_HEIGHT = 0.391f;
    //默认键盘上部分的提示和关闭区域高度
    static final float KEYBOARD_TITLE_HEIGHT = 0.06f;


}
