/*
 * Row for a channel item: it shows the item's description, or its title when the description is
 * empty, and a tap posts a request to open that channel item.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.events.ScreenArgs;
import app.items.ChannelItemRow;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;

public class ItemRowView extends RowView<ChannelItemRow> {


    TextView descriptionView;

    public ItemRowView(Context context) {
        super(context);
    }

    private void onItemClicked(ChannelItemRow row, View view) {
        callback.post(ScreenArgs.createChannel(row.getChannelItem()));
    }

    @Override
    public void bind(final ChannelItemRow row) {
        super.bind(row);

        if (TextUtils2.isNotEmpty(row.getChannelItem().getItem().getDescription())) {
            descriptionView.setText(row.getChannelItem().getItem().getDescription());
        } else {
            descriptionView.setText(row.getChannelItem().getItem().getTitle());
        }

        // The listener is replaced on each bind, so a reused row opens the item it now shows.
        setOnClickListener(btn -> onItemClicked(row, btn));

        ViewAccessibility.instance.applyButtonDelegate(this);
    }
}
