package cz.privelor.app.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes User into the store using the property ids from User_.
 */
public final class UserCursor extends Cursor<User> {

    public final static class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCursor(tx, cursor, boxStore);
        }
    }

    private final static User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

    private final static int __ID_birth = User_.birth.id;
    private final static int __ID_email = User_.email.id;
    private final static int __ID_type = User_.type.id;
    private final static int __ID_gender = User_.gender.id;
    private final static int __ID_mobile = User_.mobile.id;
    private final static int __ID_profession = User_.profession.id;
    private final static int __ID_transportID = User_.transportID.id;
    private final static int __ID_userID = User_.userID.id;
    private final static int __ID_recID = User_.recID.id;
    private final static int __ID_sendInvoice = User_.sendInvoice.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the user and returns its id, which is also written back to the entity. A property id of
     * 0 skips a null string slot.
     */
    @Override
    public final long put(User entity) {
        int __id3 = entity.email != null ? __ID_email : 0;
        int __id14 = entity.type != null ? __ID_type : 0;
        int __id4 = entity.gender != null ? __ID_gender : 0;
        int __id5 = entity.mobile != null ? __ID_mobile : 0;

        // The first call (flag 1) carries four strings.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, entity.email, __id14, entity.type, __id4, entity.gender,
                __id5, entity.mobile);

        int __id8 = entity.profession != null ? __ID_profession : 0;
        int __id11 = entity.transportID != null ? __ID_transportID : 0;
        int __id12 = entity.userID != null ? __ID_userID : 0;

        // The final call (flag 2) completes the put under entity.id (0 = assign a new id). birth,
        // recID and sendInvoice (as 0 or 1) fill the long slots.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id8, entity.profession,
                __id11, entity.transportID, __id12, entity.userID, 0, null,
                __ID_birth, entity.birth, __ID_recID, entity.recID, __ID_sendInvoice, entity.sendInvoice ? 1 : 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);

        entity.id = __assignedId;

        return __assignedId;
    }
}
