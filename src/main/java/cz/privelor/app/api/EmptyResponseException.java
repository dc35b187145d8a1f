/*
 * A checked exception that adds no fields, message or constructors.
 */
package cz.privelor.app.api;

public class EmptyResponseException extends Exception {
}
