/*
 * Describes the Transaction entity to ObjectBox: its names, entity ID 7, one Property per field,
 * the cursor factory and the id getter. TransactionCursor reads the property IDs declared here to
 * tag the values it writes, and getIdGetter returns the same getter the cursor uses. All members
 * are static and shared through the single __INSTANCE.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity
 * {@link cz.privelor.app.models.persistent.Transaction}.
 */
public final class Transaction_ implements EntityInfo<Transaction> {
    public static final String __DB_NAME = "Transaction";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "Transaction";

    public static final Class<Transaction> __ENTITY_CLASS = Transaction.class;

    public static final CursorFactory<Transaction> __CURSOR_FACTORY = new TransactionCursor.TransactionCursorFactory();

    static final TransactionIdGetter __ID_GETTER = new TransactionIdGetter();

    /**
     * Static fields initialize in order and each Property below receives __INSTANCE, so this must
     * stay above them or they would get null.
     */
    public final static Transaction_ __INSTANCE = new Transaction_();

    /**
     * The two numbers are the field's position and its property ID; true marks this as the ID
     * property.
     */
    public final static Property<Transaction> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<Transaction> timestamp = new Property<>(__INSTANCE, 1, 2, long.class, "timestamp");

    public final static Property<Transaction> transactionID = new Property<>(__INSTANCE, 2, 3, String.class, "transactionID");

    public final static Property<Transaction> desc = new Property<>(__INSTANCE, 3, 4, String.class, "desc");

    public final static Property<Transaction> priceName = new Property<>(__INSTANCE, 4, 5, String.class, "priceName");

    /**
     * TransactionCursor writes price together with timestamp in its second collect call.
     */
    public final static Property<Transaction> price = new Property<>(__INSTANCE, 5, 6, float.class, "price");

    public final static Property<Transaction> email = new Property<>(__INSTANCE, 6, 7, String.class, "email");

    /**
     * Listed in position order 0 to 6, matching each Property's first number.
     */
    @SuppressWarnings("unchecked") public final static Property<Transaction>[] __ALL_PROPERTIES = new Property[]{
            id,
            timestamp,
            transactionID,
            desc,
            priceName,
            price,
            email
    };

    public final static Property<Transaction> __ID_PROPERTY = id;

    @Override
    public Property<Transaction>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Transaction> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Transaction> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Transaction> getIdGetter() {
        return __ID_GETTER;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Transaction> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id field directly; TransactionCursor.put keeps that field current by assigning the
     * stored key to it.
     */
    static final class TransactionIdGetter implements IdGetter<Transaction> {
        public long getId(Transaction object) {
            return object.id;
        }
    }

}
