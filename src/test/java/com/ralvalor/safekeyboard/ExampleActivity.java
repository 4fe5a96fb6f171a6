/*
 * Builds a vertical column of four EditText fields in code and connects three of them to the safe
 * keyboard by input type through touch listeners; the fourth is excluded. The listener callbacks
 * only record what they receive in package-visible fields. The tests read those fields after they
 * drive the keyboard.
 */
package com.ralvalor.safekeyboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Example host: an app's Activity that puts the safe keyboard under its fields.
 */
public class ExampleActivity extends Activity {

    EditText letterField;
    EditText symbolField;
    EditText numberField;
    EditText plainField;

    KeyboardUtil keyboardUtil;

    /**
     * Every state that the state-change listener reports, in order, so tests can compare the whole
     * sequence of shows and hides.
     */
    final List<Integer> keyboardStates = new ArrayList<>();
    /**
     * These are the last values passed to the finish listener. They stay at 0 and null until an
     * input finishes.
     */
    int finishedInputType;
    EditText finishedEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        letterField = addField(fields, 1);
        symbolField = addField(fields, 2);
        numberField = addField(fields, 3);
        plainField = addField(fields, 4);
        setContentView(fields);

        // Created after setContentView. The tests expect its keyboard layout to be the last child
        // of the content frame, after these fields.
        keyboardUtil = new KeyboardUtil(this);
        letterField.setOnTouchListener(new SafeKeyboardTouchListener(keyboardUtil, KeyboardUtil.INPUTTYPE_LETTER));
        symbolField.setOnTouchListener(new SafeKeyboardTouchListener(keyboardUtil, KeyboardUtil.INPUTTYPE_SYMBOL));
        numberField.setOnTouchListener(new SafeKeyboardTouchListener(keyboardUtil, KeyboardUtil.INPUTTYPE_NUMBER));
        // The plain field gets no touch listener and is excluded instead. The tests expect
        // touching it to hide the safe keyboard.
        keyboardUtil.excludeEditText(plainField);
        keyboardUtil.setInputOverListener(new KeyboardUtil.InputFinishListener() {
            @Override
            public void inputHasOver(int inputType, EditText keyboardEditText) {
                finishedInputType = inputType;
                finishedEditText = keyboardEditText;
            }
        });
        keyboardUtil.setKeyBoardStateChangeListener(new KeyboardUtil.KeyBoardStateChangeListener() {
            @Override
            public void KeyBoardStateChange(int keyboardState, EditText keyboardEditText) {
                keyboardStates.add(keyboardState);
            }
        });
        // Shuffling is on for every test by default. shuffleMovesOnlyCharacterKeys turns it off to
        // compare against the unshuffled layout.
        keyboardUtil.setShuffleKeys(true);
    }

    private EditText addField(LinearLayout fields, int id) {
        EditText field = new EditText(this);
        field.setId(id);
        fields.addView(field);
        return field;
    }
}
