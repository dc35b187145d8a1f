/*
 * Holds a static page as a stored entity that can also be passed between Android components as a
 * Parcelable. The page has an html body, image url, title, description, date, recID and a category
 * label. set fills it from a CmsChannelItem: recID comes from the channel item and the rest of the
 * content from its article item, while the caller supplies category, such as one of the CATEGORY_
 * constants. Writing to and reading from a Parcel must use the same field order.
 */
package cz.privelor.app.models.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import cz.privelor.app.models.CmsArticleItem;
import cz.privelor.app.models.CmsChannelItem;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class StaticPage implements Parcelable
{
	@Id
	long id;

	String imageUrl;

	String html;

	long pubDate;

	String title;

	String recID;

	String category;

	String description;



	public String getCategory()
	{
		return category;
	}


	public String getDescription()
	{
		return description;
	}


	public String getHtml()
	{
		return html;
	}


	public String getImageUrl()
	{
		return imageUrl;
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

	/**
	 * item.getItem() must return non-null, since its getters are called. id is left untouched, so
	 * refilling a stored page keeps its store id.
	 */
	public void set(CmsChannelItem item, String category)
	{
		CmsArticleItem articleItem = item.getItem();
		setHtml(articleItem.getHtml());
		setImageUrl(articleItem.getImageUrl());
		setPubDate(articleItem.getPubDate());
		setRecID(item.getRecID());
		setTitle(articleItem.getTitle());
		setCategory(category);
		setDescription(articleItem.getDescription());
	}


	public void setCategory(String category)
	{
		this.category = category;
	}


	public void setDescription(String description)
	{
		this.description = description;
	}


	public void setHtml(String html)
	{
		this.html = html;
	}


	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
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


	@Override
	public int describeContents()
	{
		return 0;
	}


	/**
	 * Parcel values are read back by position, so this order must match the Parcel constructor
	 * exactly; reordering one side misreads every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeLong(this.id);
		dest.writeString(this.imageUrl);
		dest.writeString(this.html);
		dest.writeLong(this.pubDate);
		dest.writeString(this.title);
		dest.writeString(this.recID);
		dest.writeString(this.category);
		dest.writeString(this.description);
	}


	/**
	 * Android rebuilds pages from a Parcel through this CREATOR.
	 */
	public static final Parcelable.Creator<StaticPage> CREATOR = new Parcelable.Creator<StaticPage>()
	{
		@Override
		public StaticPage createFromParcel(Parcel source)
		{
			return new StaticPage(source);
		}


		@Override
		public StaticPage[] newArray(int size)
		{
			return new StaticPage[size];
		}
	};


	/**
	 * Reads fields in the order writeToParcel wrote them, including id, so a page passed this way
	 * keeps its store id.
	 */
	protected StaticPage(Parcel in)
	{
		this.id = in.readLong();
		this.imageUrl = in.readString();
		this.html = in.readString();
		this.pubDate = in.readLong();
		this.title = in.readString();
		this.recID = in.readString();
		this.category = in.readString();
		this.description = in.readString();
	}


	public static final String CATEGORY_ABOUT = "cgAbout";
	public static final String CATEGORY_TERMS = "cgTerms";
	public static final String CATEGORY_PRIVACY = "cgPrivacy";


	public StaticPage()
	{
	}


	/**
	 * id stays 0, so storing a page built here adds a new record.
	 */
	public StaticPage(CmsChannelItem item, String category)
	{
		// Set data
		this.set(item, category);
	}
}
