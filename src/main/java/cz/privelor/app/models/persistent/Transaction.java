/*
 * Stores a completed purchase as an ObjectBox entity. It is built either from raw values or from a
 * model transaction whose items are joined into a multi-line description, and both constructors
 * scale the timestamp by 1000.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.annotation.Entity;

@Entity
public class Transaction {

    long id;
    long timestamp;
    String transactionID;
    String desc;
    String priceName;
    float price;
    String email;

    public Transaction() {

    }

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceName() {
        return priceName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public Transaction(long timestamp, String transactionID, String desc, String priceName, float price) {
        // Scales by 1000, so an input of 5 is stored as 5000. This constructor leaves email null.
        this.timestamp = timestamp * 1000L;
        this.transactionID = transactionID;
        this.desc = desc;
        this.priceName = priceName;
        this.price = price;
    }

    public Transaction(cz.privelor.app.models.Transaction transaction) {

        StringBuilder sbDesc = new StringBuilder();
        for (cz.privelor.app.models.Transaction.Merchandise m : transaction.getMerchandise()) {
            sbDesc.append("1x ")
                    .append(m.getTime())
                    .append(m.getTimeUnit())
                    .append(" ")
                    .append(m.getCategoryName())
                    .append('\n');
        }
        // Drops the trailing newline. The merchandise list must not be empty: with no lines this
        // deletes at index -1 and throws StringIndexOutOfBoundsException.
        sbDesc.deleteCharAt(sbDesc.length() - 1);

        this.timestamp = transaction.getCreatedTimestamp() * 1000L;
        this.transactionID = transaction.getTransactionID();
        this.desc = sbDesc.toString();
        this.priceName = transaction.getCurrencyName();
        this.price = transaction.getPrice();
        this.email = transaction.getEmail();

    }
}
