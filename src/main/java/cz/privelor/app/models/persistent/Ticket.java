/*
 * Holds one ticket offer as an ObjectBox entity that can also be passed between Android components
 * as a Parcelable. A Ticket is filled either from a TicketCode's data, which sets defaults and
 * scales the delay, or from a Parcel read in the same field order that writeToParcel writes.
 * Identity for equals and hashCode rests on itemID alone, while the store key lives in id.
 * getReadableTimeUnit turns the stored unit code into localized text.
 */
package cz.privelor.app.models.persistent;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import cz.privelor.app.R;
import cz.privelor.app.models.TicketCode;

import io.objectbox.annotation.Entity;

import java.util.Objects;

@Entity
public class Ticket implements Parcelable {

    /**
     * This is the store key. It stays 0 until the entity is first put, when TicketCursor writes
     * the assigned ID back here.
     */
    long id;
    String desc;
    int time;
    String type;
    float price;
    String smsText;
    String timeUnit;
    String priceUnit;
    String priceName;
    String smsNumber;
    String itemID;
    String category;
    String categoryName;
    String note;
    String agencyName;
    /**
     * Objects made with the no-argument constructor start with basic. The TicketCode constructor
     * applies the same default when the source gives null.
     */
    String species = "basic";
    String specialDesc;
    String specialUrl;
    String specialTitle;
    String specialMerchant;
    String specialAdditionalText1;
    boolean specialLocation;
    String bannerUrl;
    int timeDelay;
    String imageUrl;
    public Ticket() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Ticket ticket = (Ticket) o;
        // Only itemID counts, so two tickets with different store IDs or prices are equal when
        // their itemIDs match. Two tickets with null itemIDs are also equal to each other, and
        // hashCode follows the same rule.
        return Objects.equals(itemID, ticket.itemID);
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() { return imageUrl; }

    public String getItemID() {
        return itemID;
    }

    public String getNote() {
        return note;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceName() {
        return priceName;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getReadableTimeUnit(Context context) {
        // timeUnit must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (timeUnit) {
            case "d":
                // Days use a plural resource with time as the quantity, so time 1 and time 3 can
                // pick different word forms. Hours and minutes use fixed strings whatever time
                // holds.
                return context.getResources().getQuantityString(R.plurals.ticket_time_d, time);
            case "h":
                return context.getResources().getString(R.string.ticket_time_h);
            case "m":
                return context.getResources().getString(R.string.ticket_time_m);

            default:
                // Any unit code not listed above is returned exactly as stored.
                return timeUnit;
        }
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public String getSmsText() {
        return smsText;
    }

    public String getSpecialAdditionalText1() {
        return specialAdditionalText1;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public String getSpecialMerchant() {
        return specialMerchant;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public String getSpecialUrl() {
        return specialUrl;
    }

    public String getSpecies() {
        return species;
    }

    public int getTime() {
        return time;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(itemID);
    }

    public boolean isDiscounted() {
        // Matches the substring anywhere in category, so a value such as premium-discounted also
        // counts. A null category gives false.
        return null == category ? false : category.contains("discounted");
    }

    public boolean isSpecial() {
        // Any non-null merchant marks the ticket as special, whatever the other special fields
        // hold.
        return null != specialMerchant;
    }

    public boolean isSpecialLocation() {
        return specialLocation;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Returns null when itemID was never set.
        return itemID;
    }

    @Override
    public int describeContents() {
        // Returns zero because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reads in Ticket(Parcel) must follow this write order field for field. Inserting,
        // dropping or reordering a write on one side shifts every later value on the other.
        dest.writeLong(this.id);
        dest.writeString(this.desc);
        dest.writeInt(this.time);
        dest.writeString(this.type);
        dest.writeFloat(this.price);
        dest.writeString(this.smsText);
        dest.writeString(this.timeUnit);
        dest.writeString(this.priceUnit);
        dest.writeString(this.priceName);
        dest.writeString(this.smsNumber);
        dest.writeString(this.itemID);
        dest.writeString(this.category);
        dest.writeString(this.categoryName);
        dest.writeString(this.note);
        dest.writeString(this.agencyName);
        dest.writeString(this.species);
        dest.writeString(this.specialDesc);
        dest.writeString(this.specialUrl);
        dest.writeString(this.specialTitle);
        dest.writeString(this.specialMerchant);
        dest.writeString(this.specialAdditionalText1);
        // The flag travels as one byte, 1 or 0, and reads back as true for any nonzero byte.
        dest.writeByte(this.specialLocation ? (byte) 1 : (byte) 0);
        dest.writeString(this.bannerUrl);
        dest.writeInt(this.timeDelay);
        dest.writeString(this.imageUrl);
    }

    /**
     * Builds a ticket from a fetched code. id is left at 0, so the first put creates a new record.
     */
    public Ticket(TicketCode ticketCode) {
        TicketCode.Data data = ticketCode.getData();
        this.desc = data.getDesc();
        this.time = data.getTime();
        this.type = data.getType();
        this.price = data.getPrice();
        this.smsText = data.getSmsText();
        this.timeUnit = data.getTimeUnit();
        this.priceUnit = data.getPriceUnit();
        this.smsNumber = data.getSmsNumber();
        this.itemID = ticketCode.getItemID();
        this.category = data.getCategory();
        this.categoryName = data.getCategoryName();
        this.priceName = data.getPriceName();
        // Scales the delay by 1000, so a source value of 30 is stored as 30000.
        this.timeDelay = data.getTimeDelay() * 1000;
        this.note = data.getNote();
        this.agencyName = data.getAgencyName();
        String species = data.getSpecies();
        // Keeps the basic default when the source leaves species out.
        this.species = null == species ? "basic" : species;
        this.specialDesc = data.getSpecialDesc();
        this.specialUrl = data.getSpecialUrl();
        this.specialTitle = data.getSpecialTitle();
        this.specialMerchant = data.getSpecialMerchant();
        this.specialLocation = data.isSpecialLocation();
        this.specialAdditionalText1 = data.getSpecialAdditionalText1();
        this.bannerUrl = ticketCode.getBannerUrl();
        this.imageUrl = ticketCode.getImageUrl();
    }

    protected Ticket(Parcel in) {
        this.id = in.readLong();
        this.desc = in.readString();
        this.time = in.readInt();
        this.type = in.readString();
        this.price = in.readFloat();
        this.smsText = in.readString();
        this.timeUnit = in.readString();
        this.priceUnit = in.readString();
        this.priceName = in.readString();
        this.smsNumber = in.readString();
        this.itemID = in.readString();
        this.category = in.readString();
        this.categoryName = in.readString();
        this.note = in.readString();
        this.agencyName = in.readString();
        // Unlike the TicketCode path, no default is applied here, so a null that was written comes
        // back as null.
        this.species = in.readString();
        this.specialDesc = in.readString();
        this.specialUrl = in.readString();
        this.specialTitle = in.readString();
        this.specialMerchant = in.readString();
        this.specialAdditionalText1 = in.readString();
        this.specialLocation = in.readByte() != 0;
        this.bannerUrl = in.readString();
        this.timeDelay = in.readInt();
        this.imageUrl = in.readString();
    }

    /**
     * Android uses this creator to rebuild Ticket objects and arrays when unparceling.
     */
    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
