/*
 * Adds an in-app keyboard panel to an activity's content frame and shows it instead of the system
 * input method for chosen EditText fields. A show goes through showKeyBoardLayout, which hides the
 * system keyboard and stops it from opening on focus. It then builds the letter, symbol or number
 * Keyboard for inputType, shuffles its keys if asked, and binds it to the view. The shared action
 * listener writes key presses into editText, switches layouts on special codes and reports the
 * done key. The fields editText, inputType and keyboardState link these steps, and
 * hideSafeKeyboard resets them.
 */
package com.ralvalor.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 键盘帮助类
 *
 */
public class KeyboardUtil {


    private Activity activity;

    private SafeKeyBoardView keyboardView;

    private View keyBoardLayout;

    private EditText editText;

    /**
     * Type used by the next rebuild. It starts as the number layout and each showKeyBoardLayout
     * call that gets past its change check overwrites it.
     */
    private int inputType = INPUTTYPE_NUMBER;

    /**
     * True while letterKeyboard shows capitals. shiftKey flips it, and letter rebuilds and
     * layout-switch keys set it back to false.
     */
    private boolean isupper = false;

    private InputFinishListener inputOver;

    private KeyBoardStateChangeListener keyBoardStateChangeListener;

    public static final int INPUTTYPE_LETTER = 6;
    public static final int INPUTTYPE_SYMBOL = 7;
    public static final int INPUTTYPE_NUMBER = 8;

    /**
     * These are static, so all instances share them. initInputType makes a new one each time its
     * type is shown, and shuffleKeys compares against them by identity to choose which keys to
     * move.
     */
    static Keyboard letterKeyboard;
    static Keyboard symbolKeyboard;
    static Keyboard numberKeyboard;

    /**
     * The Keyboard most recently bound to the view, returned by getKeyBoardType.
     */
    private static Keyboard keyboard;

    private boolean isShuffleKeys;

    public static final int KEYBOARD_SHOW = 1;

    public static final int KEYBOARD_HIDE = 2;

    /**
     * Starts hidden to match the panel, which is inflated as GONE. State listeners fire only when
     * this value changes between the two states.
     */
    private int keyboardState = KEYBOARD_HIDE;


    private int keyboardHeight;

    /**
     * The content FrameLayout becomes the panel's parent, so the panel sits over the activity's
     * content, pinned to the bottom.
     */
    public KeyboardUtil(@NonNull Activity activity) {
        this.activity = activity;
        FrameLayout rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        initKeyBoardLayout(rootView);
    }

    public void setInputOverListener(InputFinishListener onSureListener) {
        this.inputOver = onSureListener;
    }

    /**
     * 获取现在的键盘类型
     *
     * @return
     */
    static Keyboard getKeyBoardType() {
        return keyboard;
    }


    private void initKeyBoardLayout(FrameLayout rootView) {
        LayoutInflater inflater = LayoutInflater.from(activity);


        // attachToRoot is false so the layout params can be adjusted before addView puts the panel
        // into the frame.
        keyBoardLayout = inflater.inflate(R.layout.layout_keyboard, rootView, false);
        //默认情况下隐藏键盘
        keyBoardLayout.setVisibility(View.GONE);
        //设置颜色
        keyBoardLayout.setBackgroundColor(activity.getResources().getColor(R.color.product_list_bac));

        this.initKeyBoardLayoutParams((LinearLayout) keyBoardLayout);

        rootView.addView(keyBoardLayout);
    }

    private void initKeyBoardLayoutParams(LinearLayout layoutView) {

        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        // Heights are fractions of the screen height. For example, a 2000 px screen gives a 782 px
        // panel (2000 * 0.391, truncated) and a 120 px title bar.
        this.keyboardHeight = (int) (screenHeight * SIZE.KEYBOARD_HEIGHT);

        RelativeLayout topLayout = layoutView.findViewById(R.id.keyboard_view_top_rl);
        ImageView mIVClose = layoutView.findViewById(R.id.iv_close);
        mIVClose.setOnClickListener(new finishListener());
        // If the title area has no params yet it gets new ones at the title height; otherwise only
        // its height is changed.
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        if (topLayoutParams == null) {
            int height = (int) (screenHeight * SIZE.KEYBOARD_TITLE_HEIGHT);
            topLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            topLayoutParams.height = (int) (screenHeight * SIZE.KEYBOARD_TITLE_HEIGHT);
        }

        // Inflating against a parent usually gives the root FrameLayout params already, so the
        // else branch only sets height and gravity. Either way the panel is full width,
        // keyboardHeight tall and at the bottom.
        FrameLayout.LayoutParams keyboardLayoutParams = (FrameLayout.LayoutParams) layoutView.getLayoutParams();
        if (keyboardLayoutParams == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.keyboardHeight);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutView.setLayoutParams(layoutParams);
        } else {
            keyboardLayoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * SIZE.KEYBOARD_HEIGHT);
            keyboardLayoutParams.gravity = Gravity.BOTTOM;
        }
    }


    /**
     * 使Edittext的事件生效。
     *
     * @param editText
     */
    boolean setKeyBoardCursorNew(EditText editText) {

        // Stores the target field. Returns true only when the system keyboard was actually hidden,
        // and showKeyBoardLayout uses that result to delay the panel.
        this.editText = editText;

        boolean stateChange = false;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //判断当前键盘状态
        boolean isOpen = imm.isActive();
        // This only tries to hide. The return value of hideSoftInputFromWindow, not isActive,
        // decides whether a hide happened.
        if (isOpen) {
            //如果打开状态则关闭键盘
            stateChange = imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

        // Chooses the method name by SDK level so that focusing the field no longer opens the
        // system keyboard. When no name applies, the field is set to TYPE_NULL instead.
        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Method setShowSoftInputOnFocus;
            try {
                // getMethod finds public methods only. A missing method falls back to TYPE_NULL,
                // but the other failures only print and leave the field unchanged.
                setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return stateChange;
    }

    public void hideSystemKeyBoard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the panel's window token, so this works even when no field is focused.
        imm.hideSoftInputFromWindow(keyBoardLayout.getWindowToken(), 0);
    }

    public void hideAllKeyBoard() {
        hideSystemKeyBoard();
        hideSafeKeyboard();
    }

    public int getInputType() {
        return inputType;
    }

    public int getKeyboardState() {
        return keyboardState;
    }

    EditText getEditText() {
        return editText;
    }

    /**
     * 这个方法调用之后，点击这些输入框时会隐藏安全键盘（会替换它们原有的TouchListener）。
     *
     * @param editTexts
     */
    public void excludeEditText(EditText... editTexts) {
        // Each listed field hides the panel on finger up, once right away and again 300 ms later.
        // It returns false so the field still handles the touch normally.
        for (EditText editText : editTexts) {
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideSafeKeyboard();
                            }
                        }, 300);

                        // editText is set first so the hide reports this field to the state
                        // listener; hideSafeKeyboard then clears it to null.
                        KeyboardUtil.this.editText = (EditText) v;
                        KeyboardUtil.this.hideSafeKeyboard();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 执行键盘舒适化处理
     */
    public interface KeyBoardStateChangeListener {
        /**
         * 隐藏或者弹出键盘的控件
         *
         * @param keyboardState    键盘状态显示或者隐藏
         * @param keyboardEditText 键盘输入控件
         */
        void KeyBoardStateChange(int keyboardState, EditText keyboardEditText);
    }

    /**
     * Called by the done key with the inputType and field that were active just before the panel
     * was hidden.
     */
    public interface InputFinishListener {

        /**
         * 输入结束事件
         *
         * @param inputType    当前键盘代码
         * @param keyboardEditText 键盘输入控件
         */
        void inputHasOver(int inputType, EditText keyboardEditText);
    }

    /**
     * Handler for the close button. It hides the panel without calling InputFinishListener.
     */
    class finishListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            KeyboardUtil.this.hideSafeKeyboard();
        }
    }

    /**
     * One listener is shared by all three layouts. Every callback works on the current editText
     * and inputType fields.
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
            // Keys that output text insert the whole string at the cursor. Nothing happens when no
            // field is bound.
            if (editText == null) return;
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            editable.insert(start, text);
        }

        @Override
        public void onRelease(int primaryCode) {

            // On the letter and symbol layouts, turns the preview back on after shift, since
            // onPress turned it off.
            if(inputType!=INPUTTYPE_NUMBER){
                if (primaryCode==Keyboard.KEYCODE_SHIFT)
                    keyboardView.setPreviewEnabled(true);
            }

        }

        @Override
        public void onPress(int primaryCode) {

            // The number layout never shows a preview. On the other layouts, the codes listed
            // below get no preview popup and every other key does.
            if(inputType!=INPUTTYPE_NUMBER){
                // 功能键（完成、切换键盘、空格等）不显示预览
                if (primaryCode==Keyboard.KEYCODE_SHIFT||primaryCode==Keyboard.KEYCODE_DELETE
                        ||primaryCode==123123
                        ||primaryCode==456456||primaryCode==789789
                        ||primaryCode==32){

                    keyboardView.setPreviewEnabled(false);
                }else{

                    keyboardView.setPreviewEnabled(true);
                }
            }else{
                keyboardView.setPreviewEnabled(false);
            }
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Cursor position is read before dispatch. Inserts and deletes happen at this
            // position.
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            // KEYCODE_CANCEL is used as "done". hideSafeKeyboard clears editText, so the field is
            // kept for the listener.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                EditText finishedEditText = editText;
                hideSafeKeyboard();
                //结束事件
                if (inputOver != null) {
                    inputOver.inputHasOver(inputType, finishedEditText);
                }
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Removes the one char before the cursor. At position 0 or on empty text nothing
                // changes, and with a selection the char before its start is removed.
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                // shiftKey changes the key objects in place. Setting the keyboard again makes the
                // view redraw the new labels.
                shiftKey();
                keyboardView.setKeyboard(letterKeyboard);
            } else if (primaryCode == 0) {

            } else {

//                可以添加特殊按键功能

                // 123123: 数字键盘，456456: 字母键盘，789789: 符号键盘
                if (primaryCode == 123123){
                    // Layout switches keep the same field. Because the type changed,
                    // showKeyBoardLayout rebuilds the layout while the panel stays shown.
                    isupper = false;
                    showKeyBoardLayout(editText, KeyboardUtil.INPUTTYPE_NUMBER);
                } else if (primaryCode == 456456){
                    isupper = false;
                    showKeyBoardLayout(editText, KeyboardUtil.INPUTTYPE_LETTER);
                } else if (primaryCode == 789789){
                    isupper = false;
                    showKeyBoardLayout(editText, KeyboardUtil.INPUTTYPE_SYMBOL);
                } else {
                    // Any other code is inserted as one char. For example, code 97 inserts "a" at
                    // the cursor.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }
        }
    };

    /**
     * Flips the case of every single-letter key on letterKeyboard. codes[0] moves by 32 to match
     * the new label, since onKey inserts the code as a char; for example, 97 for a becomes 65 for
     * A.
     */
    private void shiftKey() {
        List<Keyboard.Key> keylist = letterKeyboard.getKeys();
        if (isupper) {//大写切换小写
            isupper = false;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        } else {//小写切换大写
            isupper = true;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }

    }

    /**
     * Binds keyboardView to the view with the given id. Letters and symbols share one view and
     * numbers use the other.
     */
    private void initKeyBoard(int keyBoardViewID) {

        keyboardView = keyBoardLayout.findViewById(keyBoardViewID);
        keyboardView.setEnabled(true);

        keyboardView.setOnKeyboardActionListener(listener);

        // Consumes MOVE events so drags do not reach KeyboardView's own touch handling; all other
        // actions still reach it.
        keyboardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置要启用的键盘
     */
    private void initInputType() {

        // Each show builds a new Keyboard from XML, so a shuffle or shift case never carries over
        // from an earlier show.
        if (inputType == INPUTTYPE_LETTER) {
            initKeyBoard(R.id.keyboard_view_letter_symbol);
            keyboardView.setPreviewEnabled(true);
            letterKeyboard = new Keyboard(activity,R.xml.layout_letter);
            isupper = false;
            setMyKeyBoard(letterKeyboard);
        } else if (inputType == INPUTTYPE_SYMBOL) {
            initKeyBoard(R.id.keyboard_view_letter_symbol);
            keyboardView.setPreviewEnabled(true);
            symbolKeyboard = new Keyboard(activity,R.xml.layout_symbol);
            setMyKeyBoard(symbolKeyboard);
        } else if (inputType == INPUTTYPE_NUMBER) {
            initKeyBoard(R.id.keyboard_view_number);
            /**
             * 数字键盘不需要显示预览
             */
            keyboardView.setPreviewEnabled(false);
            numberKeyboard = new Keyboard(activity,R.xml.layout_number);
            setMyKeyBoard(numberKeyboard);
        }
    }

    /**
     * 设置键盘
     *
     * @param newkeyboard
     */
    private void setMyKeyBoard(Keyboard newkeyboard) {
        // shuffleKeys can only recognize this instance because initInputType first stored it in
        // the matching static field.
        keyboard = newkeyboard;
        if (this.isShuffleKeys) {
            shuffleKeys(keyboard);
        }
        keyboardView.setKeyboard(newkeyboard);
    }

    public void hideSafeKeyboard() {

        // Only a shown panel is hidden and reported. State and field are reset even when the panel
        // is already hidden, so repeated calls fire the listener once.
        if (keyboardState == KEYBOARD_SHOW) {
            if (keyBoardLayout != null) {
                keyBoardLayout.setVisibility(View.GONE);
            }
            if (keyboardView != null) {
                keyboardView.setVisibility(View.INVISIBLE);
            }

            //键盘状态显示或隐藏回调键盘舒适化控件显示或隐藏事件
            if(keyBoardStateChangeListener !=null)
                keyBoardStateChangeListener.KeyBoardStateChange(KEYBOARD_HIDE, editText);
        }
        keyboardState = KEYBOARD_HIDE;

        // With no bound field, onText ignores input until showKeyBoardLayout binds a field again.
        editText = null;
    }


    /**
     * 为指定输入框显示指定类型的安全键盘
     */
    void showKeyBoardLayout(final EditText keyboardEditText, int inputType) {
        // 输入框、显示状态和键盘类型都没有变化时不做处理
        if (!keyboardEditText.equals(this.editText) || keyboardState != KEYBOARD_SHOW ||  this.inputType!=inputType) {
            // Runs only when the field, the type or the visibility differs; tapping the shown
            // field with the same type does nothing. If the system keyboard was just closed, the
            // panel appears 400 ms later.
            this.inputType = inputType;
            boolean systemKeyboardHidden = setKeyBoardCursorNew(keyboardEditText);
            // 如果刚关闭了系统键盘，延时显示
            if (systemKeyboardHidden) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // setKeyBoardCursorNew set editText; a hide or another field in the delay changed it
                        if (keyboardEditText.equals(editText)) {
                            show(keyboardEditText);
                        }
                    }
                },400);
            } else {
                show(keyboardEditText);
            }
        }
    }


    /**
     * Order matters: bind the field, show the panel, hide the view while initInputType swaps in
     * the layout, then show the view. The listener hears SHOW only on a change from hidden to
     * shown.
     */
    private void show(EditText editText) {
        this.editText = editText;
        if (keyBoardLayout != null) {
            keyBoardLayout.setVisibility(View.VISIBLE);
        }
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
        initInputType();
        keyboardView.setVisibility(View.VISIBLE);

        if(keyBoardStateChangeListener !=null && keyboardState == KEYBOARD_HIDE)
            keyBoardStateChangeListener.KeyBoardStateChange(KEYBOARD_SHOW, editText);
        keyboardState = KEYBOARD_SHOW;
    }

    /**
     * True only for a one-char string that is a Latin letter in either case. For example, "Q"
     * passes, while "Qw" and "1" do not.
     */
    private boolean isLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String wordStr = "abcdefghijklmnopqrstuvwxyz";
        return str.length() == 1 && wordStr.contains(str.toLowerCase());
    }

    /**
     * Same test for one ASCII digit, and isSymbol below does it for its listed punctuation. These
     * three checks decide which keys shuffleKeys moves.
     */
    private boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String wordStr = "0123456789";
        return str.length() == 1 && wordStr.contains(str);
    }

    private boolean isSymbol(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String wordStr = "!@#$%^&*()'\"=_:;?~|+-\\/[]{},.<>`";
        return str.length() == 1 && wordStr.contains(str);
    }

    /**
     * 获得键盘的高度
     *
     * @return
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }


    /**
     * 设置键盘舒适化处理事件
     *
     * @param keyBoardStateChangeListener
     */
    public void setKeyBoardStateChangeListener(KeyBoardStateChangeListener keyBoardStateChangeListener) {
        this.keyBoardStateChangeListener = keyBoardStateChangeListener;
    }


    /**
     * 打乱按键的位置
     *
     * @param
     */
    private void shuffleKeys(Keyboard keyboard) {
        // Collects only the keys whose label is a single letter, digit or listed symbol, matching
        // the keyboard's kind. Keys with other or empty labels stay where they are.
        if (keyboard==null)
            return;
        List<Keyboard.Key> keys =keyboard.getKeys();
        List<Keyboard.Key> toShuffleKeys = new ArrayList<>();
        List<KeyModel>  keyModels = new ArrayList<>();

        // Identity checks against the static fields choose the filter. A Keyboard that matches
        // none leaves both lists empty, and nothing moves.
        if (keyboard == letterKeyboard) {
            //筛选出需要乱序的按键
            for (Keyboard.Key key : keys) {
                final boolean keepInPlace = (TextUtils.isEmpty(key.label)) || !isLetter(key.label.toString());
                if (keepInPlace) {
                    continue;
                }
                toShuffleKeys.add(key);
                keyModels.add(new KeyModel(key));
            }
        }

        if (keyboard == numberKeyboard) {
            //筛选出需要乱序的按键
            for (Keyboard.Key key : keys) {
                final boolean keepInPlace = (TextUtils.isEmpty(key.label)) || !isNumber(key.label.toString());
                if (keepInPlace) {
                    continue;
                }
                toShuffleKeys.add(key);
                keyModels.add(new KeyModel(key));
            }
        }

        if (keyboard == symbolKeyboard) {
            //筛选出需要乱序的按键
            for (Keyboard.Key key : keys) {
                final boolean keepInPlace = (TextUtils.isEmpty(key.label)) || !isSymbol(key.label.toString());
                if (keepInPlace) {
                    continue;
                }
                toShuffleKeys.add(key);
                keyModels.add(new KeyModel(key));
            }
        }

        //打乱key
        Collections.shuffle(keyModels, new SecureRandom());

        // Values are shuffled, not key positions. Each collected key keeps its place and size but
        // takes the code, label and text of a randomly chosen collected key; for example, the key
        // in the 1 spot may now show and insert 7.
        int size = toShuffleKeys.size();
        //重新设置key
        for (int i = 0; i < size; i++) {
            Keyboard.Key key =toShuffleKeys.get(i);
            KeyModel keyModel=keyModels.get(i);
            //重置key的属性
            key.codes[0] = keyModel.getCode();
            key.label = keyModel.getLabel();
            key.text =  keyModel.getText();
        }
    }

    /**
     * 是否打乱按键的位置
     *
     * @param enable
     */
    public void setShuffleKeys(boolean enable) {
        // Applies from the next show, when setMyKeyBoard binds a freshly built layout; the layout
        // shown now is not reshuffled.
        this.isShuffleKeys = enable;
    }
}
