/*
 * Jackson-bound lists of Stop and Poi entries; InitResponse also nests one of these under its
 * findAll property.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.Poi;
import cz.privelor.app.models.Stop;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StopsResponse
{
	@JsonProperty
	List<Stop> stops;

	@JsonProperty
	List<Poi> pois;

	public List<Poi> getPois()
	{
		return pois;
	}

	public List<Stop> getStops()
	{
		return stops;
	}
}
