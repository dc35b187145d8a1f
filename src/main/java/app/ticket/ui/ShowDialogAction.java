package app.ticket.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import jc.a0_2;

import res.Strings;

/**
 * Receives the send outcome and shows it in a dialog on the context captured at creation.
 */
final class ShowDialogAction extends wc.p_2 implements vc.p_2 {
    final Context context;

    private static final void showMessage$dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Only Boolean.TRUE shows the fixed sent text; false or null shows the given message instead.
     */
    public final void showMessage(Boolean success, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (wc.o_2.b(success, Boolean.TRUE)) {
            builder.setMessage(Strings.ticket_document_sent);
        } else {
            builder.setMessage(message);
        }

        // The single button only dismisses the dialog; nothing else reacts to the result.
        builder.setPositiveButton(Strings.ok, (dialog, which) -> {
            showMessage$dismissDialog(dialog, which);
        });
        builder.show();
    }

    @Override
    public Object m0(Object obj, Object obj2) {
        showMessage((Boolean) obj, (String) obj2);
        return a0_2.a;
    }

    ShowDialogAction(Context context) {
        super(2);
        this.context = context;
    }
}
