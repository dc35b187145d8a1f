package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.User;

/**
 * The data of a sign-in (login, token refresh, access refresh): the session's tokens and the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse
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
