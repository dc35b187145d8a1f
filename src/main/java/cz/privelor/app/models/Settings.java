/*
 * Configuration read from JSON, grouped into payment, timetable and help-desk sections as nested
 * classes; unknown keys are ignored at every level. getDefaultPaymentGateway and getPaymentGateway
 * search the payment section's gateway list. Both return null rather than throwing when the
 * section, the list or a match is missing.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Settings {

    //<editor-fold desc="FIELDS">
    @JsonProperty
    Payment payment;
    @JsonProperty
    Timetables timetables;
    @JsonProperty
    Ladesk ladesk;
    //</editor-fold>

    //<editor-fold desc="PUBLIC METHODS">
    //<editor-fold desc="Properties">
    public PaymentGateway getDefaultPaymentGateway() {
        // Returns the first gateway flagged default, in list order. For gateways A (not default),
        // B (default) and C (default), it returns B; when no gateway is flagged, the result is
        // null.
        if (payment != null && payment.getPaymentGateways() != null) {
            for (PaymentGateway p : payment.getPaymentGateways()) {
                if (p.isDefault) {
                    return p;
                }
            }
        }
        return null;
    }

    public Ladesk getLadesk() {
        return ladesk;
    }

    public Payment getPayment() {
        return payment;
    }

    @Deprecated
    public PaymentGateway getPaymentGateway(String merchantID) {
        // Linear search for the first gateway whose merchantID equals the argument. A null
        // argument returns null without scanning, and gateways with a null merchantID never match.
        if (payment != null && payment.getPaymentGateways() != null && merchantID != null) {
            for (PaymentGateway p : payment.getPaymentGateways()) {
                if (merchantID.equals(p.getMerchantID())) {
                    return p;
                }
            }
        }
        return null;
    }

    public Timetables getTimetables() {
        return timetables;
    }
    //</editor-fold>
    //</editor-fold>

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Ladesk {

        //<editor-fold desc="FIELDS">
        @JsonProperty
        String apikey = "YOUR_LADESK_API_KEY";
        /**
         * Keeps this initial value unless the JSON supplies a department.
         */
        @JsonProperty
        String department = "default";
        @JsonProperty
        String urlPath;
        @JsonProperty
        String sourceIdent;
        @JsonProperty
        String email;
        //</editor-fold>

        //<editor-fold desc="PUBLIC METHODS">
        //<editor-fold desc="Properties">
        public String getApikey() {
            return apikey;
        }

        public String getDepartment() {
            return department;
        }

        public String getEmail() {
            return email;
        }

        public String getSourceIdent() {
            return sourceIdent;
        }

        public String getUrlPath() {
            return urlPath;
        }
        //</editor-fold>
        //</editor-fold>
    }

    /**
     * Payment section; the gateway list stays null when absent from JSON, and both lookups in the
     * outer class check for that.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Payment {

        //<editor-fold desc="FIELDS">
        @JsonProperty
        List<PaymentGateway> paymentGateways;
        /**
         * Falls back to 5 when the JSON has no maxValidTickets key.
         */
        @JsonProperty
        int maxValidTickets = 5;
        //</editor-fold>

        //<editor-fold desc="PUBLIC METHODS">
        //<editor-fold desc="Properties">
        public int getMaxValidTickets() {
            return maxValidTickets;
        }

        public List<PaymentGateway> getPaymentGateways() {
            return paymentGateways;
        }
        //</editor-fold>
        //</editor-fold>
    }

    /**
     * One payment gateway entry. Its isDefault flag is read from the JSON key default, a Java
     * keyword, which is why the property name is given explicitly.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PaymentGateway {

        //<editor-fold desc="FIELDS">
        @JsonProperty(value = "default")
        boolean isDefault;
        @JsonProperty
        String merchantID;
        @JsonProperty
        String gatewayUrl;
        //</editor-fold>

        //<editor-fold desc="PUBLIC METHODS">
        //<editor-fold desc="Properties">
        public String getGatewayUrl() {
            return gatewayUrl;
        }

        public String getMerchantID() {
            return merchantID;
        }

        public boolean isDefault() {
            return isDefault;
        }
        //</editor-fold>
        //</editor-fold>
    }

    /**
     * Holds the timetable PDF location, which is null when the JSON has none.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Timetables {

        //<editor-fold desc="FIELDS">
        @JsonProperty
        String pdfUrl;
        //</editor-fold>

        //<editor-fold desc="PUBLIC METHODS">
        //<editor-fold desc="Properties">
        public String getPdfUrl() {
            return pdfUrl;
        }
        //</editor-fold>
        //</editor-fold>
    }
}
