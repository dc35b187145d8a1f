/*
 * Turns one label row into an action, a file link or plain text, depending on which bind method is
 * called. bindAction posts screen arguments to the navigator on click, bindFile opens a file in
 * another app on click, and bindText only styles the label. labelView and navigator are not set
 * here; AccessoryRowView fills both before any bind call.
 */
package cz.privelor.app.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;
import cz.privelor.app.models.CmsFile;
import app.ui.Logger;

import app.client.ObserverRegistry;
import app.events.ScreenArgs;
import app.ui.ViewAccessibility;

public class ActionRowView extends RelativeLayout {
    TextView labelView;
    ObserverRegistry navigator;

    public ActionRowView(Context context) {
        super(context);
    }

    //region File
    private void openFile(CmsFile file, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file's URL and content type together let the system pick a matching viewer. If no
        // viewer exists, the exception is only logged and the click has no visible effect.
        intent.setDataAndType(Uri.parse(file.getUrl()), file.getContentType());

        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logException(e);
        }
    }
    //endregion

    //region Binding
    private void navigate(ScreenArgs args, View v) { navigator.post(args); }

    public void bindAction(int labelId, int labelColor, int icon, ScreenArgs args) {
        labelView.setText(labelId);
        labelView.setTextColor(labelColor);
       // Passing 0 for left, top and bottom keeps only a right-side icon; an icon argument of 0
       // shows no icon at all.
       labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);

        setOnClickListener(view -> navigate(args, view));

        ViewAccessibility.instance.applyButtonDelegate(this);
    }

    public void bindFile(CmsFile file) {
        labelView.setText(file.getFileName());
        labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icons_download, 0);

        setOnClickListener(view -> openFile(file, view));

        ViewAccessibility.instance.applyButtonDelegate(this);
    }

    /**
     * No click listener is set here, so a listener from an earlier bind on the same row stays in
     * place.
     */
    public void bindText(String label, int labelColor, int icon) {
        labelView.setText(label);
        labelView.setTextColor(labelColor);
        labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
    }
    //endregion
}
