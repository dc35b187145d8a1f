/*
 * Shows the from and to places of a search and turns taps into bus events. bindSearchParams fills
 * the texts and accessibility descriptions and shows or hides the two tap rows. selectFrom and
 * selectTo post a place-picker screen built from the current params, and submitSearch posts the
 * search. searchParams and the views must be set before any of the handlers run.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.SearchParams;

import app.client.ObserverRegistry;
import app.events.BackNavbarEvent;
import app.events.ScreenArgs;
import app.events.SubmitSearchEvent;
import app.presenters.StopNameNormalizer;
import app.screens.SearchPlaceFragment;
import app.ui.ViewAccessibility;

public class SearchParamsView extends RelativeLayout {

    ObserverRegistry eventBus;
    StopNameNormalizer accessibilityHelper;

    TextView toNameView;
    TextView toDescriptionView;
    TextView fromDescriptionView;
    TextView fromNameView;
    View separatorView;

    View toRow;

    View fromRow;

    /**
     * Picks which end of the route the picker edits; the picker params carry the whole current
     * search.
     */
    void selectFrom() {
        dispatchPlaceSelection(searchParams.getFrom(), SearchPlaceFragment.PickType.FROM);
    }

    void selectTo() {
        dispatchPlaceSelection(searchParams.getTo(), SearchPlaceFragment.PickType.TO);
    }

    public SearchParamsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    SearchParams searchParams;
    boolean withTicket = false;

    /**
     * With a ticket, the back-navigation event is posted before the search, so listeners see them
     * in that order.
     */
    void submitSearch() {
        if (withTicket)
            eventBus.post(new BackNavbarEvent());
        eventBus.post(new SubmitSearchEvent());
    }

    private void dispatchPlaceSelection(Place place, SearchPlaceFragment.PickType pickType) {
        // The picker gets both endpoints from searchParams, and pickType tells it which one to
        // replace.
        SearchPlaceFragment.PickerParams params = SearchPlaceFragment.PickerParams.fromSearchParams(searchParams);
        eventBus.post(ScreenArgs.createRouteDetail(params, pickType));
    }

    /**
     * Shorthand for binding with both rows tappable.
     */
    public void bindParams(SearchParams searchParams, boolean withTicket) {
        bindSearchParams(searchParams, withTicket, true);
    }

    public void bindSearchParams(SearchParams searchParams, boolean withTicket, boolean clickable) {
        this.searchParams = searchParams;
        this.withTicket = withTicket;
        // A missing end leaves its name and description texts as they were.
        if (searchParams.getTo() != null) {
            toNameView.setText(searchParams.getTo().getName());
            toDescriptionView.setText(searchParams.getTo().getDescription());
        }
        if (searchParams.getFrom() != null) {
            fromNameView.setText(searchParams.getFrom().getName());
            fromDescriptionView.setText(searchParams.getFrom().getDescription());
        }

        // When not clickable, both tap rows are hidden together.
        fromRow.setVisibility(clickable ? VISIBLE : GONE);
        toRow.setVisibility(clickable ? VISIBLE : GONE);

        ViewAccessibility viewAccessibility = ViewAccessibility.instance;
        viewAccessibility.setHeadingById(this, R.id.view_search_view_to_btn, R.string.accessibility_gen_heading);
        viewAccessibility.setHeadingById(this, R.id.view_search_view_from_btn, R.string.accessibility_gen_heading);
        // Joins the localized label, the normalized name and the normalized description with ", "
        // into the spoken text for each button.
        findViewById(R.id.view_search_view_to_btn).setContentDescription(String.format("%s, %s, %s",
                getResources().getString(R.string.accessibility_to),
                accessibilityHelper.normalize(searchParams.getTo().getName()),
                accessibilityHelper.normalize(searchParams.getTo().getDescription())));

        findViewById(R.id.view_search_view_from_btn).setContentDescription(String.format("%s, %s, %s",
                getResources().getString(R.string.accessibility_from),
                accessibilityHelper.normalize(searchParams.getFrom().getName()),
                accessibilityHelper.normalize(searchParams.getFrom().getDescription())));
        // Applied after the descriptions are set, so the rows are announced as buttons.
        viewAccessibility.applyButtonDelegate(fromRow);
        viewAccessibility.applyButtonDelegate(toRow);

    }
}
