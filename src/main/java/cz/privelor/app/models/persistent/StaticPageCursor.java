/*
 * Writes StaticPage records through the ObjectBox Cursor API. put first sends imageUrl, html,
 * title and description in an opening collect400000 call. A closing collect313311 call then sends
 * recID, category and pubDate and returns the id, which is stored back on the entity.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class StaticPageCursor extends Cursor<StaticPage> {



    public final static class Factory implements CursorFactory<StaticPage> {

        @Override

        public Cursor<StaticPage> createCursor(Transaction tx, long cursor, BoxStore boxStore) {

            return new StaticPageCursor(tx, cursor, boxStore);

        }

    }

    private final static StaticPage_.StaticPageIdGetter ID_GETTER = StaticPage_.__ID_GETTER;



    /**
     * These are the model property ids from StaticPage_, and put sends each value under them.
     */
    private final static int __ID_imageUrl = StaticPage_.imageUrl.id;

    private final static int __ID_html = StaticPage_.html.id;

    private final static int __ID_pubDate = StaticPage_.pubDate.id;

    private final static int __ID_title = StaticPage_.title.id;

    private final static int __ID_description = StaticPage_.description.id;

    private final static int __ID_recID = StaticPage_.recID.id;

    private final static int __ID_category = StaticPage_.category.id;



    @Override

    public final long getId(StaticPage entity) {

        return ID_GETTER.getId(entity);

    }



    public StaticPageCursor(Transaction tx, long cursor, BoxStore boxStore) {

        super(tx, cursor, StaticPage_.__INSTANCE, boxStore);

    }



    @Override

    public final long put(StaticPage entity) {

        // A null string gets property id 0, so its slot is skipped rather than written.
        int __id2 = entity.imageUrl != null ? __ID_imageUrl : 0;

        int __id3 = entity.html != null ? __ID_html : 0;

        int __id4 = entity.title != null ? __ID_title : 0;

        int __id5 = entity.description != null ? __ID_description : 0;



        // Flag 1 opens the record; nothing is stored until the closing call.
        Cursor.collect400000(cursor, 0, 1, __id2, entity.imageUrl, __id3, entity.html, __id4, entity.title, __id5,

        entity.description);



        int __id7 = entity.recID != null ? __ID_recID : 0;

        int __id8 = entity.category != null ? __ID_category : 0;



        // Flag 2 closes the record and returns its id; an entity.id of 0 asks the store for a new
        // one, and the unused slots get id 0.
        long __assignedId = Cursor.collect313311(cursor, entity.id, 2, __id7, entity.recID, __id8, entity.category, 0, null,

        0, null, __ID_pubDate, entity.pubDate, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the id back makes a later put of the same page update this record.
        entity.id = __assignedId;



        return __assignedId;

    }

}
