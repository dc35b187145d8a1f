/*
 * Looks up StaticPage records in an ObjectBox store and posts a static-page screen for the page it
 * finds. start and stop forward to the agreements presenter.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;

import app.client.DatabaseHelper;
import app.events.ScreenArgs;
import app.items.SpacerItem;
import app.presenters.AgreementsPresenter;
import cz.privelor.app.models.persistent.StaticPage;
import cz.privelor.app.models.persistent.StaticPage_;
import io.objectbox.Box;

public class StaticPageRowView extends RowView<SpacerItem> {

    Box<StaticPage> staticPageBox;

    DatabaseHelper storeProvider;

    AgreementsPresenter presenter;

    public StaticPageRowView(Context context) {
        super(context);
    }

    void showAbout() {
        loadStaticPage("cgAbout");
    }

    void initBox() {
        // Must run before showAbout, with storeProvider already set, since loadStaticPage queries
        // staticPageBox directly.
        staticPageBox = storeProvider.getStore().boxFor(StaticPage.class);
    }

    private void loadStaticPage(String category) {
        StaticPage page = staticPageBox.query()
                .equal(StaticPage_.category, category)
                .build()
                .findFirst();
        // findFirst gives null when no page has the category, and then nothing is posted.
        if (page != null) {
            callback.post(ScreenArgs.createStaticPage(page));
        }
    }

    void start() {
        presenter.showAgreement();
    }

    void stop() {
        presenter.showGdpr();
    }
}
