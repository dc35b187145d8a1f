/*
 * Shows an article item. bind defers the image load until the image view has been laid out, and
 * makes a click on the whole row open the article's link in whatever app handles it. The image is
 * fetched with Picasso and scaled to the view's measured size.
 */
package cz.privelor.app.adapters.row_views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import app.items.ArticleItem;
import app.ui.Logger;
import app.ui.ViewAccessibility;

public class ArticleRow extends RowView<ArticleItem> {

    ImageView imageView;

    public ArticleRow(Context context) {
        super(context);
    }

    public ArticleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(ArticleItem rowItem) {
        super.bind(rowItem);
        // Posting to the image view runs the load after the next layout pass, so the measured size
        // that loadImage checks has been set.
        imageView.post(() -> loadImageOnLayout(rowItem));
        setOnClickListener(v -> openLink(rowItem, v));
        ViewAccessibility.instance.applyButtonDelegate(this);
    }

    private void loadImageOnLayout(ArticleItem article) {
        loadImage(article.getArticle().getImageUrl());
    }

    private void openLink(ArticleItem article, View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(article.getArticle().getLink()));
        // If no installed app can view the link, the exception is logged and the click does
        // nothing further.
        try {
            getContext().startActivity(i);
        } catch (ActivityNotFoundException e) {
            Logger.logException(e);
        }
    }

    void loadImage(String rawUrl) {
        // Skips the load when the URL is null, when the view is missing or when its measured
        // height is 0; nothing retries the load later.
        if (rawUrl != null) {
            if (imageView != null) {
                int h = imageView.getMeasuredHeight();

                if (h > 0) {
                    // The image is resized to the view's measured size and center-cropped; for
                    // example, a 300x200 view gets the image scaled to cover 300x200 and cropped
                    // to exactly that size.
                    Picasso.get()
                            .load(Uri.parse(rawUrl))
                            .resize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight())
                            .centerCrop()
                            .into(imageView);
                }
            }
        }
    }
}
