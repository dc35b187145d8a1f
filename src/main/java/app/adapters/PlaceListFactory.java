/*
 * Builds a PlaceListModel tied to a context. The private constructor stores the context and owner,
 * then bindServices fills the inherited settings and context fields that the model reads while it
 * builds rows.
 */
package app.adapters;

import android.content.Context;

import app.session.SharedFileStorage;

public final class PlaceListFactory extends PlaceListModel {

    private PlaceListFactory(Context context, Object owner) {
        this.rootContext = context;
        this.owner = owner;
        bindServices();
    }

    public static PlaceListFactory create(Context context, Object owner) {
        return new PlaceListFactory(context, owner);
    }

    private Context rootContext;
    private Object owner;

    private void bindServices() {
        this.settings = SharedFileStorage.getInstance(rootContext);
        this.context = rootContext;
    }

}
