package app.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import cz.privelor.app.R;

/**
 * A simple dialog fragment to display messages
 */
public class MessageDialogFragment
extends DialogFragment
{
	String title;
	String message;

	/**
	 * Creates an alert dialog. On clicking OK, the previous screen is restored.
	 *
	 * @param savedInstanceState State of this fragment
	 * @return Newly created dialog
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(R.string.gen_ok, new DialogInterface.OnClickListener() {
			// OK and cancel both end with a back press on the host activity. This leaves the
			// screen the message was shown over.
			public void onClick(DialogInterface dialog, int id) {
				// Back
				MessageDialogFragment.this.dismiss();
				MessageDialogFragment.this.getActivity().onBackPressed();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				MessageDialogFragment.this.getActivity().onBackPressed();
			}
		});

		return builder.create();
	}
}
