/*
 * Jackson-bound search result split into a list of places and a list of stops, each null when its
 * JSON property is absent.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.Place;
import cz.privelor.app.models.Stop;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchStopPlaceResponse
{
	@JsonProperty
	List<Place> places;

	@JsonProperty
	List<Stop> stops;

	public List<Place> getPlaces()
	{
		return places;
	}

	public List<Stop> getStops()
	{
		return stops;
	}
}
