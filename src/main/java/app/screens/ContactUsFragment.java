/*
 * Presents a support-contact form where the user picks a subject from a dialog (or gets a fixed
 * SOS subject), enters an email and a message, and may attach one photo. Tapping the attachments
 * view's button checks the email pattern and that the message is not empty. If a photo is
 * attached, it is uploaded first and the file id from the response goes into the ticket request;
 * otherwise the ticket is sent directly. Both requests take their URL path and API key from the
 * Ladesk settings in settingsProvider. attachedFile and subjectCode are set by the photo picker
 * and the subject dialog and read at send time.
 */
package app.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import app.client.DatabaseHelper;
import app.client.SnackbarHelper;
import com.jaredrummler.android.device.DeviceName;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.MediaFile;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.presenters.Optionals;
import app.presenters.UrlUtils;
import app.session.FileStorage;
import app.virtualcard.VirtualCardLibException;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bravovex.kodis.virtualcardlib.VirtualCardLib;
import com.bravovex.kodis.virtualcardlib.db.Customer;

import cz.privelor.app.R;
import cz.privelor.app.models.Settings;
import cz.privelor.app.models.Ticket;
import app.ui.Logger;
import cz.privelor.app.views.ContactUsMediaCellView;
import cz.privelor.app.views.MediaCellView;
import cz.privelor.app.views.TitleButtonView;
import cz.privelor.app.views.ToolbarView;

import java.io.File;
import java.io.IOException;

import pl.aprilapps.easyphotopicker.MediaSource;

@SuppressLint("NonConstantResourceId")
public class ContactUsFragment extends BaseFragment {

    Button subjectButton;

    EditText emailInput;

    EditText messageInput;

    View photoHint;

    TitleButtonView attachmentsView;

    ViewGroup attachmentsContainer;

    View photoAddView;

    FileStorage settingsProvider;

    DatabaseHelper sessionStore;

    /**
     * When true, setUpViews fixes the subject to "SOS" with code "sos" and showSubjectDialog shows
     * nothing, so it has to be set before setUpViews runs.
     */
    boolean sosMode = false;

    /**
     * Built anew each time the chooser opens; onActivityResult only forwards results while this is
     * non-null, so a result that arrives before any chooser was opened is ignored.
     */
    EasyImage photoPicker;

    /**
     * The single attached photo, or null for none. A pick sets it and removing its cell clears it;
     * whether it is null decides if uploadAttachmentAndSend uploads before sending the ticket.
     */
    File attachedFile;

    /**
     * Code for the chosen subject, taken from subjects_code at the same index as the shown title.
     * It stays null until a subject is picked, unless SOS mode preset it, and is sent as the
     * "subject" custom field.
     */
    String subjectCode;

    @Override
    protected void setUpViews() {
        super.setUpViews();

        // Only for users of type "email_odis" is the email prefilled from the VirtualCardLib
        // customer and the photo hint hidden; a library exception is logged and leaves the field
        // as it was.
        if (sessionStore.getCurrentUser().getType().equals("email_odis")){
            try {

                Customer customer = VirtualCardLib.getInstance().getUser();
                if (customer != null) {
                    emailInput.setText(customer.getEmail());
                    photoHint.setVisibility(View.GONE);
                }
            } catch (VirtualCardLibException e) {
                Logger.logException(e);
            }
        }

        // Clears the error AwesomeValidation put on the field as soon as the user edits it, so a
        // stale error does not stay after a correction.
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailInput.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (messageInput != null) {
                    messageInput.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs before showSubjectDialog below, which checks sosMode, so the preset SOS subject is
        // not overwritten by a picker choice.
        if (sosMode){
            subjectButton.setText("SOS");
            subjectButton.setTextColor(Color.RED);
            subjectCode = "sos";
        }

        attachmentsView.setButtonListener(this::onSendClicked);

        // The dialog cannot be cancelled, so outside SOS mode the user must pick a subject before
        // using the form.
        showSubjectDialog();

        app.ui.ViewAccessibility.instance.applyButtonInFragment(this,R.id.frg_contact_us_photo_add);
    }

    /**
     * Titles come from R.array.subjects and codes from R.array.subjects_code. The tapped index is
     * used on both arrays, so they must stay in the same order and the code array must have at
     * least as many entries.
     */
    void showSubjectDialog() {
        if(!sosMode){

            String[] subjects = getResources().getStringArray(R.array.subjects);
            String[] subjectsCode = getResources().getStringArray(R.array.subjects_code);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_spinner_dropdown_item, subjects);
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.frg_contact_us_subject_label)
                    .setCancelable(false)
                    .setAdapter(adapter, (dialog, which) -> onSubjectSelected(subjectsCode, subjects, dialog, which))
                    .create()
                    .show();
        }

    }

    /**
     * Example: tapping the third row (which = 2) sets subjectCode to subjectsCode[2] and the
     * button text to subjects[2]. If the button is already gone, nothing is stored, but the dialog
     * is still dismissed.
     */
    private void onSubjectSelected(String[] subjectsCode, String[] subjects, DialogInterface dialog, int which){
        if (subjectButton != null) {
            subjectCode = subjectsCode[which];
            subjectButton.setText(subjects[which]);
        }
        dialog.dismiss();

    }

    /**
     * Limited to one image that is not copied into the public gallery; the result returns through
     * onActivityResult. Nothing happens when the fragment has no context.
     */
    void showPhotoPicker() {

        if (getContext() != null) {
            photoPicker = new EasyImage.Builder(getContext())
                    .allowMultiple(false)
                    .setCopyImagesToPublicGalleryFolder(false)
                    .build();

            photoPicker.openChooser(this);
        }
    }

    /**
     * Hands the result to EasyImage, which reports the pick, error or cancel through the
     * DefaultCallback below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPicker != null && getActivity() != null) {
            photoPicker.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
                // Undoes a pick: removes the cell, makes the add button reachable for
                // accessibility again and clears the file, so the next send goes out without an
                // attachment.
                private void removeAttachment(View view) {
                    attachmentsContainer.removeView(view);
                    photoAddView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    attachedFile = null;
                }

                @Override
                public void onImagePickerError(Throwable throwable, MediaSource source) {
                    throwable.printStackTrace();
                }

                @Override
                public void onMediaFilesPicked(MediaFile[] picked, MediaSource source) {
                    // Only the first picked file is kept. The add button is hidden from
                    // accessibility while an attachment cell is shown.
                    if (picked != null && picked.length > 0) {
                        MediaCellView cell = ContactUsMediaCellView.create(getContext());
                        photoAddView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        attachmentsContainer.addView(cell);
                        attachedFile = picked[0].getFile();
                        cell.bindPhoto(attachedFile, view -> removeAttachment(view));
                    }
                }

                @Override
                public void onCanceled(MediaSource source) {
                }
            });
        }
    }

    @Override
    public View getAccessibilityView() {
        return Optionals.mapOrDefault(navbar, ToolbarView::getBackBtnView, super.getAccessibilityView());
    }

    private void onSendClicked(View v) {
        validateAndSend();
    }

    /**
     * Used as the message validator, so an empty message fails while whitespace-only text passes.
     */
    private static boolean isNotEmpty(final String value) {
        return !value.isEmpty();
    }

    /**
     * The email must match Patterns.EMAIL_ADDRESS and the message must not be empty. validate()
     * marks each failing field with its error string, and nothing is sent unless both checks pass.
     */
    void validateAndSend() {

        AwesomeValidation awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        awesomeValidation.addValidation(emailInput, Patterns.EMAIL_ADDRESS, getString(R.string.frg_contact_us_email_error));

        SimpleCustomValidation validation = text -> isNotEmpty(text);
        awesomeValidation.addValidation(messageInput, validation, getString(R.string.frg_contact_us_msg_error));

        if (awesomeValidation.validate()) {
            uploadAttachmentAndSend();
        }
    }

    /**
     * Without an attachment this goes straight to sendTicket(null). With one, it needs the Ladesk
     * settings, posts the file as multipart field "file" typed image/jpeg, and passes the
     * response's "id" to sendTicket. The loading dialog opened here stays up on success and is
     * closed by sendTicket's callbacks; on failure it is closed here.
     */
    void uploadAttachmentAndSend() {
        if (attachedFile == null){
            sendTicket(null);
        } else {
            Settings.Ladesk ladesk = settingsProvider.getLadesk();
            if (ladesk == null) {
                SnackbarHelper.showResourceMessage(getContext(), R.string.frg_contact_us_send_ticket_error, 1);
                return;
            }

            RequestBody image = RequestBody.create(attachedFile, MediaType.parse("image/jpeg"));
            MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", attachedFile.getName(), image);


            ProgressDialogFragment.showLoading(ContactUsFragment.this);

            // The Ladesk URL path is passed with its scheme removed, together with the API key.
            apiService.sendFile(UrlUtils.stripScheme(ladesk.getUrlPath()), photoPart, ladesk.getApikey()).enqueue(new Callback<ObjectNode>() {
                @Override
                public void onResponse(Call<ObjectNode> call, Response<ObjectNode> response) {

                    if(response.isSuccessful()){
                        // A successful response is expected to contain an "id" field; its text
                        // becomes the ticket's attachment reference.
                        String responseString = response.body().get("id").textValue();

                        sendTicket(responseString);
                    } else {
                        // Non-2xx response: the error body is logged at INFO level, recorded to
                        // Crashlytics as a non-fatal exception, and a generic error snackbar is
                        // shown.
                        ProgressDialogFragment.dismissLoading(ContactUsFragment.this);

                        try {
                            // the error body can be read only once
                            String s = response.errorBody().string();
                            Logger.log(Logger.LogLevel.INFO, "ContactUsFragment", "error %s", s);
                            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(s));
                            SnackbarHelper.showResourceMessage(getContext(), R.string.frg_contact_us_send_ticket_error, 1);
                        } catch (IOException e) {
                            Logger.logException(e);

                        }
                    }
                }

                @Override
                public void onFailure(Call<ObjectNode> call, Throwable t) {
                    // A network-level failure closes the loading dialog, logs the request URL with
                    // the cause and shows the same error snackbar.
                    ProgressDialogFragment.dismissLoading(ContactUsFragment.this);
                    Logger.log(Logger.LogLevel.ERROR, "ContactUsFragment", "onFailure " + call.request().url(), t);
                    SnackbarHelper.showResourceMessage(getContext(), R.string.frg_contact_us_send_ticket_error, 1);
                }
            });
        }
    }

    /**
     * Builds the ticket from the form fields and the Ladesk settings, then posts it. fileId is the
     * uploaded file's id, or null to send without an attachment. When the Ladesk settings are
     * missing, only an error snackbar is shown.
     */
    void sendTicket(String fileId){

        Settings.Ladesk ladesk = settingsProvider.getLadesk();
        if (ladesk != null) {
            Ticket ticket = new Ticket();
            ticket.setMessage(messageInput.getText().toString());
            ticket.setDepartmentid(ladesk.getDepartment());
            ticket.setRecipient(ladesk.getEmail());
            if (fileId != null) ticket.setAttachments(fileId);
            // The subject joins the settings' source identifier and the visible subject title; for
            // example, identifier "APP" and title "Refund" give "APP-Refund".
            ticket.setSubject(ladesk.getSourceIdent() + "-" + subjectButton.getText().toString());
            ticket.setUseridentifier(emailInput.getText().toString());


            // The custom fields carry the subject code and diagnostics: OS type, device name, app
            // version string, OS release, and the fine-location permission check result as a
            // number (0 when granted, -1 when denied).
            ticket.addCustomField(new Ticket.CustomField("subject", subjectCode));
            ticket.addCustomField(new Ticket.CustomField("OS type", "android"));
            ticket.addCustomField(new Ticket.CustomField("device:", DeviceName.getDeviceName()));
            ticket.addCustomField(new Ticket.CustomField("app version:", "1.3.1"));
            ticket.addCustomField(new Ticket.CustomField("OS version:", Build.VERSION.RELEASE));
            ticket.addCustomField(new Ticket.CustomField("Location permission:", "" + androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)));


            apiService.sendTicket(UrlUtils.stripScheme(ladesk.getUrlPath()), ticket, ladesk.getApikey()).enqueue(new Callback<ObjectNode>() {
                @Override
                public void onResponse(Call<ObjectNode> call, Response<ObjectNode> response) {
                    // On success the body is turned back into JSON only for the log, then a
                    // confirmation dialog is shown. If that serialization fails, the error is
                    // logged and no dialog appears.
                    ObjectMapper mapper = new ObjectMapper();

                    if(response.isSuccessful()){
                        try {
                            String s = mapper.writeValueAsString(response.body());
                            Logger.log(Logger.LogLevel.INFO, "ContactUsFragment", "ok %s",s);

                            MessageDialogArgsFragment.builder()
                                    .withMessage(getString(R.string.frg_contact_us_send_ok_msg))
                                    .withTitle(getString(R.string.frg_contact_us_send_ok_title))
                                    .build()
                                    .show(getChildFragmentManager(), "asd");
                        } catch (JsonProcessingException e) {
                            Logger.logException(e);
                        }
                    } else {

                        try {
                            // Error response: the body is logged, recorded to Crashlytics and
                            // answered with the generic error snackbar.
                            String s = response.errorBody().string();
                            Logger.log(Logger.LogLevel.INFO, "ContactUsFragment", "error %s",s);
                            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(s));
                            SnackbarHelper.showResourceMessage(getContext(), R.string.frg_contact_us_send_ticket_error, 1);

                        } catch (IOException e) {
                            Logger.logException(e);
                        }

                    }

                    // Runs after both branches, closing the loading dialog that
                    // uploadAttachmentAndSend opened.
                    ProgressDialogFragment.dismissLoading(ContactUsFragment.this);
                }

                @Override
                public void onFailure(Call<ObjectNode> call, Throwable t) {
                    ProgressDialogFragment.dismissLoading(ContactUsFragment.this);
                    Logger.log(Logger.LogLevel.ERROR, "ContactUsFragment", "onFailure " + call.request().url(), t);
                    SnackbarHelper.showResourceMessage(getContext(), R.string.frg_contact_us_send_ticket_error, 1);

                }
            });
        }
        else{
            SnackbarHelper.showResourceMessage(getContext(), R.string.frg_contact_us_send_ticket_error, 1);
        }

    }

}
