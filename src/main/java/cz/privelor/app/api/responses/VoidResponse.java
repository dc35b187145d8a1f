/*
 * Empty type that Jackson can bind any JSON object to, ignoring all its properties.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VoidResponse
{
}
