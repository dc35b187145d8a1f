/*
 * Renders one kind of detail content in a WebView, surrounded by a title, a header image, a
 * horizontal image strip, a container of action rows and two related-article rows. The content can
 * be an article, a static page, the bundled licences page or any URL. setupViews prepares the date
 * formats, the WebView client and the image list, and it must run before showArticle. Each show
 * method then loads the page, toggles visibility and rebuilds contentContainer from scratch. The
 * minimal flag, set by hideExtras, and the link field carry state between calls and shareLink.
 */
package cz.privelor.app.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import cz.privelor.app.LinearLayoutManager;
import cz.privelor.app.R;
import cz.privelor.app.adapters.row_views.ArticleRow;
import cz.privelor.app.models.CmsArticleItem;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.CmsFile;
import cz.privelor.app.models.persistent.StaticPage;
import app.ui.Logger;

import app.adapters.RowAdapter;
import app.client.AppConfig;
import app.client.ObserverRegistry;
import app.events.ScreenArgs;
import app.items.ArticleItem;
import app.items.EnclosureListItem;
import app.items.LayoutItem;
import app.items.ListItem;
import app.presenters.ViewStyler;
import app.ui.CollectionUtils;
import app.ui.DensityUtils;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ArticleDetailView extends RelativeLayout {
    /**
     * Supplies the advert items from which showArticle fills the two related-article rows.
     */
    AppConfig channelItems;
    ObserverRegistry navigator;

    TitleButtonView titleView;
    TextView channelView;
    TextView categoryView;
    TextView descriptionView;
    View channelRow;
    View extraView;
    View linkView;
    TextView dateView;
    ImageView imageView;
    ArticleRow relatedView1;
    ArticleRow relatedView2;
    ViewGroup contentContainer;
    WebView webView;
    AVLoadingIndicatorView loadingView;
    RecyclerView imagesList;

    /**
     * Backs imagesList; showImages replaces all of its rows on every call.
     */
    RowAdapter adapter = new RowAdapter();

    /**
     * Written by showArticle only when not minimal, with http prefixed when no scheme starts it,
     * and read by shareLink.
     */
    String link;
    DateFormat displayDateFormat;
    DateFormat pubDateFormat;
    /**
     * Set to true by hideExtras and never cleared in this class. Once it is true, showArticle
     * leaves link unchanged and hides the channel row and the extra view.
     */
    boolean minimal = false;

    public ArticleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    //region Binding
    private void addContactRow() {
        // Every show method except showUrl calls this after clearing the container, so the contact
        // button always ends up below the file rows or about rows.
        BlueButtonView contactButton = BlueButton40View.create(getContext());
        contactButton.setButton(R.string.user_info_contact_us, this::onContactClick);
        contentContainer.addView(contactButton, LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 150.0f));
    }

    private void onContactClick(View view) {
        // Posts a toggle request with the argument false to whoever listens on the navigator.
        navigator.post(ScreenArgs.createToggle(false));
    }

    private void onChannelClick(CmsChannelItem item, View view) {
        // createInfo takes the category ID first and the channel ID second, so a channel tap
        // passes only the channel ID.
        navigator.post(ScreenArgs.createInfo(null, item.getChannel().getItemID()));
    }

    private void onCategoryClick(CmsArticleItem item, View view) {
        navigator.post(ScreenArgs.createInfo(item.getCategory().getItemID(), null));
    }

    public void showAbout() {
        String version;
        try {
            // The version name comes from the installed package. If the lookup fails, the label is
            // built with an empty version instead.
            PackageInfo pi = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            version = "";
        }

        // Both rows are appended to contentContainer without clearing it; showStaticPage clears
        // the container before calling this method.
        ActionRowView versionView = AccessoryRowView.create(getContext());
        contentContainer.addView(versionView);
        versionView.bindText(getResources().getString(R.string.frg_about_app_version, version), Color.BLACK, 0);

        ActionRowView legalView = AccessoryRowView.create(getContext());
        contentContainer.addView(legalView);
        // Tapping the legal row posts ScreenArgs.createTabbed() through the row's own navigator.
        legalView.bindAction(R.string.frg_about_legal, Color.BLACK, R.drawable.icons_arrow_right, ScreenArgs.createTabbed());
    }

    public void showArticle(CmsChannelItem channelItem) {
        CmsArticleItem item = channelItem.getItem();

        // The article HTML is loaded from a string, with UTF-8 declared both in the MIME type and
        // in the encoding argument.
        webView.loadDataWithBaseURL(null, item.getHtml(), "text/html; charset=utf-8", "utf-8", null);

        // Only enclosures with a non-empty URL reach the image strip. A missing or empty list
        // leaves this list empty, and showImages then hides the strip.
        List<CmsArticleItem.Enclosure> images = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(item.getImages())) {
            for (CmsArticleItem.Enclosure enclosure : item.getImages()) {
                if (TextUtils2.isNotEmpty(enclosure.getUrl())) {
                    images.add(enclosure);
                }
            }
        }

        showImage(item.getImageUrl());
        showImages(images);

        titleView.setTitle(item.getTitle());
        descriptionView.setText(item.getDescription());
        descriptionView.setVisibility(TextUtils2.isNullOrEmpty(item.getDescription()) ? GONE : VISIBLE);
        // The visible date uses the device's date format, while the accessibility description
        // always reads as day.month.four-digit year from pubDateFormat.
        dateView.setText(displayDateFormat.format(item.getPubDate()));
        dateView.setContentDescription(pubDateFormat.format(item.getPubDate()));
        if (!minimal) {
            link = item.getLink();
            if (TextUtils2.isNullOrEmpty(link)) {
                linkView.setVisibility(GONE);
            }
            else {
                if (!link.startsWith("http"))
                    link = "http://" + link;
                linkView.setVisibility(VISIBLE);
            }
        }

        // Clearing first keeps rows from a previous article from piling up. Each file becomes a
        // download row, and the contact row follows them.
        contentContainer.removeAllViews();
        for (CmsFile file : item.getFiles()) {
            ActionRowView actionView = AccessoryRowView.create(getContext());
            contentContainer.addView(actionView);
            actionView.bindFile(file);
        }
        addContactRow();

        // The first two advert items become the related articles. With one advert only
        // relatedView1 is bound and relatedView2 is hidden; with none, both are hidden.
        if (CollectionUtils.size(channelItems.getAdvertItems()) > 0) {
            relatedView1.bind(new ArticleItem(((CmsChannelItem) channelItems.getAdvertItems().get(0)).getItem()));
        }
        else {
            relatedView1.setVisibility(GONE);
        }
        if (CollectionUtils.size(channelItems.getAdvertItems()) > 1) {
            relatedView2.bind(new ArticleItem(((CmsChannelItem) channelItems.getAdvertItems().get(1)).getItem()));
        }
        else {
            relatedView2.setVisibility(GONE);
        }

        // Channel and category labels each post an info screen for this item's channel or
        // category.
        if (!minimal) {
            channelRow.setVisibility(VISIBLE);
            channelView.setText(channelItem.getChannel().getName());
            channelView.setOnClickListener((view) -> onChannelClick(channelItem, view));
            categoryView.setText(item.getCategory().getName());
            categoryView.setOnClickListener((view) -> onCategoryClick(item, view));
        } else {
            channelRow.setVisibility(View.GONE);
            extraView.setVisibility(GONE);
        }

        // Forces a new layout pass, because the container's children were replaced above.
        contentContainer.requestLayout();
    }

    public void showStaticPage(StaticPage item) {
        // A static page gets no image strip, related rows, date or link. The about category adds
        // version and legal rows before the contact row.
        webView.loadDataWithBaseURL(null, item.getHtml(), "text/html; charset=utf-8", "utf-8", null);

        showImage(item.getImageUrl());

        imagesList.setVisibility(GONE);
        extraView.setVisibility(GONE);
        relatedView1.setVisibility(GONE);
        relatedView2.setVisibility(GONE);

        titleView.setTitle(item.getTitle());
        descriptionView.setText(item.getDescription());
        descriptionView.setVisibility(TextUtils2.isNullOrEmpty(item.getDescription()) ? GONE : VISIBLE);
        dateView.setVisibility(GONE);
        linkView.setVisibility(GONE);

        contentContainer.removeAllViews();
        // getCategory() must be non-null at this point, and the comparison is case-sensitive.
        if (item.getCategory().equals("cgAbout")) {
            showAbout();
        }

        addContactRow();
    }

    public void showLicences() {
        // Single-column layout fits the bundled licences page into the width of the view.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl("file:///android_asset/licences.html");

        imagesList.setVisibility(GONE);
        extraView.setVisibility(GONE);
        imageView.setVisibility(GONE);
        // hideExtras makes the date and link invisible and switches on minimal mode, which later
        // showArticle calls keep.
        hideExtras();
        relatedView1.setVisibility(GONE);
        relatedView2.setVisibility(GONE);

        titleView.setTitle(getResources().getString(R.string.frg_about_legal));
        descriptionView.setVisibility(GONE);
        dateView.setVisibility(GONE);

        contentContainer.removeAllViews();

        addContactRow();
    }

    public void showUrl(String url) {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Unlike the other show methods, this one also hides the title and adds no contact row.
        webView.loadUrl(url);

        imagesList.setVisibility(GONE);
        extraView.setVisibility(GONE);
        imageView.setVisibility(GONE);
        hideExtras();
        relatedView1.setVisibility(GONE);
        relatedView2.setVisibility(GONE);

        titleView.setVisibility(View.GONE);
        descriptionView.setVisibility(GONE);
        dateView.setVisibility(GONE);

        contentContainer.removeAllViews();
    }
    //endregion

    //region Construction
    void setupViews() {
        // showArticle formats every publication date with these two formats, so this method must
        // run before it.
        displayDateFormat = android.text.format.DateFormat.getDateFormat(getContext());
        pubDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        // The spinner starts hidden; the WebView client below shows it when a page starts loading
        // and hides it when the page finishes.
        loadingView.hide();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.hide();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.smoothToShow();
            }

            // Every URL the page tries to navigate to is handed to another app. Returning true
            // stops the WebView from loading that URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.logException(e);
                }
                return true;
            }
        });
        // A transparent background lets the layout behind the WebView show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        imagesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        imagesList.setAdapter(adapter);

        ViewAccessibility.instance.applyButtonDelegate(channelView);
        ViewAccessibility.instance.applyButtonDelegate(categoryView);
    }

    /**
     * Example: three enclosures give five rows. The first is a spacer of 10, then come items at
     * indexes 0, 1 and 2, each holding the whole list, and a closing spacer of 10 ends the strip.
     */
    void showImages(List<CmsArticleItem.Enclosure> items) {
        if (CollectionUtils.isNotEmpty(items)) {
            imagesList.setVisibility(VISIBLE);
            List<ListItem> rows = new ArrayList<>();
            rows.add(new LayoutItem(10.0f));
            int index = 0;
            for (CmsArticleItem.Enclosure enclosure : items) {
                rows.add(new EnclosureListItem(items, index++));
            }
            rows.add(new LayoutItem(10.0f));
            adapter.setRows(rows);
        }
        else {
            imagesList.setVisibility(GONE);
        }
    }

    /**
     * A null or empty URL clears the bitmap and collapses the view with a height argument of 0.
     */
    void showImage(String imageUrl) {
        if (!TextUtils2.isNullOrEmpty(imageUrl)) {
            ViewStyler.setSize(imageView, -1.0f, 196.0f);
            loadImage(imageUrl);
        } else {
            imageView.setImageBitmap(null);
            ViewStyler.setSize(imageView, -1.0f, 0.0f);
        }
    }

    void loadImage(String url) {
        // Picasso is asked for the image only when the view already has a measured height, and it
        // resizes the image to that width and height with a center crop. On an unmeasured view,
        // whose height is 0, nothing is loaded.
        if (imageView != null && imageView.getMeasuredHeight() > 0) {
            Picasso.get().load(Uri.parse(url)).resize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()).centerCrop().into(imageView);
        }
    }
    //endregion

    //region Operations
    void shareLink() {
        // Nothing is shared until showArticle has stored a link.
        if (link != null) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
            sharingIntent.setType("text/plain");
            getContext().startActivity(sharingIntent);
        }
    }

    public void hideExtras() {
        // INVISIBLE keeps the space these views take, whereas GONE would remove it from the
        // layout.
        dateView.setVisibility(INVISIBLE);
        linkView.setVisibility(INVISIBLE);
        minimal = true;
    }
    //endregion
}
