/*
 * Builds an outgoing request body for Jackson to serialize: callers create an empty Ticket, fill
 * it through the setters and addCustomField, then hand it to the serializer. The fields marked
 * NON_EMPTY (subject, user identifier, attachments and custom fields) are left out of the JSON
 * when null or empty. The other fields carry no such annotation.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class Ticket {

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonProperty
  String subject;

  @JsonProperty
  String departmentid;

  @JsonProperty
  String message;

  @JsonProperty
  String recipient;

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonProperty
  String useridentifier;

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonProperty
  String attachments;

  /**
   * Serialized under the key custom_fields. The list starts empty, so if addCustomField is never
   * called the key is left out.
   */
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonProperty("custom_fields")
  List<CustomField> customFields = new ArrayList<>();

  public Ticket() {
  }

  public void addCustomField(CustomField customField) {
    customFields.add(customField);
  }

  /**
   * Returns this so calls can be chained, unlike the void setters.
   */
  public Ticket setAttachments(String attachments) {
    this.attachments = attachments;
    return this;
  }

  public void setDepartmentid(String departmentid) {
    this.departmentid = departmentid;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setRecipient(String recipient) {
    this.recipient = recipient;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public void setUseridentifier(String useridentifier) {
    this.useridentifier = useridentifier;
  }

  public static class CustomField {
    @JsonProperty
    String code;

    @JsonProperty
    String value;

    public CustomField(String code, String value) {
      this.code = code;
      this.value = value;
    }
  }
}
