/*
 * Jackson-bound route-planning answer: the search parameters and a list of itineraries, each null
 * when its JSON property is absent.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.SearchParams;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NavigationResponse
{
	@JsonProperty
	SearchParams searchParams;

	@JsonProperty
	List<Itinerary> itineraries;

	public List<Itinerary> getItineraries()
	{
		return itineraries;
	}

	public SearchParams getSearchParams()
	{
		return searchParams;
	}
}
