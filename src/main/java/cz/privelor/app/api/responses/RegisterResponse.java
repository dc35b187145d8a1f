package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.User;

/**
 * The data of a registration: the new user and, for a session that starts at once, its tokens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterResponse
{
	@JsonProperty
	String accessToken;
	@JsonProperty
	String refreshToken;
	@JsonProperty
	User user;

	public String getAccessToken()
	{
		return accessToken;
	}

	public String getRefreshToken()
	{
		return refreshToken;
	}

	public User getUser()
	{
		return user;
	}
}
