/*
 * Jackson-bound holder of a Stop, a Trip and a list of StopTime entries, each null when absent
 * from the JSON.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.Stop;
import cz.privelor.app.models.StopTime;
import cz.privelor.app.models.Trip;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StopTimesResponse
{
	@JsonProperty
	Stop stop;

	@JsonProperty
	Trip trip;

	/**
	 * The JSON key is lowercase stoptimes; a camel-case stopTimes key would be skipped as an
	 * unknown property.
	 */
	@JsonProperty(value = "stoptimes")
	List<StopTime> stopTimes;

	public Stop getStop()
	{
		return stop;
	}

	public List<StopTime> getStopTimes()
	{
		return stopTimes;
	}

	public Trip getTrip()
	{
		return trip;
	}
}
