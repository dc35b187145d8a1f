/*
 * Shows one highlighted channel article as a row. bind takes the article from the channel item,
 * fills the title and date, and sets a click that posts a channel screen request to callback. It
 * also builds a content description from a short date and the title. The image load is posted so
 * that loadImage can resize to the image view's measured size with rounded top corners. The tag
 * under R.id.URL keeps the last URL handed to Picasso, so rebinding with the same URL skips the
 * load.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.events.ScreenArgs;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import app.items.HighlightedChannelItem;
import app.ui.DensityUtils;
import app.ui.ViewAccessibility;
import com.squareup.picasso.Picasso;
import cz.privelor.app.R;
import cz.privelor.app.models.CmsArticleItem;
import cz.privelor.app.models.CmsChannelItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ArticleRowView extends RowView<HighlightedChannelItem> {

    /**
     * Default-locale date format for the visible date; the content description uses
     * SHORT_DATE_FORMAT instead.
     */
    DateFormat dateFormat = DateFormat.getDateInstance();

    ImageView imageView;
    View imageContainer;
    TextView dateView;
    TextView titleView;


    public ArticleRowView(Context context) {
        super(context);
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }

    /**
     * Fixed pattern with a two-digit day and month and a four-digit year, shared by every row and
     * used only for the content description.
     */
    static DateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    private void bindImage(CmsArticleItem article) {
        String url = article.getImageUrl();

        loadImage(url);
    }

    private void onArticleClick(CmsChannelItem channelItem, View view) {
        callback.post(ScreenArgs.createChannel(channelItem));
    }

    @Override
    public void bind(final HighlightedChannelItem row) {
        super.bind(row);

        RelativeLayout.LayoutParams lp = (LayoutParams) imageContainer.getLayoutParams();
        // Highlighted rows stretch the image container to full width, with a 10 dp bottom margin
        // and 20 dp side margins. Other rows leave the params as they are.
        if (row.isHighlighted()) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.bottomMargin = DensityUtils.dpToPx(getContext(), 10f);
            lp.leftMargin = lp.rightMargin = DensityUtils.dpToPx(getContext(), 20f);
        }


        final CmsChannelItem channelItem = row.getChannelItem();
        final CmsArticleItem articleItem = channelItem.getItem();

        titleView.setText(articleItem.getTitle());
        dateView.setText(dateFormat.format(articleItem.getPubDate()));

        // Posting defers the load until after the pending layout pass, so the image view has a
        // measured size for the resize.
        imageView.post(() -> bindImage(articleItem));

        setOnClickListener((view) -> onArticleClick(channelItem, view));

        ViewAccessibility.instance.applyButtonDelegate(this);

        String dateStr = SHORT_DATE_FORMAT.format(channelItem.getItem().getPubDate());
        // Reads as the short date, a dot, then the title.
        setContentDescription(String.format("%s. %s", dateStr, articleItem.getTitle()));
    }


    void loadImage(String url) {
        // This tag holds the last URL passed to Picasso and is compared below to skip duplicate
        // loads.
        Object storedUrl = imageView.getTag(R.id.URL);
        Log.i("AIRV", "storedUrl:" + storedUrl);
        if (url != null) {
            // Skip reloading when this URL is already shown
            if (!(url.equals(storedUrl))) {
                // Picasso's resize needs a positive size, so with no measured height yet neither
                // the load nor the tag update happens.
                if (imageView != null && imageView.getMeasuredHeight() > 0) {
                    Picasso.get()
                            .load(Uri.parse(url))
                            .resize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight())
                            .centerCrop()
                            .transform(new RoundedCornersTransformation(DensityUtils.dpToPx(getContext(), 10f), 0, RoundedCornersTransformation.CornerType.TOP))
                            .into(imageView);
                    // The tag is set only once a load has started, so a skipped load is tried
                    // again on the next bind.
                    imageView.setTag(R.id.URL, url);
                }
            }

        } else {
            // A null URL clears both the image and the tag, so the next non-null URL is not
            // mistaken for the one already shown.
            imageView.setImageDrawable(null);
            imageView.setTag(R.id.URL, null);
        }
    }
}
