/*
 * Describes the Ticket entity to ObjectBox. One shared instance supplies the entity name, entity
 * ID, cursor factory, ID getter and a Property descriptor for each stored field. Each descriptor
 * pairs a position in __ALL_PROPERTIES with the property ID the store uses, and TicketCursor reads
 * those IDs when it writes a ticket. The static block builds all 25 descriptors once, with id as
 * the key property.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Ticket_ implements EntityInfo<Ticket> {
   public static final String __DB_NAME = "Ticket";
   public static final int __ENTITY_ID = 5;
   public static final String __ENTITY_NAME = "Ticket";
   public static final Class<Ticket> __ENTITY_CLASS = Ticket.class;
   public static final CursorFactory<Ticket> __CURSOR_FACTORY = new TicketCursor.TicketCursorFactory();
   static final Ticket_.TicketIdGetter __ID_GETTER = new Ticket_.TicketIdGetter();
   /**
    * This must come before the static block, which passes this instance to every Property
    * constructor, because static fields initialize in source order.
    */
   public static final Ticket_ __INSTANCE = new Ticket_();
   public static final Property<Ticket> id;
   public static final Property<Ticket> desc;
   public static final Property<Ticket> time;
   public static final Property<Ticket> type;
   public static final Property<Ticket> price;
   public static final Property<Ticket> smsText;
   public static final Property<Ticket> timeUnit;
   public static final Property<Ticket> priceUnit;
   public static final Property<Ticket> priceName;
   public static final Property<Ticket> smsNumber;
   public static final Property<Ticket> itemID;
   public static final Property<Ticket> category;
   public static final Property<Ticket> categoryName;
   public static final Property<Ticket> note;
   public static final Property<Ticket> agencyName;
   public static final Property<Ticket> species;
   public static final Property<Ticket> specialDesc;
   public static final Property<Ticket> specialUrl;
   public static final Property<Ticket> specialTitle;
   public static final Property<Ticket> specialMerchant;
   public static final Property<Ticket> specialAdditionalText1;
   public static final Property<Ticket> specialLocation;
   public static final Property<Ticket> bannerUrl;
   public static final Property<Ticket> imageUrl;
   public static final Property<Ticket> timeDelay;
   public static final Property<Ticket>[] __ALL_PROPERTIES;
   public static final Property<Ticket> __ID_PROPERTY;

   static {
      // propertyType is reassigned as the block goes, so each descriptor takes the type set just
      // above it: long for id, int for time, float for price and boolean for specialLocation.
      // timeDelay gets int through its own local.
      Class timeDelayType = Integer.TYPE;
      Class propertyType = Long.TYPE;
      // Position and property ID differ here. id sits at position 0 but has property ID 10, and
      // the true flag marks it as the key.
      id = new Property(__INSTANCE, 0, 10, propertyType, "id", true, "id");
      desc = new Property(__INSTANCE, 1, 1, String.class, "desc");
      propertyType = Integer.TYPE;
      time = new Property(__INSTANCE, 2, 2, propertyType, "time");
      type = new Property(__INSTANCE, 3, 3, String.class, "type");
      propertyType = Float.TYPE;
      price = new Property(__INSTANCE, 4, 4, propertyType, "price");
      smsText = new Property(__INSTANCE, 5, 5, String.class, "smsText");
      timeUnit = new Property(__INSTANCE, 6, 6, String.class, "timeUnit");
      priceUnit = new Property(__INSTANCE, 7, 7, String.class, "priceUnit");
      // From here positions and property IDs no longer track each other. For example, priceName is
      // at position 8 with ID 13, and timeDelay is at position 24 with ID 14. Code that addresses
      // a field needs the .id of its descriptor, since counting positions gives the wrong number.
      priceName = new Property(__INSTANCE, 8, 13, String.class, "priceName");
      smsNumber = new Property(__INSTANCE, 9, 8, String.class, "smsNumber");
      itemID = new Property(__INSTANCE, 10, 9, String.class, "itemID");
      category = new Property(__INSTANCE, 11, 11, String.class, "category");
      categoryName = new Property(__INSTANCE, 12, 12, String.class, "categoryName");
      note = new Property(__INSTANCE, 13, 15, String.class, "note");
      agencyName = new Property(__INSTANCE, 14, 16, String.class, "agencyName");
      species = new Property(__INSTANCE, 15, 17, String.class, "species");
      specialDesc = new Property(__INSTANCE, 16, 18, String.class, "specialDesc");
      specialUrl = new Property(__INSTANCE, 17, 19, String.class, "specialUrl");
      specialTitle = new Property(__INSTANCE, 18, 20, String.class, "specialTitle");
      specialMerchant = new Property(__INSTANCE, 19, 21, String.class, "specialMerchant");
      specialAdditionalText1 = new Property(__INSTANCE, 20, 24, String.class, "specialAdditionalText1");
      propertyType = Boolean.TYPE;
      specialLocation = new Property(__INSTANCE, 21, 25, propertyType, "specialLocation");
      bannerUrl = new Property(__INSTANCE, 22, 23, String.class, "bannerUrl");
      imageUrl = new Property(__INSTANCE, 23, 26, String.class, "imageUrl");
      timeDelay = new Property(__INSTANCE, 24, 14, timeDelayType, "timeDelay");
      // The order here matches the positions given above, 0 through 24.
      __ALL_PROPERTIES = new Property[]{id, desc, time, type, price, smsText, timeUnit, priceUnit, priceName, smsNumber, itemID, category, categoryName, note, agencyName, species, specialDesc, specialUrl, specialTitle, specialMerchant, specialAdditionalText1, specialLocation, bannerUrl, imageUrl, timeDelay};
      __ID_PROPERTY = id;
   }

   @Override
   public Property<Ticket>[] getAllProperties() {
      return __ALL_PROPERTIES;
   }

   @Override
   public CursorFactory<Ticket> getCursorFactory() {
      return __CURSOR_FACTORY;
   }

   @Override
   public Class<Ticket> getEntityClass() {
      return __ENTITY_CLASS;
   }

   @Override
   public IdGetter<Ticket> getIdGetter() {
      return __ID_GETTER;
   }

   public Property<Ticket> getIdProperty() {
      return __ID_PROPERTY;
   }

   @Override
   public String getDbName() {
      // Returns the same literal as __DB_NAME, so both must change together.
      return "Ticket";
   }

   @Override
   public int getEntityId() {
      // This value must stay equal to __ENTITY_ID.
      return 5;
   }

   public String getEntityName() {
      return "Ticket";
   }

   static final class TicketIdGetter implements IdGetter<Ticket> {
      public long getId(Ticket ticket) {
         // Reads the field directly, so it returns 0 for a ticket that has never been put.
         return ticket.id;
      }
   }
}
