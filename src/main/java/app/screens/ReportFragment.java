/*
 * Bug-report screen where the user types a message, previews a screenshot from screenshotPath and
 * sends both. buildAndSendReport shows progress and builds a diagnostic text covering the user,
 * device, OS, location permission, last location, push token and back stack. It posts a card
 * through the develop API. On success, sendAttachment uploads the screenshot to the returned card
 * id, and a success dialog's OK closes the screen. Failures log the error, report error bodies to
 * Crashlytics, show a snackbar and dismiss the progress. onStart and onStop hide and restore the
 * activity navbar.
 */
package app.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import cz.privelor.app.R;
import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.responses.TrelloCardResponse;
import cz.privelor.app.models.CmsArticleItem;
import cz.privelor.app.models.User;
import app.ui.Logger;
import cz.privelor.app.views.TitleButtonView;

import com.jaredrummler.android.device.DeviceName;

import app.client.DatabaseHelper;
import app.client.SnackbarHelper;
import app.events.ScreenArgs;
import app.session.AppPreferences;
import app.ui.DensityUtils;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

@SuppressLint("NonConstantResourceId")
public class ReportFragment extends BaseFragment
{
	EditText messageInput;
	ImageView screenshotView;
	TitleButtonView headerView;
	Button sendButton;

	/**
	 * userSession supplies the current user and pushManager the push token; both are read only in
	 * buildAndSendReport.
	 */
	DatabaseHelper userSession;
	AppPreferences pushManager;

	/**
	 * Must be non-null before a tap on the screenshot or a send, because new File(null) throws a
	 * NullPointerException.
	 */
	String screenshotPath;
	String logPath;


	private void onSendClick(final View v)
	{
		sendReport();
	}

	private void onScreenshotLaidOut()
	{
		// Called through post, so the view has been measured; loadScreenshot clears the image
		// instead when the height is still 0.
		loadScreenshot(screenshotPath);
	}

	private void onScreenshotClick(final View v)
	{
		final List<CmsArticleItem.Enclosure> images = new ArrayList<>();

		// Posts a ScreenArgs built from a one-item list holding the screenshot's file URI, with
		// index 0.
		final Uri uri = Uri.fromFile(new File(screenshotPath));

		images.add(new CmsArticleItem.Enclosure(uri.toString()));
		eventBus.post(ScreenArgs.createEnclosures(images, 0));
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Precondition: the host is MainActivity; the navbar stays hidden from onStart until
		// onStop restores it.
		getMainActivity().setNavbarVisible(false);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		getMainActivity().setNavbarVisible(true);
	}

	@Override
	protected void setUpViews()
	{
		super.setUpViews();

		// Replaces the main service set by super.setUpViews, so both report requests go through
		// the develop API; this must come after the super call.
		apiService = apiFactory.getDevelopApi().create(ApiService.class);
		headerView.setButtonListener(v1 -> onSendClick(v1));

		// Deferred until after layout so loadScreenshot can read a measured size.
		screenshotView.post(() -> onScreenshotLaidOut());
		screenshotView.setOnClickListener(v1 -> onScreenshotClick(v1));

		ViewAccessibility.instance.applyButtonDelegate(screenshotView);

		messageInput.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
			{
				// Re-evaluated on every edit, so the button is enabled only while the message is
				// non-empty.
				sendButton.setEnabled(TextUtils2.isNotEmpty(messageInput.getText().toString()));
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
			{

			}

			@Override
			public void afterTextChanged(final Editable s)
			{
			}
		});
	}

	void buildAndSendReport()
	{
		// The progress stays up until a failure path or closeScreen dismisses it.
		ProgressDialogFragment.showLoading(this);

		final User currentUser = userSession.getCurrentUser();

		// build the additinal info text.
		final StringBuilder text = new StringBuilder();

		// The email and user ID lines are left out when no user is signed in.
		if (currentUser != null)
		{
			text.append("email:");
			text.append(currentUser.getEmail());
			text.append("\n");

			text.append("userID:");
			text.append(currentUser.getUserID());
			text.append("\n");
		}

		text.append("device:");
		text.append(DeviceName.getDeviceName());
		text.append("\n");

		text.append("app version:");
		text.append("1.3.1");
		text.append("\n");

		text.append("app package:");
		text.append("cz.privelor.app");
		text.append("\n");

		text.append("OS version:");
		text.append(Build.VERSION.RELEASE);
		text.append("\n");

		text.append("Location permission:");
		// Appends the raw check result: 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED).
		text.append(ContextCompat.checkSelfPermission(getContext(),
						  Manifest.permission.ACCESS_FINE_LOCATION));
		text.append("\n");

		// Last location (Will open Maps)
		if (lastLocation != null)
		{
			text.append("Last location:");
			text.append("https://www.google.com/maps/search/?api=1&query=");
			// The lat,lon pair forms the query of a map search link.
			text.append(lastLocation.getLat());
			text.append(",");
			text.append(lastLocation.getLon());
			text.append("\n");
		}

		text.append("FCM token:");
		text.append(pushManager.getPushToken().get());
		text.append("\n");

		// print the back stack entries.
		final int backStackCount = getParentFragmentManager().getBackStackEntryCount();

		// With an empty back stack, the stack section is left out. Otherwise, a fixed first entry
		// precedes the names. For example, two entries named A and B give the header, the fixed
		// line, then A and B, each indented five spaces.
		if (backStackCount > 0)
		{
			text.append("Screen stack:\n");
			text.append("     HomeFragment\n");

			for (int i = 0; i < backStackCount; i++)
			{
				text.append("     ");
				text.append(getParentFragmentManager().getBackStackEntryAt(i).getName());
				text.append("\n");
			}
		}

		// The message becomes the card name, the built text its description, and the list id a
		// third part; all three are sent as text/plain.
		final RequestBody nameAtttachment = RequestBody.create(MediaType.get("text/plain"), messageInput.getText().toString());
		final RequestBody descriptionAttachment = RequestBody.create(MediaType.get("text/plain"), text.toString());
		final StringBuilder listIdBuilder = new StringBuilder();

		listIdBuilder.append("YOUR_TRELLO_LIST_ID");

		final RequestBody listId = RequestBody.create(MediaType.get("text/plain"), listIdBuilder.toString());

		final retrofit2.Call<TrelloCardResponse> apiCall = apiService.sendTrelloCard(
				"YOUR_TRELLO_KEY",
				"YOUR_TRELLO_TOKEN",
				"YOUR_TRELLO_ID",
				nameAtttachment,
				descriptionAttachment,
				listId
		);

		// Callbacks run on the main thread, so they may touch views.
		apiCall.enqueue(new retrofit2.Callback<TrelloCardResponse>() {

			@Override
			public void onResponse(final retrofit2.Call<TrelloCardResponse> call, final retrofit2.Response<TrelloCardResponse> response)
			{
				if (response.isSuccessful() == true)
				{
					// Chains the new card id into the attachment upload; progress stays visible
					// until that request finishes.
					sendAttachment(response.body().getId());
				}
				else
				{
					try
					{
						// Reading the error body can throw IOException, which is only logged; the
						// snackbar shows the raw body.
						final String errorBody = response.errorBody().string();
						Logger.logFormat(Logger.LogLevel.ERROR, "ReportFragment", "error %s", errorBody);
						FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(errorBody));
						SnackbarHelper.showMessage(getContext(), String.format("error %s", errorBody), 1);
					}
					catch (final IOException e)
					{
						Logger.logException(e);
					}

					// Dismissed whether or not the error body could be read.
					ProgressDialogFragment.dismissLoading(ReportFragment.this);
				}
			}

			@Override
			public void onFailure(final retrofit2.Call<TrelloCardResponse> call, final Throwable t)
			{
				Logger.log(Logger.LogLevel.ERROR, "ReportFragment", t.getMessage());

				// The error message and dismissal happen only while getContext() returns non-null.
				if (getContext() != null)
				{
					SnackbarHelper.showResourceMessage(getContext(), R.string.frg_contact_us_send_ticket_error, 1);
					ProgressDialogFragment.dismissLoading(ReportFragment.this);
				}
			}
		});
	}

	void closeScreen()
	{
		// Dismisses the progress before navigating back so it does not outlive the screen.
		ProgressDialogFragment.dismissLoading(this);

		if (getMainActivity() != null)
		{
			getMainActivity().onBackPressed();
		}
	}

	void showSuccessDialog()
	{
		// Not cancelable, so only OK dismisses it, and that runs closeScreen.
		new AlertDialog.Builder(getContext())
				.setMessage(R.string.frg_report_success)
				.setCancelable(false)
				.setPositiveButton(R.string.gen_ok, (dialog, which) -> onSuccessDialogOk(dialog, which))
				.show();
	}

	void loadScreenshot(final String filePath)
	{
		// Loads only when there is a path and a measured view. For example, a 300×200 view gets
		// the file resized to 300×200, centre-cropped, with 10dp corners. Otherwise, any image in
		// the view is cleared.
		if (filePath != null && screenshotView != null && screenshotView.getMeasuredHeight() > 0)
		{
			final jp.wasabeef.picasso.transformations.RoundedCornersTransformation corners = new jp.wasabeef.picasso.transformations.RoundedCornersTransformation(DensityUtils.dpToPx(getContext(), 10), 0, jp.wasabeef.picasso.transformations.RoundedCornersTransformation.CornerType.ALL);

			Picasso.get()
					.load(new File(filePath))
					.resize(screenshotView.getMeasuredWidth(), screenshotView.getMeasuredHeight())
					.centerCrop()
					.transform(corners)
					.into(screenshotView);
		}
		else if (screenshotView != null)
		{
			screenshotView.setImageDrawable(null);
		}
	}

	private void onSuccessDialogOk(final DialogInterface dialog, final int which)
	{
		closeScreen();
	}

	void sendReport()
	{
		buildAndSendReport();
	}

	void sendAttachment(final String cardId)
	{
		final File file = new File(screenshotPath);
		// The body is read from the file when the request is sent, not here.
		final RequestBody fileBody = RequestBody.create(MediaType.get("image/jpg"), file);

		// Sent as the multipart field "file" under the fixed name screenshot.jpg.
		final MultipartBody.Part image = MultipartBody.Part.createFormData("file", "screenshot.jpg", fileBody);


		final retrofit2.Call<TrelloCardResponse> apiCall = apiService.sendTrelloAttachment(
				cardId,
				"YOUR_TRELLO_KEY",
				"YOUR_TRELLO_TOKEN",
				image
		);

		apiCall.enqueue(new retrofit2.Callback<TrelloCardResponse>() {

			@Override
			public void onResponse(final retrofit2.Call<TrelloCardResponse> call, final retrofit2.Response<TrelloCardResponse> response)
			{
				// The response is not handled when getContext() returns null.
				if (getContext() != null)
				{
					if (response.isSuccessful() == true)
					{
						// Progress is dismissed later, when OK runs closeScreen.
						showSuccessDialog();
					}
					else
					{
						// Dismissed first, so the progress closes even if reading the body fails.
						ProgressDialogFragment.dismissLoading(ReportFragment.this);

						try
						{
							final String errorBody = response.errorBody().string();
							Logger.logFormat(Logger.LogLevel.INFO, "ReportFragment", "error %s", errorBody);
							FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(errorBody));

							if (getContext() != null)
							{
								SnackbarHelper.showMessage(getContext(), String.format("error %s", errorBody), 1);
							}
						}
						catch (final IOException e)
						{
							Logger.logException(e);
						}
					}
				}
			}

			@Override
			public void onFailure(final retrofit2.Call<TrelloCardResponse> call, final Throwable t)
			{
				Logger.log(Logger.LogLevel.ERROR, "ReportFragment", t.getMessage());

				// After the fragment detaches, only the log entry remains.
				if (getContext() != null)
				{
					SnackbarHelper.showResourceMessage(getContext(), R.string.frg_contact_us_send_ticket_error, 1);
					ProgressDialogFragment.dismissLoading(ReportFragment.this);
				}
			}
		});
	}
}
