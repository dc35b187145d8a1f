/*
 * Adapts RequestExecutor's four-method callback into optional listeners: a caller chains onOk,
 * onApiError, onException and onFinnaly registrations, each returning the same adapter, then hands
 * it to the executor. When the executor fires a callback, the matching final method forwards it to
 * the stored listener, or does nothing if none was set. Registering twice keeps only the last
 * listener.
 */
package cz.privelor.app.api;

import app.presenters.RequestExecutor;

public class ResponseAdapter<CLS> implements RequestExecutor.ResponseCallback<CLS> {
    OnExceptionListener onExceptionListener;
    OnErrorListener onErrorListener;
    OnOkListener<CLS> onOkListener;
    OnFinnalyListener onFinnalyListener;

    public interface OnExceptionListener
    {
        void onException(Throwable t);
    }

    public interface OnErrorListener {
        void onApiError(int statusCode,int responseCode,String responseMessage);
    }
    public interface OnOkListener<RESPONSE_CLASS>
    {
        void onOk(RESPONSE_CLASS responseData);
    }
    public interface OnFinnalyListener
    {
        void onFinnaly();
    }

    /**
     * Overloads the callback of the same name: given a listener it registers, given status, code
     * and message it dispatches.
     */
    public ResponseAdapter<CLS> onApiError(OnErrorListener listener)
    {
        onErrorListener = listener;
        return this;
    }
    public ResponseAdapter<CLS> onException(OnExceptionListener listener)
    {
        onExceptionListener = listener;
        return this;
    }
    public ResponseAdapter<CLS> onFinnaly(OnFinnalyListener listener)
    {
        onFinnalyListener = listener;
        return this;
    }
    public ResponseAdapter<CLS> onOk(OnOkListener<CLS> listener)
    {
        onOkListener = listener;
        return this;
    }



    /**
     * Final, so subclasses can't bypass the stored listener; with none registered the error is
     * silently dropped.
     */
    @Override
    public final void onApiError(int statusCode, int responseCode, String responseMessage)
    {
        if (onErrorListener != null)
        {
            onErrorListener.onApiError(statusCode, responseCode, responseMessage);
        }
    }

    @Override
    public final void onException(Throwable t)
    {
        if (onExceptionListener != null)
        {
            onExceptionListener.onException(t);
        }
    }

    @Override
    public final void onFinnaly() {
        if (onFinnalyListener != null) {
            onFinnalyListener.onFinnaly();
        }
    }

    @Override
    public final void onOk(CLS responseData)
    {
        if (onOkListener != null) {
            onOkListener.onOk(responseData);
        }
    }
}
