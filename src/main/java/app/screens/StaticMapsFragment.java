/*
 * Lists the stored static maps. After the base setup, it builds rows (a 60-unit spacer, a title
 * tab, then one MapItem per StaticMap from the database) and passes them to the adapter. The
 * navbar listens to the list's scrolling.
 */
package app.screens;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.privelor.app.R;
import cz.privelor.app.models.persistent.StaticMap;
import cz.privelor.app.views.ParallaxRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapters.RowAdapter;
import app.client.DatabaseHelper;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.MapItem;
import app.items.TabItem;

public class StaticMapsFragment extends BaseFragment
{

	ParallaxRecyclerView recyclerView;
	DatabaseHelper database;

	RowAdapter adapter = new RowAdapter();

	@Override
	protected void setUpViews()
	{
		super.setUpViews();

		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
		recyclerView.setAdapter(adapter);

		final List<ListItem> items = new ArrayList<>();

		items.add(new LayoutItem(60f));
		items.add(new TabItem(getString(R.string.static_maps_list_title)));

		// Queries every stored StaticMap with no filter, in the order find() returns them; an
		// empty store leaves only the spacer and title rows.
		for (final StaticMap map : database.getStore().boxFor(StaticMap.class).query().build().find())
		{
			items.add(new MapItem(map));
		}

		recyclerView.addScrollListener(navbar);
		adapter.setRows(items);
	}

}
