/*
 * Displays one piece of static content in an ArticleDetailView. setUpViews chooses the content
 * from the first source field that is set: a CMS item, a stored static page, the licences, the
 * terms, an article id or a URL. The terms and article-id cases fetch their content through
 * apiExecutor and show it only if the view still exists. Any API error or exception posts
 * BackNavbarEvent instead.
 */
package app.screens;

import android.view.View;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.CmsContentResponse;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.persistent.StaticPage;
import cz.privelor.app.views.ArticleDetailView;
import cz.privelor.app.views.ToolbarView;

import app.events.BackNavbarEvent;

import app.presenters.Optionals;
import app.presenters.RequestExecutor;

import retrofit2.Call;

public class StaticPageFragment extends BaseFragment {

  CmsChannelItem channelItem;

  StaticPage staticPage;

  boolean showAbout;

  boolean showTerms;

  String url;

  String articleId;

  ArticleDetailView contentView;

  @Override
  protected String getScreenName() {
    // Fixed screen name handed to the superclass.
    return "5b8fa0c581b59e892acfa3f4";
  }

  @Override
  public View getAccessibilityView() {
    // Uses the navbar's back button as the accessibility target. The superclass view is the
    // fallback passed to Optionals.mapOrDefault and is computed even when navbar is present.
    return Optionals.mapOrDefault(navbar, ToolbarView::getBackBtnView, super.getAccessibilityView());
  }

  @Override
  protected View[] getPaddedViews() {
    // Only the navbar is given to the superclass as a padded view.
    return new View[] {navbar};
  }

  @Override
  protected void setUpViews() {
    super.setUpViews();

    // Sources are checked in a fixed order and only the first one set is used. For example, with
    // both articleId and url set, only the article is fetched and the URL is ignored.
    if (channelItem != null) {
      contentView.showArticle(channelItem);

    } else if (staticPage != null) {
      contentView.hideExtras();
      contentView.showStaticPage(staticPage);
      // A static page also swaps the navbar icon to the close drawable.
      navbar.setIcon(R.drawable.icons_navbar_close);

    } else if (showAbout) {
      contentView.showLicences();

    } else if (showTerms) {
      contentView.hideExtras();
      loadTerms();

    } else if (articleId != null) {
      loadArticle();

    } else if (url != null) {
      contentView.showUrl(url);
    }

    // Runs for every branch, including when no source is set and the content view stays empty.
    navbar.setBackBtnBckAlpha(1.0f);
  }

  private void loadArticle() {
    Call call = apiService.getArticle(articleId);

    apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<CmsChannelItem>() {

      @Override
      public void onOk(CmsChannelItem item) {
        // A missing view or a null item leaves the screen unchanged.
        if (contentView != null && item != null) {
          contentView.showArticle(item);
        }
      }

      @Override
      public void onApiError(int statusCode, int errorCode, String message) {
        // On failure the screen asks to navigate back rather than stay empty.
        eventBus.post(new BackNavbarEvent());
      }

      @Override
      public void onException(Throwable t) {
        eventBus.post(new BackNavbarEvent());
      }

      @Override
      public void onFinnaly() {
      }
    });
  }

  private void loadTerms() {
    // Requests the cgTerms content and shows only the first item. An empty item list leaves the
    // view blank.
    Call call = apiService.getCmsContent("cgTerms", null, 1, 0);

    apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<CmsContentResponse>() {

      @Override
      public void onOk(CmsContentResponse response) {
        if (contentView != null && !response.getItems().isEmpty()) {
          contentView.showArticle(response.getItems().get(0));
        }
      }

      @Override
      public void onApiError(int statusCode, int errorCode, String message) {
        // Both failure paths post the same back event as loadArticle.
        eventBus.post(new BackNavbarEvent());
      }

      @Override
      public void onException(Throwable t) {
        eventBus.post(new BackNavbarEvent());
      }

      @Override
      public void onFinnaly() {
      }
    });
  }
}
