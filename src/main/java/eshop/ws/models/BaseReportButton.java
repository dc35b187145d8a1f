package eshop.ws.models;

/**
 * Type of CardCreateResponse's customer field; nothing reads that field.
 */
public class BaseReportButton {
}
