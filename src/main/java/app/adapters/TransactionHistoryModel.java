/*
 * Builds the purchase history list from stored transactions: a spacer, a title tab and a footer
 * item, followed by one row per transaction ordered by timestamp. database and context must be set
 * first, as the factory does.
 */
package app.adapters;

import android.content.Context;

import cz.privelor.app.R;
import cz.privelor.app.models.persistent.Transaction;
import cz.privelor.app.models.persistent.Transaction_;

import java.util.ArrayList;
import java.util.List;

import app.client.DatabaseHelper;
import app.items.FooterItem;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.TabItem;
import app.items.TransactionItem;
import io.objectbox.Box;

public class TransactionHistoryModel extends RowAdapter {

    DatabaseHelper database;
    Context context;

    protected void loadTransactions() {
        Box<Transaction> boxTransaction = database.getStore().boxFor(Transaction.class);

        List<ListItem> rows = new ArrayList<>();

        rows.add(new LayoutItem(60.0F));
        rows.add(new TabItem(context.getResources().getString(R.string.purchase_history_title)));
        rows.add(new FooterItem());
        List<Transaction> listTransaction = boxTransaction.query()
                .order(Transaction_.timestamp, 1).build().find();

        for (Transaction transaction : listTransaction) {
            rows.add(new TransactionItem(transaction));
        }
        // All rows are built in a local list and passed in a single setRows call, so the adapter's
        // rows are replaced as a whole.
        this.setRows(rows);
    }
}
