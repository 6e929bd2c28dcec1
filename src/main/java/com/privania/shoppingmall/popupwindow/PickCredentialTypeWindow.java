/*
 * Shows a focusable popup that lists credential type strings in a plain single-line list at full
 * width and content height. One constructor reports a tap to a Handler as message 0 carrying the
 * row position. The other passes taps straight to a caller's AdapterView.OnItemClickListener.
 * Neither constructor dismisses the window on a tap, so the receiver closes it.
 */
package com.privania.shoppingmall.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.privania.shoppingmall.R;

public class PickCredentialTypeWindow extends PopupWindow {

    private View mainView;
    private ListView listView;
    private Handler handler;

    public PickCredentialTypeWindow(Activity context, String [] credentials, Handler handler) {
        super(context);
        this.handler = handler;
        mainView = LayoutInflater.from(context).inflate(R.layout.pick_credential_type_layout,null);
        listView = (ListView) mainView.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,credentials));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is boxed into an Integer in obj. The receiver casts it back and
                // indexes into the same credentials array to get the label.
                Message msgToSend = new Message();
                msgToSend.what = 0;
                msgToSend.obj = position;
                PickCredentialTypeWindow.this.handler.sendMessage(msgToSend);
            }
        });
        this.setContentView(mainView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Making the window focusable lets it take key input, including the back key, while it is
        // open.
        this.setFocusable(true);
    }

    /**
     * This constructor gives the same window, but the caller's listener receives parent, view,
     * position and id directly instead of a Handler message.
     */
    public PickCredentialTypeWindow(Activity context, String [] credentials, AdapterView.OnItemClickListener listener) {
        super(context);
        mainView = LayoutInflater.from(context).inflate(R.layout.pick_credential_type_layout,null);
        listView = (ListView) mainView.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,credentials));
        listView.setOnItemClickListener(listener);
        this.setContentView(mainView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
