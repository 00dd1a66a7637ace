/*
 * Numeric on-screen keypad that drives a KeyboardView already in the activity's layout and types
 * into whichever plain AppCompatEditText has focus. The constructor loads the key layout into that
 * view and asks the window to keep the system keyboard hidden. show and hide toggle the view's
 * visibility, and show also closes the system keyboard for the view it is given. Each key press
 * edits the end of the focused field's text, then sends a matching key-up event to the activity.
 */
package com.syterio.in.android.aeroglands.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomKeyboardView extends KeyboardView {

    private Activity activity;
    /**
     * All showing, hiding and key handling act on this view found by id, not on this object
     * itself.
     */
    private KeyboardView keyboardView;

    @SuppressLint("NewApi")
    public CustomKeyboardView(Activity host, int viewid, int layoutid) {
        super(host, null);
        activity = host;
        // viewid must name a KeyboardView in the host's current layout, so the activity's content
        // view has to be set before this is constructed.
        keyboardView = activity.findViewById(viewid);
        keyboardView.setKeyboard(new Keyboard(activity, layoutid));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);

        // Hide the standard keyboard initially
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public boolean isShowing() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public void show(View v) {

        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);

        if (v != null) {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void hide() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    public KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Code 555555008 is ignored entirely: it makes no edit and sends no key event.
            if (primaryCode != 555555008) {
                View focusCurrent = activity.getWindow().getCurrentFocus();
                // The class must match exactly, so subclasses of AppCompatEditText and other focused views get no
                // input.
                if (focusCurrent != null && focusCurrent.getClass() == AppCompatEditText.class) {
                    AppCompatEditText editText = (AppCompatEditText) focusCurrent;
                    Editable editable = editText.getText();
                    // Every edit works at this end position, so the cursor's location has no
                    // effect.
                    int length = editText.length();

                    if (editable != null)
                        switch (primaryCode) {
                            case 55006: // Clear
                                editable.clear();
                                break;
                            // Codes 999 and -3 both only hide the keypad and leave the text
                            // unchanged.
                            case 999:
                                hide();
                                break;
                            case 55007:
                                editable.insert(length, "00");
                                break;
                            case -5: // Delete
                                if (length > 0) {
                                    editable.delete(length - 1, length);
                                }
                                break;
                            // 46 is the '.' character code. An empty field gets "0.", "12" becomes
                            // "12.", and "1.5" stays as it is because it already has a point.
                            case 46:
                                if (length == 0) {
                                    editable.insert(length, "0.");
                                } else if (!editable.toString().contains(".")) {
                                    editable.insert(length, Character.toString((char) primaryCode));
                                }
                                break;
                            case -3: // Done
                                hide();
                                break;
                            default:
                                // Insert character
                                if (editable.length() >= length) {
                                    editable.insert(length, Character.toString((char) primaryCode));
                                }
                                break;
                        }

                    long eventTime = System.currentTimeMillis();
                    // The event is sent after every handled key, including clear, hide and done,
                    // with primaryCode as its key code, so the activity's key handlers receive
                    // each press.
                    KeyEvent event = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, primaryCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    activity.dispatchKeyEvent(event);
                }
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
