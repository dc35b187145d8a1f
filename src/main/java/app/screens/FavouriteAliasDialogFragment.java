package app.screens;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cz.privelor.app.R;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.Stop;
import cz.privelor.app.views.AliasInputLayout;
import cz.privelor.app.views.AliasInputView;

import app.events.FavoritesChangedEvent;

import app.client.ObserverRegistry;

import app.session.FileStorage;

/**
 * Displays a dialog with a text field to ask the user which alias she wants to
 * save for the favourite place.
 *
 *     Works with either a Place or a Stop object.
 */
public class FavouriteAliasDialogFragment extends DialogFragment {

	Place place;
	Stop  stop;

	FileStorage     favouritesStore;
	ObserverRegistry eventBus;
	AliasInputView aliasInput;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.favourite_alert_hint);

		aliasInput = AliasInputLayout.create(getContext());

		// The field starts with the place's alias, otherwise the stop's, otherwise nothing.
		String alias = place != null ? place.getAlias() : (stop != null? stop.getAlias() : null);
		aliasInput.configure(alias, getString(R.string.favourite_alert_placeholder),
						FavouriteAliasDialogFragment.this::saveAlias);

		builder.setView(aliasInput);

		builder.setPositiveButton(R.string.gen_ok, this::onPositiveClick)
					 .setNegativeButton(R.string.gen_cancel, null);
		return builder.create();
	}

	/**
	 * When the OK button (positive button) is pressed, save the alias
	 * @param dialog mandatory signature
	 * @param which mandatory signature
	 */
	private void onPositiveClick(DialogInterface dialog, int which) {
		saveAlias();
	}

	/**
	 * Overrides the default behaviour so the click on the positive button does not
	 * automatically dismiss the dialog. This enables the validation of the input first.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AlertDialog alertDialog = (AlertDialog) getDialog();
		if (alertDialog != null) {
			Button saveBtn = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
			saveBtn.setOnClickListener(this::onSaveClick);
		}
	}

	/**
	 * Triggered when the positive button is hit
	 * @param v the clicked button
	 */
	private void onSaveClick(View v) {
		saveAlias();
	}

	/**
	 * Persists and closes the dialog - in case the alias is not empty.
	 * Notifies the consumers of the event.
	 */
	private void saveAlias() {
		String alias = aliasInput.getAlias();

		// An empty alias keeps the dialog open and stores nothing.
		if (alias.isEmpty()) {
			return;
		}

		if (place != null) {
			// A place linked to a favourite stop gets its alias saved on that stop, not on the
			// place.
			Stop s = favouritesStore.getFavoriteStopById(place.getStopId());
			if (s != null) {
				applyAlias(s, alias);
			} else {
				place.setAlias(alias);
				favouritesStore.saveFavoritePlace(place);
			}
		} else {
			// stop may be null here, and applyAlias skips it.
			applyAlias(stop, alias);
		}

		// This is posted even when nothing was stored.
		eventBus.post(new FavoritesChangedEvent());

		// saveAlias is also called from the input's callback, so the dialog is only dismissed
		// while it is showing.
		if (getDialog() != null && getDialog().isShowing()) {
			getDialog().dismiss();
		}
	}

	private void applyAlias(Stop s, String alias) {
		if (s != null) {
			s.setAlias(alias);
			favouritesStore.saveFavoriteStop(s);
		}
	}
}
