/*
 * onCreate reads the number, wires the back, call and add buttons, and fills the list from a
 * CallLog query on that number, which it hands to CallHistoryAdapter. The cursor stays open while
 * the list is shown and onDestroy closes it. Dialling goes through SimSlotHelper with
 * HistorySimSlotListener, and the add question hands the number to
 * HistoryAddContactConfirmListener. The listeners get the activity and call back into its
 * package-private members.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Every call with the number in the "number" extra, newest first. A long press shows one call's
 * details; the call icon dials the number and the add icon offers to save an unknown number.
 */
public class ViewAllCallHistory extends AppCompatActivity {
    // Set by HistoryItemLongClickListener; HistoryDialogCloseListener closes it.
    Dialog dialog;
    String number;
    ListView historyList;
    CallHistoryAdapter adapter;
    LinearLayout backLayout;
    TextView numberText;
    ImageView callButton;
    ImageView addContactButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calllog_history);
        // Null when the extra is missing; String.valueOf in the query then searches for the text
        // "null".
        number = getIntent().getStringExtra("number");
        numberText = (TextView) findViewById(R.id.history_number);
        numberText.setText(number);
        backLayout = (LinearLayout) findViewById(R.id.history_back);
        backLayout.setOnClickListener(new HistoryBackClickListener(this));
        callButton = (ImageView) findViewById(R.id.history_call);
        callButton.setOnClickListener(new HistoryCallClickListener(this));
        addContactButton = (ImageView) findViewById(R.id.history_add);
        // Only a number no contact holds can be added.
        if (CallLogAdapter.lookupContactName(null, this, number) == null) {
            addContactButton.setOnClickListener(new HistoryAddContactClickListener(this));
        }
        else {
            addContactButton.setVisibility(View.GONE);
        }
        historyList = (ListView) findViewById(R.id.history_list);
        // Shown in place of the list when the cursor has no rows.
        historyList.setEmptyView(findViewById(android.R.id.empty));
        // A null projection fetches every column for the adapter. Only calls whose stored number
        // text equals this number exactly are returned.
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number=?", new String[] { String.valueOf(number) }, "date DESC");
        adapter = new CallHistoryAdapter(this, cursor);
        historyList.setAdapter(adapter);
        historyList.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
    }

    /** Calls the number under the SIM rules; "always ask" picks through HistorySimSlotListener. */
    void dialNumber() {
        // Built once and given both to dial and to the listener, so an "always ask" choice dials
        // this same intent.
        Intent callIntent = SimSlotHelper.callIntent(number);
        new SimSlotHelper().dial(this, number, callIntent, new HistorySimSlotListener(this, callIntent));
    }

    /** Asks whether to add the number to the contacts. */
    void showAddContactDialog() {
        new AlertDialog.Builder(this)
                .setTitle(number)
                .setMessage(R.string.recents_add_contact_question)
                .setPositiveButton(R.string.recents_add, new HistoryAddContactConfirmListener(this, number))
                .setNegativeButton(R.string.cancel_text, new HistoryAddContactCancelListener(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Runs after finish, so the screen closes with the hold and slide-right animations.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The query may give null, and the adapter then has no cursor to close.
        if (adapter.getCursor() != null) {
            adapter.getCursor().close();
        }
    }
}
