/*
 * Holds a payment URL, a transaction ID and a finished flag, filled by Jackson from JSON and
 * passed between Android components as a Parcelable. writeToParcel, the Parcel constructor and
 * readFromParcel all use the same order: url, then transactionID, then the flag as one byte.
 */
package cz.privelor.app.api.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateNewPaymentResponse implements Parcelable
{
	@JsonProperty
	String url;
	@JsonProperty
	String transactionID;
	@JsonProperty
	boolean isFinished;

	public String getTransactionID()
	{
		return transactionID;
	}

	public String getUrl()
	{
		return url;
	}

	public boolean isFinished()
	{
		return isFinished;
	}

	// region Parcelable implementation

	public CreateNewPaymentResponse()
	{
	}

	/**
	 * Refills an existing instance in place; the reads must follow writeToParcel's order, or the
	 * two strings swap values.
	 */
	public void readFromParcel(Parcel source)
	{
		url = source.readString();
		transactionID = source.readString();
		isFinished = source.readByte() != 0;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(url);
		dest.writeString(transactionID);
		// The flag is written as byte 1 or 0, and reading treats any nonzero byte as true.
		dest.writeByte((byte) (isFinished ? 1 : 0));
	}

	protected CreateNewPaymentResponse(Parcel in)
	{
		this.url = in.readString();
		this.transactionID = in.readString();
		this.isFinished = in.readByte() != 0;
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild instances and arrays of this type
	 * from a Parcel.
	 */
	public static final Parcelable.Creator<CreateNewPaymentResponse> CREATOR = new Parcelable.Creator<CreateNewPaymentResponse>()
	{
		@Override
		public CreateNewPaymentResponse createFromParcel(Parcel source)
		{
			return new CreateNewPaymentResponse(source);
		}

		@Override
		public CreateNewPaymentResponse[] newArray(int size)
		{
			return new CreateNewPaymentResponse[size];
		}
	};

	// endregion Parcelable implementation
}
