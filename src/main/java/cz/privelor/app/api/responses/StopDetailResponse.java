/*
 * Jackson-bound wrapper around a single Stop read from the stop property, null if that property is
 * absent.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.Stop;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StopDetailResponse
{
	@JsonProperty
	Stop stop;

	public Stop getStop()
	{
		return stop;
	}
}
