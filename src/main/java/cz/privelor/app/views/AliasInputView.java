/*
 * Wraps an alias text field. configure fills it with a saved value and a hint, wires the
 * keyboard's done action to a callback and opens the keyboard, and getAlias reads the current text
 * back.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.DoneListener;

import app.ui.DeviceUtils;

public class AliasInputView extends RelativeLayout {

    EditText aliasInput;

    public AliasInputView(Context context) {
        super(context);
    }

    /**
     * Returns true only for the done action, which consumes it. Any other action returns false, so
     * the field keeps its default handling.
     */
    private static boolean handleDoneAction(DoneListener listener, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            listener.onDone();
            return true;
        }
        return false;
    }

    private void showKeyboard() {
        DeviceUtils.showKeyboard(aliasInput);
    }

    public AliasInputView configure(String savedAlias, String hint, DoneListener doneListener) {
        // A null alias becomes empty so that setText and the selection length both work. The
        // cursor then sits after the last character.
        if (null == savedAlias) {
            savedAlias = "";
        }
        aliasInput.setText(savedAlias);
        aliasInput.setSelection(savedAlias.length());
        aliasInput.setHint(hint);
        aliasInput.setOnEditorActionListener((textView, actionId, keyEvent) ->
                handleDoneAction(doneListener, textView, actionId, keyEvent));

        // Posting defers the keyboard request to a later pass of the UI thread, after configure
        // has returned.
        aliasInput.post(this::showKeyboard);

        return this;
    }

    public String getAlias() {
        return aliasInput.getText().toString();
    }
}
