/*
 * Persists a map entry identified by recID, with its url, title and publication date. Equality
 * between two StaticMap objects compares only recID, so copies with different store ids but the
 * same recID are equal; other objects fall back to identity. getUrlWithoutBaseUrl strips the host
 * prefix from url.
 */
package cz.privelor.app.models.persistent;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class StaticMap
{
	/**
	 * Because id is private, the cursor and the id getter reach it only through getId and setId.
	 */
	@Id
	private long id;

	String recID;

	String url;

	String title;

	long pubDate;

	/**
	 * The other map's recID must be non-null, since equals is called on it; this object's recID
	 * may be null and then only matches nothing.
	 */
	@Override
	public boolean equals(Object object)
	{
		if(object instanceof StaticMap)
		{
			return ((StaticMap)object).getRecID().equals(recID);
		}

		return super.equals(object);
	}

	public long getId()
	{
		return id;
	}


	public long getPubDate()
	{
		return pubDate;
	}


	public String getRecID()
	{
		return recID;
	}


	public String getTitle()
	{
		return title;
	}


	public String getUrl()
	{
		return url;
	}


	public String getUrlWithoutBaseUrl()
	{
		// String.replace removes every occurrence of the prefix, not only a leading one, and url
		// must be non-null.
		return url.replace(app.client.HostSettings.url("https://app.example"), "");
	}


	public void setId(long id)
	{
		this.id = id;
	}


	public void setPubDate(long pubDate)
	{
		this.pubDate = pubDate;
	}


	public void setRecID(String recID)
	{
		this.recID = recID;
	}


	public void setTitle(String title)
	{
		this.title = title;
	}


	public void setUrl(String url)
	{
		this.url = url;
	}


	public StaticMap()
	{
	}


	/**
	 * id stays 0 here, so the first put stores this as a new record.
	 */
	public StaticMap(String recID, String url, String title, long pubDate)
	{
		super();
		this.recID = recID;
		this.url = url;
		this.title = title;
		this.pubDate = pubDate;
	}
}
