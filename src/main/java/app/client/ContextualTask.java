/*
 * Navigator built fresh for each caller rather than shared. The constructor runs init, so the
 * inherited storage, location and context fields are set before create returns. navigate is
 * re-posted to the UI thread, so callers on any thread reach the inherited navigate there.
 */
package app.client;

import org.androidannotations.api.UiThreadExecutor;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.events.ScreenArgs;
import app.session.SharedFileStorage;

public final class ContextualTask extends Navigator {
    private ContextualTask(Context context, Object target) {
        this.appContext = context;
        this.target = target;
        init();
    }

    public static ContextualTask create(Context context, Object target) {
        return new ContextualTask(context, target);
    }


    @Override
    public void navigate(FragmentManager fragmentManager, ScreenArgs args) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ContextualTask.super.navigate(fragmentManager, args);
            }
        }, 0L);
    }

    private void init() {
        dataHolder = SharedFileStorage.getInstance(appContext);
        // The returned instance is discarded; only the side effects of getInstance matter here.
        DatabaseManager.getInstance(appContext);
        location = LocationHolderInstance.getInstance(appContext);
        context = appContext;
    }

    private Context appContext;
    private Object target;
}
