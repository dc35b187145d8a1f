/*
 * Adapts a callback that takes a PhotoSource into a no-argument click callback: each invoke passes
 * PhotoSource.GALLERY to the stored function and returns Unit.
 */
package app.ticket.ui;

import com.bravovex.kodis.virtualcardlib.VirtualCardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Click handler that reports the gallery as the chosen photo source. */
final class GalleryClickAction extends Lambda<Unit> implements Function0<Unit> {
    final Function1<? super VirtualCardActivity.PhotoSource, Unit> onSelect;

    GalleryClickAction(Function1<? super VirtualCardActivity.PhotoSource, Unit> onSelect) {
        // Arity 0 matches Function0, so an instance can stand wherever a no-argument lambda is
        // expected.
        super(0);
        this.onSelect = onSelect;
    }

    @Override
    public Unit invoke() {
        onGalleryClick();
        return Unit.INSTANCE;
    }

    public final void onGalleryClick() {
        this.onSelect.invoke(VirtualCardActivity.PhotoSource.GALLERY);
    }
}
