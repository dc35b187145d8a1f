/*
 * Describes the StaticPage entity to ObjectBox. One shared instance exposes the entity's name,
 * numeric entity ID, cursor factory, ID getter and eight Property descriptors, which queries and
 * cursors use to address the stored fields. The static block builds the descriptors once and
 * collects them into __ALL_PROPERTIES, with id marked as the key property.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class StaticPage_ implements EntityInfo<StaticPage> {
   public static final String __DB_NAME = "StaticPage";
   public static final int __ENTITY_ID = 2;
   public static final String __ENTITY_NAME = "StaticPage";
   public static final Class<StaticPage> __ENTITY_CLASS = StaticPage.class;
   public static final CursorFactory<StaticPage> __CURSOR_FACTORY = new StaticPageCursor.Factory();
   static final StaticPage_.StaticPageIdGetter __ID_GETTER = new StaticPage_.StaticPageIdGetter();
   /**
    * This is created before the static block runs, because static initializers run in source order
    * and every Property constructor below receives this instance.
    */
   public static final StaticPage_ __INSTANCE = new StaticPage_();
   public static final Property<StaticPage> id;
   public static final Property<StaticPage> imageUrl;
   public static final Property<StaticPage> html;
   public static final Property<StaticPage> pubDate;
   public static final Property<StaticPage> title;
   public static final Property<StaticPage> description;
   public static final Property<StaticPage> recID;
   public static final Property<StaticPage> category;
   public static final Property<StaticPage>[] __ALL_PROPERTIES;
   public static final Property<StaticPage> __ID_PROPERTY;

   static {
      // Each Property takes its position in __ALL_PROPERTIES, then the property ID the store knows
      // it by, then its Java type and name. Both pubDate and id are stored as primitive longs.
      Class pubDateType = Long.TYPE;
      Class idType = Long.TYPE;
      // The extra true argument flags id as the entity's ID property, which is the one
      // getIdProperty returns.
      id = new Property(__INSTANCE, 0, 1, idType, "id", true, "id");
      imageUrl = new Property(__INSTANCE, 1, 2, String.class, "imageUrl");
      html = new Property(__INSTANCE, 2, 3, String.class, "html");
      pubDate = new Property(__INSTANCE, 3, 4, pubDateType, "pubDate");
      title = new Property(__INSTANCE, 4, 5, String.class, "title");
      description = new Property(__INSTANCE, 5, 6, String.class, "description");
      recID = new Property(__INSTANCE, 6, 7, String.class, "recID");
      category = new Property(__INSTANCE, 7, 8, String.class, "category");
      __ALL_PROPERTIES = new Property[]{id, imageUrl, html, pubDate, title, description, recID, category};
      __ID_PROPERTY = id;
   }

   @Override
   public Property<StaticPage>[] getAllProperties() {
      return __ALL_PROPERTIES;
   }

   @Override
   public CursorFactory<StaticPage> getCursorFactory() {
      return __CURSOR_FACTORY;
   }

   @Override
   public Class<StaticPage> getEntityClass() {
      return __ENTITY_CLASS;
   }

   @Override
   public IdGetter<StaticPage> getIdGetter() {
      return __ID_GETTER;
   }

   public Property<StaticPage> getIdProperty() {
      return __ID_PROPERTY;
   }

   @Override
   public String getDbName() {
      // This returns the same literal as __DB_NAME and __ENTITY_NAME, so a rename has to change
      // all of them together.
      return "StaticPage";
   }

   @Override
   public int getEntityId() {
      return 2;
   }

   public String getEntityName() {
      return "StaticPage";
   }

   static final class StaticPageIdGetter implements IdGetter<StaticPage> {
      /**
       * Reads the id field directly, so StaticPage must keep it as a long field reachable from
       * this package.
       */
      public long getId(StaticPage page) {
         return page.id;
      }
   }
}
