/*
 * Jackson-bound answer on whether a card is stored, with a panMas string; isStored exposes the
 * storedCard flag, which stays false when the JSON omits it.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckStoredCardResponse
{
	@JsonProperty
	boolean storedCard;
	@JsonProperty
	String panMas;

	public String getPanMas()
	{
		return panMas;
	}

	public boolean isStored()
	{
		return storedCard;
	}

	@Override
	public String toString()
	{
		return "CheckStoredCardResponse{" +
				"stored=" + storedCard +
				", panMas='" + panMas + '\'' +
				'}';
	}
}
