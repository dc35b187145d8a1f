/*
 * Reverse-geocoding result read by Jackson: coordinates and a comma-separated display name, which
 * getName and getDescription split into a leading name and the remainder.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.GeoPosition;

import java.util.regex.Pattern;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoReverseResponse
{

	@JsonProperty
	Double lat;
	@JsonProperty
	Double lon;
	@JsonProperty("display_name")
	String displayName;

	/**
	 * For "Main St, Town, Country" this returns " Town, Country", keeping the leading space; with
	 * no comma, nothing matches and displayName comes back unchanged.
	 */
	public String getDescription()
	{
		// the name is removed literally, not as a regular expression
		return displayName.replaceFirst(Pattern.quote(getName() + ","), "");
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public GeoPosition getGeoPosition()
	{
		return new GeoPosition(lat, lon);
	}

	public String getName()
	{
		// With no comma, the array has one element, so the whole display name is returned.
		String[] elements = displayName.split(",");
		return elements[0];
	}
}
