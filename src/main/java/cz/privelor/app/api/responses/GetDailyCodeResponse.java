/*
 * Jackson-bound daily code made of a letter string and two integers read from number_1 and
 * number_2; missing numbers stay 0.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDailyCodeResponse
{
	@JsonProperty("letter")
	String letter;

	@JsonProperty("number_1")
	int number1;

	@JsonProperty("number_2")
	int number2;

	public String getLetter()
	{
		return letter;
	}

	public int getNumber1()
	{
		return number1;
	}

	public int getNumber2()
	{
		return number2;
	}
}
