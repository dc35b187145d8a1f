/*
 * Jackson-bound page of CMS channel items with its length, limit and page counters read from the
 * JSON.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.CmsChannelItem;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmsContentResponse
{
	/**
	 * Starts as an empty list, so getItems returns an empty list rather than null when items is
	 * absent; an explicit JSON null would still replace it.
	 */
	@JsonProperty
	List<CmsChannelItem> items = new ArrayList<>();

	@JsonProperty
	int length;
	@JsonProperty
	int limit;
	@JsonProperty
	int page;

	public List<CmsChannelItem> getItems()
	{
		return items;
	}

	public int getLength()
	{
		return length;
	}

	public int getLimit()
	{
		return limit;
	}

	public int getPage()
	{
		return page;
	}
}
