package models;

/**
 * Named only in the signature of MskWebWsApiAsync; nothing builds or reads it.
 */
public class UpdatePhotoRequest {
}
