/*
 * Keeps only the id string from a Trello card reply and ignores every other property.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrelloCardResponse
{
	@JsonProperty
	String id;

	public String getId()
	{
		return id;
	}
}
