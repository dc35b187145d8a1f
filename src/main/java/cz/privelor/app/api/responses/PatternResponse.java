/*
 * Jackson-bound pairing of one Route with a list of Stop objects; either stays null if it is
 * missing from the JSON.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.Route;
import cz.privelor.app.models.Stop;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PatternResponse
{
	@JsonProperty
	Route route;
	@JsonProperty
	List<Stop> stops;

	public Route getRoute()
	{
		return route;
	}

	public List<Stop> getStops()
	{
		return stops;
	}
}
