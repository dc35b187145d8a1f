/*
 * Jackson-bound result of a user lookup: an account type string, three flags, and agreement text
 * with two URLs. Unknown JSON properties are ignored, absent booleans stay false and absent
 * strings stay null.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckEshopUserResponse
{
	/**
	 * These are plain string constants; nothing in this class compares type against them, so any
	 * string from the JSON is kept as it is.
	 */
	public static final String TYPE_EMAIL = "email";
	public static final String TYPE_FACEBOOK = "facebook";
	public static final String TYPE_GOOGLE = "google";

	@JsonProperty
	String type;
	@JsonProperty
	boolean userExists;
	@JsonProperty
	boolean emailConfirmed;
	@JsonProperty
	boolean parentEmailConfirmed;
	@JsonProperty
	String agreementText;
	@JsonProperty
	String agreementUrl;
	@JsonProperty
	String gdprUrl;

	public String getAgreementText()
	{
		return agreementText;
	}

	public String getAgreementUrl()
	{
		return agreementUrl;
	}

	public String getGdprUrl()
	{
		return gdprUrl;
	}

	public String getType()
	{
		return type;
	}

	public boolean isEmailConfirmed()
	{
		return emailConfirmed;
	}

	public boolean isParentEmailConfirmed()
	{
		return parentEmailConfirmed;
	}

	public boolean isUserExists()
	{
		return userExists;
	}

	/**
	 * The printed label is OdisData rather than the class name, so log lines from this method
	 * carry that prefix.
	 */
	@Override
	public String toString()
	{
		return "OdisData{" +
				"type=" + type +
				", userExists=" + userExists +
				", emailConfirmed=" + emailConfirmed +
				", parentEmailConfirmed=" + parentEmailConfirmed +
				", agreementText='" + agreementText + '\'' +
				", agreementUrl='" + agreementUrl + '\'' +
				", gdprUrl='" + gdprUrl + '\'' +
				'}';
	}
}
