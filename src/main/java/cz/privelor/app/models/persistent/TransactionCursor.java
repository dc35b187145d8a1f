/*
 * Writes Transaction entities into ObjectBox's native store and reads their IDs. put tags each
 * field value with the property ID taken from Transaction_ and passes the values to the native
 * collect calls, while getId goes through Transaction_'s id getter. ObjectBox builds instances
 * through the nested factory, which Transaction_ exposes as its cursor factory.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for entity {@link cz.privelor.app.models.persistent.Transaction}.
 */
public final class TransactionCursor extends Cursor<Transaction> {
    private static final Transaction_.TransactionIdGetter ID_GETTER = Transaction_.__ID_GETTER;
    private final static int __ID_timestamp = Transaction_.timestamp.id;
    private final static int __ID_transactionID = Transaction_.transactionID.id;
    private final static int __ID_desc = Transaction_.desc.id;
    private final static int __ID_priceName = Transaction_.priceName.id;
    private final static int __ID_price = Transaction_.price.id;
    private final static int __ID_email = Transaction_.email.id;

    /**
     * Passing Transaction_.__INSTANCE ties the base cursor to this entity's metadata.
     */
    public TransactionCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Transaction_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Transaction entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the entity and returns its ID, which is also stored on the entity.
     */
    @Override
    public final long put(Transaction entity) {
        // A string field gets its property ID only when it is non-null; slot ID 0 leaves that slot
        // unused, so a null field is left out of this write.
        int __id6 = entity.transactionID != null ? __ID_transactionID : 0;
        int __id7 = entity.desc != null ? __ID_desc : 0;
        int __id8 = entity.priceName != null ? __ID_priceName : 0;
        int __id9 = entity.email != null ? __ID_email : 0;

        // String properties first
        collect400000(
                cursor, 0, 1,
                __id6, entity.transactionID, __id7, entity.desc, __id8, entity.priceName, __id9, entity.email
        );

        // Scalar properties; the returned key becomes the entity's ID
        return entity.id = collect313311(
                cursor, entity.id, 2,
                0, null, 0, null, 0, null, 0, null,
                __ID_timestamp, entity.timestamp, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                __ID_price, entity.price, 0, 0
        );
    }

    /**
     * Transaction_.__CURSOR_FACTORY refers to this factory; each call wraps the given native
     * cursor handle in a new TransactionCursor.
     */
    static final class TransactionCursorFactory implements CursorFactory<Transaction> {
        @Override
        public Cursor<Transaction> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new TransactionCursor(tx, cursor, boxStore);
        }
    }
}
