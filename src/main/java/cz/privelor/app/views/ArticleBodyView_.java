/*
 * Binds the article-detail layout to the fields of ArticleDetailView using AndroidAnnotations. The
 * constructor fetches the two shared singletons. onFinishInflate then inflates view_article_body
 * into this view once and fires the notifier. onViewChanged looks up every child view, hooks the
 * share button and calls setupViews. loadImage is rerouted so the parent's image loading runs on
 * the UI thread 100 ms later.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import app.client.AppConfigInstance;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import cz.privelor.app.adapters.row_views.ArticleRow;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleBodyView_ extends ArticleDetailView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards onFinishInflate so the layout is added to this view only once, even if the callback
   * runs again.
   */
  private boolean inflated = false;

  /**
   * Per-instance notifier; only listeners registered while it is the current notifier hear
   * notifyViewChanged, and here that is this view alone.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public ArticleBodyView_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  private void injectDependencies() {
    // Makes this view's notifier the current static one and keeps the previous one. The previous
    // notifier is put back at the end, so a view being built around this one keeps its own
    // registrations.
    final OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Singletons are assigned here, before inflation, so they are already set when setupViews runs
    // from onViewChanged.
    channelItems = AppConfigInstance.getInstance(getContext());
    navigator = ListenerRegistry.getInstance(getContext());
    OnViewChangedNotifier.replaceNotifier(injector);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(final int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(final HasViews viewFinder) {
    webView = (WebView) viewFinder.internalFindViewById(R.id.view_article_body_web_view);
    titleView = (TitleButtonView) viewFinder.internalFindViewById(R.id.view_article_body_title);
    descriptionView = (TextView) viewFinder.internalFindViewById(R.id.view_article_body_desc);
    dateView = (TextView) viewFinder.internalFindViewById(R.id.view_article_body_pub_date);
    imagesList =
        (RecyclerView) viewFinder.internalFindViewById(R.id.view_article_body_images_container);
    imageView = (ImageView) viewFinder.internalFindViewById(R.id.view_article_body_image);
    linkView = viewFinder.internalFindViewById(R.id.view_article_body_share_btn);
    contentContainer =
        (ViewGroup) viewFinder.internalFindViewById(R.id.view_article_body_accessories_list);
    loadingView =
        (AVLoadingIndicatorView) viewFinder.internalFindViewById(R.id.view_article_body_web_progress);
    relatedView1 = (ArticleRow) viewFinder.internalFindViewById(R.id.view_article_body_banner);
    relatedView2 = (ArticleRow) viewFinder.internalFindViewById(R.id.view_article_body_banner2);
    categoryView = (TextView) viewFinder.internalFindViewById(R.id.view_article_body_tag_category);
    channelView = (TextView) viewFinder.internalFindViewById(R.id.view_article_body_tag_channel);
    extraView = viewFinder.internalFindViewById(R.id.view_article_body_tags);
    channelRow = viewFinder.internalFindViewById(R.id.view_article_body_date_share_row);
    final ViewGroup webViewContainer =
        viewFinder.internalFindViewById(R.id.view_article_body_webview_container);
    // internalFindViewById gives null when the id is absent from the layout, so the click handler
    // is attached only when the share button exists.
    if (linkView != null) {
      linkView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          ArticleBodyView_.this.shareLink();
        }
      });
    }
    // Runs last, once every field above has been assigned from the inflated layout.
    setupViews();
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      // Attaches view_article_body as children of this view. This must happen before
      // notifyViewChanged, or the lookups in onViewChanged would find nothing.
      RelativeLayout.inflate(getContext(), R.layout.view_article_body, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  void loadImage(final String link) {
    // Posts the parent's loadImage to the UI thread 100 ms later instead of running it at once;
    // link is final so the deferred call sees the value passed in.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ArticleBodyView_.super.loadImage(link);
      }
    }, 100L);
  }
}
