/*
 * Jackson-bound wrapper for a list of Transaction objects; getTransactions returns null when the
 * JSON has no transactions property.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.models.Transaction;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionListResponse
{
	@JsonProperty
	List<Transaction> transactions;

	public List<Transaction> getTransactions()
	{
		return transactions;
	}
}
