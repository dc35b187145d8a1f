/*
 * Creates a TransactionHistoryModel that is already filled. bindServices sets the inherited
 * database and context fields and then calls loadTransactions, which needs both, so rows exist as
 * soon as create returns.
 */
package app.adapters;

import android.content.Context;

import app.client.DatabaseManager;

public final class TransactionHistoryFactory extends TransactionHistoryModel {

    private TransactionHistoryFactory(Context context, Object owner) {
        this.rootContext = context;
        this.owner = owner;
        bindServices();
    }

    public static TransactionHistoryFactory create(Context context, Object owner) {
        return new TransactionHistoryFactory(context, owner);
    }

    private Context rootContext;
    private Object owner;

    private void bindServices() {
        this.database = DatabaseManager.getInstance(rootContext);
        this.context = rootContext;
        this.loadTransactions();
    }

}
