/*
 * Describes the BuyedTicket entity to ObjectBox: its name, entity id, property list, id property,
 * cursor factory and id getter. Each Property pairs a field name and Java type with a list
 * position and a model id. BuyedTicketCursor reads those model ids when storing values, so they
 * must stay in step with the stored model.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BuyedTicket_ implements EntityInfo<BuyedTicket> {

    public static final String __DB_NAME = "BuyedTicket";

    /**
     * Same value as the literal returned by getEntityId; change both together or the two disagree.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "BuyedTicket";

    public static final Class<BuyedTicket> __ENTITY_CLASS = BuyedTicket.class;

    public static final CursorFactory<BuyedTicket> __CURSOR_FACTORY = new BuyedTicketCursor.Factory();



    // Leave INSTANCE first, otherwise it can be null in the Properties below

    public static final BuyedTicket_ __INSTANCE = new BuyedTicket_();



    /**
     * The arguments are the owning info, the position in __ALL_PROPERTIES, the model property id,
     * the Java type, the field name and, for id only, the flag that marks it as the key plus its
     * database name.
     */
    public static final Property<BuyedTicket> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<BuyedTicket> timestamp = new Property<>(__INSTANCE, 1, 2, long.class, "timestamp");

    public static final Property<BuyedTicket> transactionId = new Property<>(__INSTANCE, 2, 3, String.class, "transactionId");

    /**
     * Model ids are not contiguous (4, 5 and 7 are absent), and put writes values under these ids,
     * so renumbering one changes which stored value the field maps to.
     */
    public static final Property<BuyedTicket> merchandiseID = new Property<>(__INSTANCE, 3, 6, String.class, "merchandiseID");

    public static final Property<BuyedTicket> agencyName = new Property<>(__INSTANCE, 4, 8, String.class, "agencyName");

    public static final Property<BuyedTicket> desc = new Property<>(__INSTANCE, 5, 9, String.class, "desc");

    public static final Property<BuyedTicket> time = new Property<>(__INSTANCE, 6, 10, int.class, "time");

    public static final Property<BuyedTicket> price = new Property<>(__INSTANCE, 7, 11, float.class, "price");

    public static final Property<BuyedTicket> categoryName = new Property<>(__INSTANCE, 8, 12, String.class, "categoryName");

    /**
     * Position 9 but model id 17: the position follows __ALL_PROPERTIES, while the id follows the
     * model.
     */
    public static final Property<BuyedTicket> category = new Property<>(__INSTANCE, 9, 17, String.class, "category");

    public static final Property<BuyedTicket> timeUnit = new Property<>(__INSTANCE, 10, 13, String.class, "timeUnit");

    public static final Property<BuyedTicket> priceName = new Property<>(__INSTANCE, 11, 14, String.class, "priceName");

    public static final Property<BuyedTicket> timeDelay = new Property<>(__INSTANCE, 12, 15, int.class, "timeDelay");

    public static final Property<BuyedTicket> note = new Property<>(__INSTANCE, 13, 16, String.class, "note");

    /**
     * Email has the highest model id, 18, though it is last in position at 14.
     */
    public static final Property<BuyedTicket> email = new Property<>(__INSTANCE, 14, 18, String.class, "email");



    /**
     * Listed in the same order as each Property's position argument, 0 through 14.
     */
    @SuppressWarnings("unchecked")

    public static final Property<BuyedTicket>[] __ALL_PROPERTIES = new Property[]{

            id,

            timestamp,

            transactionId,

            merchandiseID,

            agencyName,

            desc,

            time,

            price,

            categoryName,

            category,

            timeUnit,

            priceName,

            timeDelay,

            note,

            email

    };



    /**
     * The id property doubles as the key, as marked by its true flag.
     */
    public static final Property<BuyedTicket> __ID_PROPERTY = id;



    @Override

    public Property<BuyedTicket>[] getAllProperties(){

        return __ALL_PROPERTIES;
    }

    public Property<BuyedTicket> getIdProperty() {

        return __ID_PROPERTY;
    }

    @Override

    public String getDbName() {

        // Returns a literal that duplicates __DB_NAME; edit both together.
        return "BuyedTicket";

    }
    @Override

    public int getEntityId() { return 6; }


    public String getEntityName() { return "BuyedTicket"; }
    @Override

    public Class<BuyedTicket> getEntityClass(){

            return __ENTITY_CLASS;
    }
    @Override

    public CursorFactory<BuyedTicket> getCursorFactory() {

        return __CURSOR_FACTORY;

    }
    @Override

    public IdGetter<BuyedTicket> getIdGetter() {

        return __ID_GETTER;

    }

    /**
     * Reads the package-private id field directly, which it can do because it is in the same
     * package as BuyedTicket.
     */
    static final class BuyedTicketIdGetter implements IdGetter<BuyedTicket> {

        public long getId(BuyedTicket object) {



            return object.id;

        }

    }

    /**
     * This single shared getter is returned by getIdGetter and held by BuyedTicketCursor as
     * ID_GETTER.
     */
    static final BuyedTicketIdGetter __ID_GETTER = new BuyedTicketIdGetter();

}
