/*
 * Displays one purchase transaction: its date, description, and formatted price with its price
 * name. It can also ask the server to email the invoice. notifyAttached builds apiService from
 * serviceFactory's main Retrofit instance, so sendInvoiceEmail works only after that. The request
 * goes through apiCaller, and each outcome is logged and reported in a snackbar.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.TextView;

import app.client.DatabaseHelper;
import app.client.RetrofitProvider;
import app.client.SnackbarHelper;
import cz.privelor.app.R;
import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.responses.BaseResponse;
import cz.privelor.app.api.responses.VoidResponse;
import cz.privelor.app.models.User;
import app.ui.Logger;
import app.items.TransactionItem;
import app.presenters.RequestExecutor;
import app.session.AppPreferences;
import retrofit2.Call;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TransactionRowView extends RowView<TransactionItem> {

    TextView descView;

    TextView dateView;

    TextView priceView;

    RequestExecutor apiCaller;

    DatabaseHelper userRepository;

    RetrofitProvider serviceFactory;

    AppPreferences preferences;

    ApiService apiService;

    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    public TransactionRowView(Context context) {
        super(context);
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();
        // serviceFactory must already be set when this runs, because it is dereferenced here.
        apiService = serviceFactory.getMainApi().create(ApiService.class);
    }

    @Override
    public void bind(TransactionItem item) {
        super.bind(item);
        // The timestamp goes straight into Date, so it is read as epoch milliseconds.
        Date d = new Date(item.getTransaction().getTimestamp());
        dateView.setText(dateFormat.format(d));
        descView.setText(item.getTransaction().getDesc());
        priceView.setText(TextUtils2.formatNumber(item.getTransaction().getPrice()) + " " + item.getTransaction().getPriceName());
        // Applied on every bind, so a recycled row keeps the button's accessibility treatment.
        ViewAccessibility.instance.applyButtonById(this, R.id.row_transaction_download_btn);
    }

    void sendInvoiceEmail() {
        // The logged-in user's email takes priority; the last email saved in preferences is used
        // only when there is no current user.
        String email = preferences.getLastEmail().getOr("");
        User curr = userRepository.getCurrentUser();
        if (curr != null) {
            email = curr.getEmail();
        }

        // The transaction id comes from row, the item this view holds.
        Call<BaseResponse<VoidResponse>> call = apiService.sendInvoice(row.getTransaction().getTransactionID(), email, false);
        apiCaller.enqueue(call, new RequestExecutor.ResponseCallback<VoidResponse>() {
            @Override
            public void onOk(VoidResponse ok) {
                Logger.d(Logger.LogLevel.INFO, "TransactionRowView", "send invoce ok");
                SnackbarHelper.showResourceMessage(getContext(), R.string.purchase_history_send_email_success, 1);
            }

            @Override
            public void onApiError(int statusCode, int errorCode, String errMsg) {
                Logger.d(Logger.LogLevel.INFO, "TransactionRowView", "send invoice api error " + statusCode + " " + errorCode);
                // The server's message is shown when one is given; otherwise the generic error
                // string is used.
                SnackbarHelper.showMessage(getContext(), errMsg != null ? errMsg : getContext().getString(R.string.gen_error), 1);
            }

            @Override
            public void onException(Throwable e) {
                Logger.d(Logger.LogLevel.INFO, "TransactionRowView", "send invoice exception " + e);
                // Network or parsing failures show only the generic error; the exception itself
                // goes to the log.
                SnackbarHelper.showResourceMessage(getContext(), R.string.gen_error, 1);
            }

            @Override
            public void onFinnaly() {
            }
        });
    }

}
