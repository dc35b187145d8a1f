/*
 * Holds two URL strings bound by Jackson from a JSON object; unknown properties are ignored and
 * absent ones leave null.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AgreementsResponse
{
	@JsonProperty
	String agreementUrl;
	@JsonProperty
	String gdprUrl;

	public String getAgreementUrl()
	{
		return agreementUrl;
	}

	public String getGdprUrl()
	{
		return gdprUrl;
	}
}
