/*
 * Generic envelope that Jackson fills from a JSON reply: a status string, a numeric error code
 * with its message, and a payload of the type parameter. The field initializers set status to "ok"
 * and the error code to 0, so a reply lacking them reads as success.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse<RESPONSE_CLS>
{
	public static final String STATUS_OK = "ok";
	public static final String STATUS_ERROR = "error";

	public static final int UNKNOWN_ERROR = -1;

	@JsonProperty(defaultValue = STATUS_OK)
	String status = STATUS_OK;

	/**
	 * Stays 0 when the JSON has no err_code, but an explicit JSON null sets it to null because the
	 * field is a boxed Integer.
	 */
	@JsonProperty(value = "err_code", defaultValue = "0")
	Integer errCode = 0;

	@JsonProperty(value = "err_msg")
	String errMsg;

	@JsonProperty
	RESPONSE_CLS data;

	public RESPONSE_CLS getData()
	{
		return data;
	}

	public Integer getErrCode()
	{
		return errCode;
	}

	public String getErrMsg()
	{
		return errMsg;
	}

	public String getStatus()
	{
		return status;
	}

	public static String getStatusError()
	{
		return STATUS_ERROR;
	}

	public static String getStatusOk()
	{
		return STATUS_OK;
	}
}
