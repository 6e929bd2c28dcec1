/*
 * Turns handler messages into keyboard listener calls: code 0 fires the show listener, 1 fires the
 * hide listener and then calls UPSaftyKeyboard.access$6800, and 2 records and reports a new
 * current editor.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1 implements Handler.Callback {
    final /* synthetic */ UPSaftyKeyboard keyboard;

    UPSaftyKeyboard$1(UPSaftyKeyboard uPSaftyKeyboard) {
        this.keyboard = uPSaftyKeyboard;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.keyboard.showListener != null) {
                    this.keyboard.showListener.onShow();
                }
                return true;
            case 1:
                if (this.keyboard.hideListener != null) {
                    this.keyboard.hideListener.onHide();
                }
                UPSaftyKeyboard.access$6800(this.keyboard);
                return true;
            case 2:
                if (this.keyboard.editorChangedListener != null) {
                    // The editor index from arg1 is stored only when a listener is set, so without
                    // one currentEditor keeps its old value.
                    this.keyboard.currentEditor = msg.arg1;
                    this.keyboard.editorChangedListener.onEditorChanged(this.keyboard.currentEditor);
                }
                return true;
            default:
                // Returning false lets the Handler pass unknown codes on to its own handleMessage.
                return false;
        }
    }
}
