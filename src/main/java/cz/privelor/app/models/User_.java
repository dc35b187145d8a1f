package cz.privelor.app.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Schema description of User that ObjectBox uses to map fields to stored properties. Entity id 3
 * and the property ids must match MyObjectBox's model.
 */
public final class User_ implements EntityInfo<User> {

    public static final String __DB_NAME = "User";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "User";

    public static final Class<User> __ENTITY_CLASS = User.class;

    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

    static final UserIdGetter __ID_GETTER = new UserIdGetter();

    // Leave INSTANCE first, otherwise it can be null in the Properties below
    public static final User_ __INSTANCE = new User_();

    /**
     * The arguments are the ordinal, the model property id, the type and the name. The ordinals
     * follow the fields of User; the ids 6, 7 and 10 are not used.
     */
    public static final Property<User> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<User> birth = new Property<>(__INSTANCE, 1, 2, int.class, "birth");

    public static final Property<User> email = new Property<>(__INSTANCE, 2, 3, String.class, "email");

    public static final Property<User> type = new Property<>(__INSTANCE, 3, 14, String.class, "type");

    public static final Property<User> gender = new Property<>(__INSTANCE, 4, 4, String.class, "gender");

    public static final Property<User> mobile = new Property<>(__INSTANCE, 5, 5, String.class, "mobile");

    public static final Property<User> profession = new Property<>(__INSTANCE, 6, 8, String.class, "profession");

    public static final Property<User> transportID = new Property<>(__INSTANCE, 7, 11, String.class, "transportID");

    public static final Property<User> userID = new Property<>(__INSTANCE, 8, 12, String.class, "userID");

    public static final Property<User> recID = new Property<>(__INSTANCE, 9, 9, int.class, "recID");

    public static final Property<User> sendInvoice = new Property<>(__INSTANCE, 10, 13, boolean.class, "sendInvoice");

    /**
     * The order must match the ordinals given above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<User>[] __ALL_PROPERTIES = new Property[]{
            id,
            birth,
            email,
            type,
            gender,
            mobile,
            profession,
            transportID,
            userID,
            recID,
            sendInvoice
    };

    public static final Property<User> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class UserIdGetter implements IdGetter<User> {
        @Override
        public long getId(User object) {
            return object.id;
        }
    }
}
