package eshop.ws.models;

/**
 * Kind of the message (text) a response carries. Gson reads the name; a name not listed here
 * leaves the field null.
 */
public enum MessageType {
    INFO,
    WARNING,
    ERROR
}
