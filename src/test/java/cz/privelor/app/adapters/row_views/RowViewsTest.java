package cz.privelor.app.adapters.row_views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.items.LabelItem;
import cz.privelor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RowViewsTest {

    @Test
    public void labelRowInflatesBindsAndShowsItsItem() {
        Context context = ApplicationProvider.getApplicationContext();
        RowView row = SmallLabelRow.create(context);

        row.bind(new LabelItem("Linky v okolí"));

        assertEquals("Linky v okolí", ((TextView) row.findViewById(R.id.row_small_label_text_view)).getText().toString());
    }
}
