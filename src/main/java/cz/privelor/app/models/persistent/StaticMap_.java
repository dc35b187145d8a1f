/*
 * Tells ObjectBox how StaticMap is stored: entity id 1, five properties whose model ids run 1 to 5
 * in declaration order, and id as the key. It also supplies the cursor factory and the id getter
 * that StaticMapCursor relies on.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class StaticMap_ implements EntityInfo<StaticMap> {

    public static final String __DB_NAME = "StaticMap";

    /**
     * Matches the literal returned by getEntityId; the two must change together.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "StaticMap";

    public static final Class<StaticMap> __ENTITY_CLASS = StaticMap.class;

    public static final CursorFactory<StaticMap> __CURSOR_FACTORY = new StaticMapCursor.Factory();



    // Leave INSTANCE first, otherwise it can be null in the Properties below

    public static final StaticMap_ __INSTANCE = new StaticMap_();



    /**
     * The arguments are the owning info, position, model id, Java type, field name and, for the
     * key only, the id flag and database name.
     */
    public static final Property<StaticMap> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<StaticMap> recID = new Property<>(__INSTANCE, 1, 2, String.class, "recID");

    public static final Property<StaticMap> url = new Property<>(__INSTANCE, 2, 3, String.class, "url");

    public static final Property<StaticMap> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");

    /**
     * pubDate is the only long besides id and goes into a long slot in StaticMapCursor.put.
     */
    public static final Property<StaticMap> pubDate = new Property<>(__INSTANCE, 4, 5, long.class, "pubDate");



    /**
     * Order matches the position argument of each Property, 0 through 4.
     */
    @SuppressWarnings("unchecked")

    public static final Property<StaticMap>[] __ALL_PROPERTIES = new Property[]{

            id,

            recID,

            url,

            title,

            pubDate

    };



    public static final Property<StaticMap> __ID_PROPERTY = id;



    @Override

    public Property<StaticMap>[] getAllProperties(){

        return __ALL_PROPERTIES;
    }

    public Property<StaticMap> getIdProperty() {

        return __ID_PROPERTY;
    }

    @Override

    public String getDbName() {

        // Literal that duplicates __DB_NAME.
        return "StaticMap";

    }
    @Override

    public int getEntityId() { return 1; }


    public String getEntityName() { return "StaticMap"; }
    @Override

    public Class<StaticMap> getEntityClass(){

            return __ENTITY_CLASS;
    }
    @Override

    public CursorFactory<StaticMap> getCursorFactory() {

        return __CURSOR_FACTORY;

    }
    @Override

    public IdGetter<StaticMap> getIdGetter() {

        return __ID_GETTER;

    }

    static final class StaticMapIdGetter implements IdGetter<StaticMap> {

        /**
         * Uses getId because StaticMap's id field is private.
         */
        public long getId(StaticMap object) {



            return object.getId();

        }

    }

    /**
     * One shared instance, also held by StaticMapCursor as ID_GETTER.
     */
    static final StaticMapIdGetter __ID_GETTER = new StaticMapIdGetter();

}
