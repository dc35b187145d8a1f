/*
 * Row whose contact-us child is exposed to accessibility as a button once attached;
 * onContactUsClicked posts a toggle request with false on the callback bus.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;

import cz.privelor.app.R;
import app.events.ScreenArgs;
import app.items.LoadingItem;
import app.ui.ViewAccessibility;

public class ContactUsRowView extends RowView<LoadingItem> {

    public ContactUsRowView(Context context) {
        super(context);
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();

        ViewAccessibility.instance.applyButtonById(this, R.id.row_user_info_contact_us);
        // The row itself is hidden from accessibility, so only the button child is announced.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    void onContactUsClicked() {
        callback.post(ScreenArgs.createToggle(false));
    }
}
