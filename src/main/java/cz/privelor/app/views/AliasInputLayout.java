/*
 * Builds the alias input box in code. The constructor registers the view with its own change
 * notifier. create then runs onFinishInflate, which inflates the layout once and fires that
 * notifier so onViewChanged can bind the text field. Callers should get instances through create,
 * because configure in the parent class uses a field that is only bound after this inflation.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import cz.privelor.app.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Input box for alias names.
 *
 */
public final class AliasInputLayout extends AliasInputView implements HasViews, OnViewChangedListener {
    /** Denotes whether this view has been inflated yet. */
    private boolean inflated = false;

    /** Holds the state of the injector. */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();


    public AliasInputLayout(Context context) {
        super(context);
        injectDependencies();
    }

    /**
     * A view built in code is not inflated from a layout file, so the framework never calls
     * onFinishInflate for it. Calling it here inflates the layout and binds the field before the
     * view is returned.
     */
    public static AliasInputView create(Context context) {
        AliasInputLayout view = new AliasInputLayout(context);
        view.onFinishInflate();
        return view;
    }

    private void injectDependencies() {
        // Swapping in this view's notifier makes the static registration on the next line attach
        // to it. Restoring the previous notifier afterwards leaves any enclosing notifier as it
        // was.
        final OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override public void onViewChanged(HasViews finder) {
        aliasInput = (EditText) finder.internalFindViewById(R.id.view_alias_input_input);
    }

    @Override public void onFinishInflate() {
        // The flag keeps a second call from inflating the layout again and adding duplicate
        // children.
        if (!inflated) {
            inflated = true;
            inflate(getContext(),
                    R.layout.view_alias_input,
                    this);
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
