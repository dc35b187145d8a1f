/*
 * Jackson-bound startup payload that gathers CMS items, stop and Poi data, categories, tickets,
 * channels, icons, contacts, settings and professions into one object. Each field is filled only
 * when its JSON property is present. No field has an initializer, so any missing part comes back
 * as null from its getter. Unknown properties are ignored.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.Category;
import cz.privelor.app.models.Channel;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.Code;
import cz.privelor.app.models.Icon;
import cz.privelor.app.models.Settings;
import cz.privelor.app.models.TicketCode;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InitResponse
{
	/**
	 * These three are single items, while the CMS fields further down are lists.
	 */
	@JsonProperty
	CmsChannelItem cgAbout;

	@JsonProperty
	CmsChannelItem cgPrivacy;

	@JsonProperty
	CmsChannelItem cgTerms;

	@JsonProperty
	List<CmsChannelItem> news;

	@JsonProperty
	List<CmsChannelItem> cgMap;

	@JsonProperty
	List<CmsChannelItem> advert;

	@JsonProperty
	List<CmsChannelItem> environment;

	@JsonProperty
	List<CmsChannelItem> restriction;

	/**
	 * A nested StopsResponse, so the stops and pois arrays arrive inside a findAll object with the
	 * same shape that StopsResponse reads.
	 */
	@JsonProperty
	StopsResponse findAll;

	@JsonProperty
	List<Category> categories;

	@JsonProperty
	List<TicketCode> tickets;

	@JsonProperty
	List<Channel> channels;

	@JsonProperty
	List<Icon> icons;

	@JsonProperty
	List<Code> contacts;

	@JsonProperty
	Settings settings;

	/**
	 * Read from the JSON property professions, not professionList, and returned by
	 * getProfessionList.
	 */
	@JsonProperty("professions")
	List<Code> professionList;

	public List<CmsChannelItem> getAdvert()
	{
		return advert;
	}

	public List<Category> getCategories()
	{
		return categories;
	}

	public CmsChannelItem getCgAbout()
	{
		return cgAbout;
	}

	public List<CmsChannelItem> getCgMap()
	{
		return cgMap;
	}

	public CmsChannelItem getCgPrivacy()
	{
		return cgPrivacy;
	}

	public CmsChannelItem getCgTerms()
	{
		return cgTerms;
	}

	public List<Channel> getChannels()
	{
		return channels;
	}

	public List<Code> getContacts()
	{
		return contacts;
	}

	public List<CmsChannelItem> getEnvironment()
	{
		return environment;
	}

	public StopsResponse getFindAll()
	{
		return findAll;
	}

	public List<Icon> getIcons()
	{
		return icons;
	}

	public List<CmsChannelItem> getNews()
	{
		return news;
	}

	public List<Code> getProfessionList()
	{
		return professionList;
	}

	public List<CmsChannelItem> getRestriction()
	{
		return restriction;
	}

	public Settings getSettings()
	{
		return settings;
	}

	public List<TicketCode> getTickets()
	{
		return tickets;
	}
}
