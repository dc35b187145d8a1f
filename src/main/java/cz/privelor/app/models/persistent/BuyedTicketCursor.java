/*
 * Writes BuyedTicket objects into the store through the ObjectBox Cursor API. put sends the
 * entity's fields in three native collect calls that together form one record. It tags each value
 * with a property id read from BuyedTicket_, then writes the id the store returns back onto the
 * entity. The nested Factory is how BuyedTicket_ hands out cursors bound to a transaction.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BuyedTicketCursor extends Cursor<BuyedTicket> {



    /**
     * Referenced by BuyedTicket_.__CURSOR_FACTORY; each call wraps the given native cursor handle
     * in a new BuyedTicketCursor for that transaction.
     */
    public final static class Factory implements CursorFactory<BuyedTicket> {

        @Override

        public Cursor<BuyedTicket> createCursor(Transaction tx, long cursor, BoxStore boxStore) {

            return new BuyedTicketCursor(tx, cursor, boxStore);

        }

    }

    private final static BuyedTicket_.BuyedTicketIdGetter ID_GETTER = BuyedTicket_.__ID_GETTER;



    /**
     * These are the model property ids from BuyedTicket_, not field positions; for example,
     * category is sent under 17 although it is tenth in the property list.
     */
    private final static int __ID_timestamp = BuyedTicket_.timestamp.id;

    private final static int __ID_transactionId = BuyedTicket_.transactionId.id;

    private final static int __ID_merchandiseID = BuyedTicket_.merchandiseID.id;

    private final static int __ID_agencyName = BuyedTicket_.agencyName.id;

    private final static int __ID_desc = BuyedTicket_.desc.id;

    private final static int __ID_time = BuyedTicket_.time.id;

    private final static int __ID_price = BuyedTicket_.price.id;

    private final static int __ID_categoryName = BuyedTicket_.categoryName.id;

    private final static int __ID_category = BuyedTicket_.category.id;

    private final static int __ID_timeUnit = BuyedTicket_.timeUnit.id;

    private final static int __ID_priceName = BuyedTicket_.priceName.id;

    private final static int __ID_timeDelay = BuyedTicket_.timeDelay.id;

    private final static int __ID_note = BuyedTicket_.note.id;

    private final static int __ID_email = BuyedTicket_.email.id;



    @Override

    public final long getId(BuyedTicket entity) {

        // Goes through BuyedTicket_'s getter, which reads the id field directly.
        return ID_GETTER.getId(entity);

    }



    public BuyedTicketCursor(Transaction tx, long cursor, BoxStore boxStore) {

        super(tx, cursor, BuyedTicket_.__INSTANCE, boxStore);

    }



    @Override

    public final long put(BuyedTicket entity) {

        // A null string gets property id 0, which leaves that slot unwritten instead of storing a
        // value.
        int __id2 = entity.transactionId != null ? __ID_transactionId : 0;

        int __id3 = entity.merchandiseID != null ? __ID_merchandiseID : 0;

        int __id4 = entity.agencyName != null ? __ID_agencyName : 0;

        int __id5 = entity.desc != null ? __ID_desc : 0;



        // Each collect400000 call carries four string properties. The third argument is 1 here to
        // open a multi-call put; the middle call passes 0 and the last passes 2, which closes the
        // record and returns its id.
        Cursor.collect400000(cursor, 0, 1, __id2, entity.transactionId, __id3, entity.merchandiseID, __id4, entity.agencyName,

        __id5, entity.desc);



        int __id10 = entity.categoryName != null ? __ID_categoryName : 0;

        int __id11 = entity.category != null ? __ID_category : 0;

        int __id12 = entity.timeUnit != null ? __ID_timeUnit : 0;

        int __id13 = entity.priceName != null ? __ID_priceName : 0;



        // Middle batch of four strings, with flag 0 so the record stays open.
        Cursor.collect400000(cursor, 0, 0, __id10, entity.categoryName, __id11, entity.category, __id12, entity.timeUnit,

        __id13, entity.priceName);



        int __id15 = entity.note != null ? __ID_note : 0;

        int __id16 = entity.email != null ? __ID_email : 0;



        // The closing call carries the last two strings, timestamp plus time and timeDelay in the
        // long slots (the ints are widened), and price in the float slot; unused slots get id 0.
        // An entity.id of 0 asks the store for a new id.
        long __assignedId = Cursor.collect313311(cursor, entity.id, 2, __id15, entity.note, __id16, entity.email, 0, null, 0,

        null, __ID_timestamp, entity.timestamp, __ID_time, entity.time, __ID_timeDelay, entity.timeDelay, 0, 0, 0, 0, 0, 0,

        __ID_price, entity.price, 0, 0);

        // Writing the id back means a later put of the same object updates this record instead of
        // adding another.
        entity.id = __assignedId;



        return __assignedId;

    }

}
