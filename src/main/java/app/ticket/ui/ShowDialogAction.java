/*
 * Two-argument callback that TicketDetailScreen hands to sendTicketDocument to report the outcome.
 * invoke casts its arguments to Boolean and String and shows an AlertDialog built from the
 * captured context, with either the fixed sent-document text or the given message and an OK button
 * that only dismisses the dialog.
 */
package app.ticket.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;

import cz.privelor.app.R;

final class ShowDialogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    final Context context;

    private static final void showMessage$dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    public final void showMessage(Boolean success, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Only Boolean.TRUE counts as success; FALSE and null both show the message argument
        // instead.
        if (kotlin.jvm.internal.Intrinsics.areEqual(success, Boolean.TRUE)) {
            builder.setMessage(R.string.ticket_document_sent);
        } else {
            builder.setMessage(message);
        }

        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            showMessage$dismissDialog(dialog, which);
        });
        builder.show();
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        showMessage((Boolean) obj, (String) obj2);
        return Unit.INSTANCE;
    }

    ShowDialogAction(Context context) {
        super(2);
        this.context = context;
    }
}
