/*
 * Creates the removable photo cell used on the contact form. create builds the cell and calls
 * onFinishInflate directly, which inflates the cell layout exactly once. The view's own notifier
 * then calls onViewChanged, which stores the image view and wires the cancel button to
 * notifyRemoveClicked. The constructor makes this instance's notifier current only while it
 * registers itself, then restores the previous notifier.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cz.privelor.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactUsMediaCellView extends MediaCellView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private boolean inflated = false;

    public ContactUsMediaCellView(Context context) {
        super(context);
        setupInjection();
    }

    public static MediaCellView create(Context context) {
        final ContactUsMediaCellView view = new ContactUsMediaCellView(context);
        // The explicit call is what inflates the layout; without it imageView stays null and
        // bindPhoto has no target.
        view.onFinishInflate();
        return view;
    }

    private void setupInjection() {
        final OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        imageView = finder.internalFindViewById(R.id.contact_us_media_cell_img);

        // The cancel button is optional; if the layout lacks it, no listener is set and removal
        // cannot be triggered from the cell.
        View cancelButton = finder.internalFindViewById(R.id.contact_us_media_cell_cancel_btn);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyRemoveClicked();
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        // Guarded so that a second call does not inflate a second copy of the layout or repeat the
        // injection.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.contact_us_media_cell, this);
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
