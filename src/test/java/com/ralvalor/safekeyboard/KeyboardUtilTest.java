/*
 * Robolectric tests that drive KeyboardUtil through ExampleActivity with synthetic touch events.
 * They check the keyboard's placement and size, which view shows for each field type, typing at
 * the cursor, shift, switching, hiding, exclusion, shuffling and the delayed show. Each test gets
 * a fresh activity from setUp and reads KeyboardUtil state along with the values the activity's
 * listeners recorded. The helpers require exactly one of the two keyboard views to be visible.
 * They press keys by tapping the centre of each key, so taps go through the real KeyboardView
 * touch handling.
 */
package com.ralvalor.safekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardUtilTest {

    private ExampleActivity activity;
    private KeyboardUtil keyboardUtil;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so onCreate has built the fields and the keyboard
        // before each test.
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        keyboardUtil = activity.keyboardUtil;
    }

    @Test
    public void attachAddsHiddenKeyboardAtBottom() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The keyboard layout is expected to be the last child of the content frame, after the
        // activity's own fields.
        View layout = content.getChildAt(content.getChildCount() - 1);
        assertTrue(layout instanceof LinearLayout);
        assertEquals(View.GONE, layout.getVisibility());
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        // The height is 39.1% of the screen height, truncated to int. For a 1920-pixel screen,
        // 1920 * 0.391 = 750.72 gives 750, and the 6% top bar gives 115.
        assertEquals((int) (screenHeight * 0.391f), params.height);
        assertEquals(params.height, keyboardUtil.getKeyboardHeight());
        assertEquals((int) (screenHeight * 0.06f),
                layout.findViewById(R.id.keyboard_view_top_rl).getLayoutParams().height);
        assertEquals(KeyboardUtil.KEYBOARD_HIDE, keyboardUtil.getKeyboardState());
    }

    @Test
    public void touchShowsKeyboardOfFieldType() {
        touch(activity.numberField);
        assertSame(view(R.id.keyboard_view_number), shown());
        assertTrue(labels().contains("0"));
        assertEquals(KeyboardUtil.KEYBOARD_SHOW, keyboardUtil.getKeyboardState());
        // Showing the safe keyboard must also stop the system soft keyboard from opening when the
        // field gets focus.
        assertFalse(activity.numberField.getShowSoftInputOnFocus());

        touch(activity.letterField);
        assertSame(view(R.id.keyboard_view_letter_symbol), shown());
        assertTrue(labels().contains("q"));
    }

    @Test
    public void keysTypeAtCursorAndDelete() {
        EditText field = activity.letterField;
        touch(field);
        press("a");
        press("b");
        // Selection 1 places the cursor between a and b, so c is inserted there and "ab" becomes
        // "acb". Del then removes the character before the cursor, now at 2, which is the c.
        field.setSelection(1);
        press("c");
        assertEquals("acb", field.getText().toString());
        press("Del");
        assertEquals("ab", field.getText().toString());
        // With the cursor at 0 there is nothing before it, so Del must leave the text unchanged.
        field.setSelection(0);
        press("Del");
        assertEquals("ab", field.getText().toString());
        // Space inserts at the end when the cursor is placed after the last character.
        field.setSelection(2);
        press("Space");
        assertEquals("ab ", field.getText().toString());
    }

    @Test
    public void shiftTogglesCase() {
        touch(activity.letterField);
        press("Shift");
        // After Shift the same keyboard shows uppercase labels, and pressing one types the
        // uppercase letter.
        assertTrue(labels().containsAll(Arrays.asList("A", "Z")));
        press("A");
        press("Shift");
        press("a");
        assertEquals("Aa", activity.letterField.getText().toString());
    }

    @Test
    public void shiftMatchesKeyboardRebuiltAfterDone() {
        // Shift is left on when Done hides the keyboard. On the next show the keys are lowercase
        // again, and a single Shift press must give uppercase, so the shift state has to match the
        // rebuilt keyboard.
        touch(activity.letterField);
        press("Shift");
        press("Done");
        touch(activity.letterField);
        assertTrue(labels().contains("a"));
        press("Shift");
        press("A");
        assertEquals("A", activity.letterField.getText().toString());
    }

    @Test
    public void switchKeysChangeKeyboard() {
        touch(activity.letterField);
        // 123 moves to the separate number view. ABC and Sym change the keys within the
        // letter/symbol view, and the input type follows each switch.
        press("123");
        assertEquals(KeyboardUtil.INPUTTYPE_NUMBER, keyboardUtil.getInputType());
        assertSame(view(R.id.keyboard_view_number), shown());
        press("ABC");
        assertEquals(KeyboardUtil.INPUTTYPE_LETTER, keyboardUtil.getInputType());
        assertTrue(labels().contains("q"));
        press("Sym");
        assertEquals(KeyboardUtil.INPUTTYPE_SYMBOL, keyboardUtil.getInputType());
        assertTrue(labels().contains("@"));
        press("123");
        assertSame(view(R.id.keyboard_view_number), shown());
        // Switching between keyboards while one is shown reports no extra state changes; only the
        // first show is recorded.
        assertEquals(Collections.singletonList(KeyboardUtil.KEYBOARD_SHOW), activity.keyboardStates);
    }

    @Test
    public void doneHidesAndReportsFieldAndType() {
        touch(activity.numberField);
        press("5");
        press("Done");
        assertEquals(KeyboardUtil.KEYBOARD_HIDE, keyboardUtil.getKeyboardState());
        assertEquals(View.GONE, keyboardLayout().getVisibility());
        assertEquals(KeyboardUtil.INPUTTYPE_NUMBER, activity.finishedInputType);
        assertSame(activity.numberField, activity.finishedEditText);
        assertEquals("5", activity.numberField.getText().toString());
    }

    @Test
    public void closeHidesAndStateListenerHears() {
        touch(activity.letterField);
        // Three ways of hiding are tried in turn: the close icon, hideSafeKeyboard and
        // hideAllKeyBoard. Each comes after a fresh show, so six alternating states are recorded.
        keyboardLayout().findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, keyboardLayout().getVisibility());
        touch(activity.letterField);
        keyboardUtil.hideSafeKeyboard();
        assertEquals(View.GONE, keyboardLayout().getVisibility());
        touch(activity.letterField);
        keyboardUtil.hideAllKeyBoard();
        assertEquals(KeyboardUtil.KEYBOARD_HIDE, keyboardUtil.getKeyboardState());
        assertEquals(Arrays.asList(KeyboardUtil.KEYBOARD_SHOW, KeyboardUtil.KEYBOARD_HIDE,
                KeyboardUtil.KEYBOARD_SHOW, KeyboardUtil.KEYBOARD_HIDE,
                KeyboardUtil.KEYBOARD_SHOW, KeyboardUtil.KEYBOARD_HIDE), activity.keyboardStates);
    }

    @Test
    public void excludedFieldHidesKeyboard() {
        touch(activity.letterField);
        touch(activity.plainField);
        assertEquals(View.GONE, keyboardLayout().getVisibility());
        // The layout is gone at once. The state is checked only after the main looper advances 300
        // ms, so any hide posted with a delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(KeyboardUtil.KEYBOARD_HIDE, keyboardUtil.getKeyboardState());
        assertEquals(Arrays.asList(KeyboardUtil.KEYBOARD_SHOW, KeyboardUtil.KEYBOARD_HIDE), activity.keyboardStates);
    }

    @Test
    public void shuffleMovesOnlyCharacterKeys() {
        // Each call touches a different field, so the characters typed during one check never mix
        // with another field's text.
        assertShuffled(activity.letterField, R.xml.layout_letter);
        assertShuffled(activity.symbolField, R.xml.layout_symbol);
        assertShuffled(activity.numberField, R.xml.layout_number);

        // With shuffling off, the shown letter keyboard must match a Keyboard freshly loaded from
        // layout_letter, label for label.
        keyboardUtil.setShuffleKeys(false);
        touch(activity.letterField);
        assertEquals(labels(new Keyboard(activity, R.xml.layout_letter)), labels());
    }

    @Test
    @Config(shadows = ActiveInputMethodManager.class)
    public void delayedShowAfterSystemKeyboardHideIsReported() {
        // With the system keyboard active, nothing shows and no state is reported until 400 ms of
        // main-looper time have passed.
        touch(activity.letterField);
        assertTrue(activity.keyboardStates.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertSame(view(R.id.keyboard_view_letter_symbol), shown());
        press("Done");
        // A hide during the delay is kept.
        touch(activity.letterField);
        touch(activity.plainField);
        // Only the first show and Done's hide are recorded. The second touch's pending show never
        // appears, and the plain-field touch adds no second hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, keyboardLayout().getVisibility());
        assertEquals(Arrays.asList(KeyboardUtil.KEYBOARD_SHOW, KeyboardUtil.KEYBOARD_HIDE), activity.keyboardStates);
    }

    /** A system keyboard that is active, so showing the safe keyboard first hides it. */
    @Implements(InputMethodManager.class)
    public static class ActiveInputMethodManager extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean isActive() {
            return true;
        }
    }

    /**
     * Function keys keep their place; the character keys are permuted and each types its label.
     */
    private void assertShuffled(EditText field, int xml) {
        touch(field);
        List<String> shuffled = labels();
        List<String> original = labels(new Keyboard(activity, xml));
        List<String> characters = new ArrayList<>();
        List<String> originalCharacters = new ArrayList<>();
        for (int i = 0; i < original.size(); i++) {
            // Labels longer than one character, such as Shift, Del or 123, are function keys and
            // must keep their index. Single-character labels are collected as the permuted set.
            if (original.get(i).length() > 1) {
                assertEquals(original.get(i), shuffled.get(i));
            } else {
                characters.add(shuffled.get(i));
                originalCharacters.add(original.get(i));
            }
        }
        // At least one key must have moved, so a shuffle that leaves the order unchanged fails.
        assertNotEquals(original, shuffled);
        StringBuilder typed = new StringBuilder();
        // Pressing each character key in on-screen order must type exactly its label, which shows
        // that key codes moved together with their labels.
        for (String label : characters) {
            press(label);
            typed.append(label);
        }
        assertEquals(typed.toString(), field.getText().toString());
        // The sorted comparison checks that the shuffle is a permutation, with no character lost
        // or duplicated.
        Collections.sort(characters);
        Collections.sort(originalCharacters);
        assertEquals(originalCharacters, characters);
    }

    private View keyboardLayout() {
        // The layout is found as the top bar's parent, so the lookup needs no id on the layout
        // itself.
        return (View) activity.findViewById(R.id.keyboard_view_top_rl).getParent();
    }

    private SafeKeyBoardView view(int id) {
        return activity.findViewById(id);
    }

    private SafeKeyBoardView shown() {
        assertEquals(View.VISIBLE, keyboardLayout().getVisibility());
        SafeKeyBoardView letterSymbol = view(R.id.keyboard_view_letter_symbol);
        SafeKeyBoardView number = view(R.id.keyboard_view_number);
        // Exactly one of the two keyboard views may be visible; both or neither fails the test.
        assertNotEquals(letterSymbol.getVisibility() == View.VISIBLE, number.getVisibility() == View.VISIBLE);
        return letterSymbol.getVisibility() == View.VISIBLE ? letterSymbol : number;
    }

    private List<String> labels() {
        return labels(shown().getKeyboard());
    }

    private static List<String> labels(Keyboard keyboard) {
        List<String> labels = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            // String.valueOf turns a null label into "null", so keys without a label still get an
            // entry and the indices line up.
            labels.add(String.valueOf(key.label));
        }
        return labels;
    }

    /** Taps the key with this label on the shown keyboard, as a finger does. */
    private void press(String label) {
        SafeKeyBoardView view = shown();
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                // Touch coordinates are relative to the view, so padding is added to the key's
                // position. Aiming at the centre keeps the tap inside the key's bounds.
                tap(view, view.getPaddingLeft() + key.x + key.width / 2, view.getPaddingTop() + key.y + key.height / 2);
                return;
            }
        }
        // A label not found on the shown keyboard fails the test instead of silently pressing
        // nothing.
        fail("no key " + label);
    }

    private static void touch(EditText field) {
        // The point (1, 1) lies just inside the field, which is enough to reach its touch
        // listener.
        tap(field, 1, 1);
    }

    private static void tap(View view, float x, float y) {
        // Down and up share the same down time and the up comes 50 ms later, so the pair reads as
        // a short tap.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
