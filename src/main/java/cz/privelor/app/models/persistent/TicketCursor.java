/*
 * Writes Ticket objects into an ObjectBox store through a native cursor. put splits the entity's
 * fields across five collect calls. The first four carry the string properties four at a time, and
 * the last carries the numeric and boolean values plus the object's key, returning the ID the
 * store assigned. The property IDs for each slot are copied once from Ticket_ into static
 * constants, and TicketCursorFactory is the hook Ticket_ hands to the store so it can create
 * cursors.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

public final class TicketCursor extends Cursor<Ticket> {
   /**
    * The constants below hold property IDs from Ticket_, not positions. For example, desc is 1 but
    * priceName is 13.
    */
   private static final Ticket_.TicketIdGetter ID_GETTER = Ticket_.__ID_GETTER;
   private static final int __ID_desc = Ticket_.desc.id;
   private static final int __ID_time = Ticket_.time.id;
   private static final int __ID_type = Ticket_.type.id;
   private static final int __ID_price = Ticket_.price.id;
   private static final int __ID_smsText = Ticket_.smsText.id;
   private static final int __ID_timeUnit = Ticket_.timeUnit.id;
   private static final int __ID_priceUnit = Ticket_.priceUnit.id;
   private static final int __ID_priceName = Ticket_.priceName.id;
   private static final int __ID_smsNumber = Ticket_.smsNumber.id;
   private static final int __ID_itemID = Ticket_.itemID.id;
   private static final int __ID_category = Ticket_.category.id;
   private static final int __ID_categoryName = Ticket_.categoryName.id;
   private static final int __ID_note = Ticket_.note.id;
   private static final int __ID_agencyName = Ticket_.agencyName.id;
   private static final int __ID_species = Ticket_.species.id;
   private static final int __ID_specialDesc = Ticket_.specialDesc.id;
   private static final int __ID_specialUrl = Ticket_.specialUrl.id;
   private static final int __ID_specialTitle = Ticket_.specialTitle.id;
   private static final int __ID_specialMerchant = Ticket_.specialMerchant.id;
   private static final int __ID_specialAdditionalText1 = Ticket_.specialAdditionalText1.id;
   private static final int __ID_specialLocation = Ticket_.specialLocation.id;
   private static final int __ID_bannerUrl = Ticket_.bannerUrl.id;
   private static final int __ID_imageUrl = Ticket_.imageUrl.id;
   private static final int __ID_timeDelay = Ticket_.timeDelay.id;

   /**
    * io.objectbox.Transaction is written out in full because this package's own Transaction entity
    * would otherwise shadow the simple name.
    */
   public TicketCursor(io.objectbox.Transaction transaction, long cursorHandle, BoxStore store) {
      super(transaction, cursorHandle, Ticket_.__INSTANCE, store);
   }

   @Override
   public final long getId(Ticket ticket) {
      return ID_GETTER.getId(ticket);
   }

   @Override
   public final long put(Ticket ticket) {
      // A null string is sent with property ID 0, which marks its slot as unused, so nothing is
      // written for that property.
      String firstValue = ticket.desc;
      int firstId;
      if (firstValue != null) {
         firstId = __ID_desc;
      } else {
         firstId = 0;
      }

      String secondValue = ticket.type;
      int secondId;
      if (secondValue != null) {
         secondId = __ID_type;
      } else {
         secondId = 0;
      }

      String thirdValue = ticket.smsText;
      int thirdId;
      if (thirdValue != null) {
         thirdId = __ID_smsText;
      } else {
         thirdId = 0;
      }

      String fourthValue = ticket.timeUnit;
      int fourthId;
      if (fourthValue != null) {
         fourthId = __ID_timeUnit;
      } else {
         fourthId = 0;
      }

      // Flag 1 opens a new put, and the key is 0 at this stage. Each value travels with its own
      // property ID, so slot order within a call does not matter.
      collect400000(this.cursor, 0L, 1, firstId, firstValue, secondId, secondValue, thirdId, thirdValue, fourthId, fourthValue);
      fourthValue = ticket.priceUnit;
      if (fourthValue != null) {
         fourthId = __ID_priceUnit;
      } else {
         fourthId = 0;
      }

      thirdValue = ticket.priceName;
      if (thirdValue != null) {
         thirdId = __ID_priceName;
      } else {
         thirdId = 0;
      }

      secondValue = ticket.smsNumber;
      if (secondValue != null) {
         secondId = __ID_smsNumber;
      } else {
         secondId = 0;
      }

      firstValue = ticket.itemID;
      if (firstValue != null) {
         firstId = __ID_itemID;
      } else {
         firstId = 0;
      }

      // Middle calls pass flag 0 and add fields to the put opened above. Here the reused locals
      // run in reverse, from priceUnit to itemID.
      collect400000(this.cursor, 0L, 0, fourthId, fourthValue, thirdId, thirdValue, secondId, secondValue, firstId, firstValue);
      firstValue = ticket.category;
      if (firstValue != null) {
         firstId = __ID_category;
      } else {
         firstId = 0;
      }

      secondValue = ticket.categoryName;
      if (secondValue != null) {
         secondId = __ID_categoryName;
      } else {
         secondId = 0;
      }

      thirdValue = ticket.note;
      if (thirdValue != null) {
         thirdId = __ID_note;
      } else {
         thirdId = 0;
      }

      fourthValue = ticket.agencyName;
      if (fourthValue != null) {
         fourthId = __ID_agencyName;
      } else {
         fourthId = 0;
      }

      collect400000(this.cursor, 0L, 0, firstId, firstValue, secondId, secondValue, thirdId, thirdValue, fourthId, fourthValue);
      firstValue = ticket.species;
      if (firstValue != null) {
         firstId = __ID_species;
      } else {
         firstId = 0;
      }

      secondValue = ticket.specialDesc;
      if (secondValue != null) {
         secondId = __ID_specialDesc;
      } else {
         secondId = 0;
      }

      thirdValue = ticket.specialUrl;
      if (thirdValue != null) {
         thirdId = __ID_specialUrl;
      } else {
         thirdId = 0;
      }

      fourthValue = ticket.specialTitle;
      if (fourthValue != null) {
         fourthId = __ID_specialTitle;
      } else {
         fourthId = 0;
      }

      collect400000(this.cursor, 0L, 0, firstId, firstValue, secondId, secondValue, thirdId, thirdValue, fourthId, fourthValue);
      firstValue = ticket.specialMerchant;
      if (firstValue != null) {
         firstId = __ID_specialMerchant;
      } else {
         firstId = 0;
      }

      secondValue = ticket.specialAdditionalText1;
      if (secondValue != null) {
         secondId = __ID_specialAdditionalText1;
      } else {
         secondId = 0;
      }

      thirdValue = ticket.bannerUrl;
      if (thirdValue != null) {
         thirdId = __ID_bannerUrl;
      } else {
         thirdId = 0;
      }

      fourthValue = ticket.imageUrl;
      if (fourthValue != null) {
         fourthId = __ID_imageUrl;
      } else {
         fourthId = 0;
      }

      // This is the last string batch. Together the four calls cover all 20 String properties of
      // Ticket.
      collect400000(this.cursor, 0L, 0, firstId, firstValue, secondId, secondValue, thirdId, thirdValue, fourthId, fourthValue);
      int timeValue = ticket.time;
      int timeDelayValue = ticket.timeDelay;
      long specialLocationValue;
      // The boolean is stored in a long slot as 1 or 0.
      if (ticket.specialLocation) {
         specialLocationValue = 1L;
      } else {
         specialLocationValue = 0L;
      }

      float priceValue = ticket.price;
      // Flag 2 completes the put and passes the current key. A key of 0 means a new ticket, so the
      // store assigns an ID; an existing ID overwrites that record. The slots hold, in order,
      // three strings and a byte array (all unused), three longs for time, timeDelay and
      // specialLocation, three unused ints, then price as a float and an unused double. The int
      // fields time and timeDelay are widened to long.
      long newId = collect313311(this.cursor, ticket.id, 2, 0, (String)null, 0, (String)null, 0, (String)null, 0, (byte[])null, __ID_time, (long)timeValue, __ID_timeDelay, (long)timeDelayValue, __ID_specialLocation, specialLocationValue, 0, 0, 0, 0, 0, 0, __ID_price, priceValue, 0, 0.0D);
      // Writing the ID back means a second put of the same object updates its record instead of
      // adding another.
      ticket.id = newId;
      return newId;
   }

   /**
    * Ticket_ exposes one instance of this factory so the store can open TicketCursor objects for a
    * transaction.
    */
   static final class TicketCursorFactory implements CursorFactory<Ticket> {
      @Override
      public Cursor<Ticket> createCursor(io.objectbox.Transaction transaction, long cursorHandle, BoxStore store) {
         return new TicketCursor(transaction, cursorHandle, store);
      }
   }
}
