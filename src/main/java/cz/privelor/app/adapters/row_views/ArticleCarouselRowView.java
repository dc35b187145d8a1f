/*
 * Shows a horizontal carousel of CMS articles chosen by the row's title. Each article image is
 * prefetched into Picasso while the row list is built.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.adapters.RowAdapter;
import app.client.AppConfig;
import app.items.HighlightedChannelItem;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.TitleItem;
import app.ui.TextUtils2;
import cz.privelor.app.NestedLinearLayoutManager;
import cz.privelor.app.models.CmsChannelItem;

import java.util.ArrayList;
import java.util.List;

public class ArticleCarouselRowView extends RowView<TitleItem>
{
  AppConfig articleRepository;
  RecyclerView carouselView;

  RowAdapter carouselAdapter = new RowAdapter();

  public ArticleCarouselRowView( Context context )
  { super( context ); }

@Override
void notifyAttached()
  {
  super.notifyAttached();
    // Uses a horizontal nested layout manager and turns child clipping off. carouselView must
    // already be set, so this can only run after the subclass has found it.
    carouselView.setLayoutManager( new NestedLinearLayoutManager(
          getContext(), LinearLayoutManager.HORIZONTAL ) );
    carouselView.setAdapter( carouselAdapter );
    carouselView.setClipChildren( false );
  }

  @Override
  public void bind( TitleItem row )
  {
    super.bind( row );

  List<ListItem> items = new ArrayList<>();
    items.add( new LayoutItem( 10 ) );

  List<CmsChannelItem> channels = new ArrayList<>();
    // Only "news", "restriction" and "environment" select a list. Any other title keeps the empty
    // list, so the carousel holds just the two LayoutItems.
    switch (row.getTitle())
    {
      case "news":
        channels = articleRepository.getNews();
        break;
      case "restriction":
        channels = articleRepository.getRestriction();
        break;
      case "environment":
        channels = articleRepository.getEnvironment();
        break;
    }

    // Example: three news articles produce five rows: LayoutItem(10), three
    // HighlightedChannelItems, then LayoutItem(5).
    for (CmsChannelItem article : channels)
    {
      items.add( new HighlightedChannelItem( article, false ) );

    String url = article.getItem().getImageUrl();
      // fetch() loads the image with no target, so it is already loaded when the item shows it.
      // Blank URLs are skipped.
      if (TextUtils2.isNotEmpty(url))
        Picasso.get().load(url).fetch();
    }

    items.add( new LayoutItem( 5 ) );

    carouselAdapter.setRows( items );
  }
}
