/*
 * Extends BaseFragment and overrides getPaddedViews to return null instead of an array of views.
 */
package app.home;

import android.view.View;

import app.screens.BaseFragment;

public class BaseMapFragment extends BaseFragment {

    @Override
    protected View[] getPaddedViews()
    {
        return null;
    }

}
