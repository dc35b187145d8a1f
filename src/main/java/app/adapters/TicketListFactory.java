/*
 * Creates a TicketListModel with its storage and database bound. The constructor saves the context
 * and owner, then bindServices sets the inherited settings and database fields that ticket loading
 * and counting read.
 */
package app.adapters;

import android.content.Context;

import app.client.DatabaseManager;
import app.session.SharedFileStorage;

public final class TicketListFactory extends TicketListModel {

    private TicketListFactory(Context context, Object owner) {
        this.context = context;
        this.owner = owner;
        bindServices();
    }

    public static TicketListFactory create(Context context, Object owner) {
        return new TicketListFactory(context, owner);
    }

    private Context context;
    private Object owner;

    private void bindServices() {
        this.settings = SharedFileStorage.getInstance(context);
        this.database = DatabaseManager.getInstance(context);
    }

}
