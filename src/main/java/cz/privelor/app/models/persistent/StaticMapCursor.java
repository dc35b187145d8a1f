/*
 * Writes StaticMap objects into the store through the ObjectBox Cursor API. StaticMap's id is
 * private, so put and the id getter reach it through getId and setId, while the other fields are
 * package-private and are read directly.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class StaticMapCursor extends Cursor<StaticMap> {



    public final static class Factory implements CursorFactory<StaticMap> {

        @Override

        public Cursor<StaticMap> createCursor(Transaction tx, long cursor, BoxStore boxStore) {

            return new StaticMapCursor(tx, cursor, boxStore);

        }

    }

    /**
     * Shared getter from StaticMap_, which reads the id through getId.
     */
    private final static StaticMap_.StaticMapIdGetter ID_GETTER = StaticMap_.__ID_GETTER;



    /**
     * Model property ids from StaticMap_; put sends each value under these.
     */
    private final static int __ID_recID = StaticMap_.recID.id;

    private final static int __ID_url = StaticMap_.url.id;

    private final static int __ID_title = StaticMap_.title.id;

    private final static int __ID_pubDate = StaticMap_.pubDate.id;



    @Override

    public final long getId(StaticMap entity) {

        return ID_GETTER.getId(entity);

    }



    public StaticMapCursor(Transaction tx, long cursor, BoxStore boxStore) {

        super(tx, cursor, StaticMap_.__INSTANCE, boxStore);

    }



    @Override

    public final long put(StaticMap entity) {

        // A null string gets property id 0, so that slot is skipped rather than written.
        int __id2 = entity.recID != null ? __ID_recID : 0;

        int __id3 = entity.url != null ? __ID_url : 0;

        int __id4 = entity.title != null ? __ID_title : 0;



        // Flag 3 both opens and closes the record in one call, since three strings and one long
        // fit a single collect313311 call. Example: a new map with id 0 comes back with a freshly
        // assigned id.
        long __assignedId = Cursor.collect313311(cursor, entity.getId(), 3, __id2, entity.recID, __id3, entity.url, __id4,

        entity.title, 0, null, __ID_pubDate, entity.pubDate, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Storing the id through setId makes a later put update this record.
        entity.setId(__assignedId);



        return __assignedId;

    }

}
