/**
 * Small working replacement for the maker's network component (com.tuyoo.component.network):
 * the callback of a request, called on the main thread.
 */
package com.tuyoo.component.network.response;

import com.tuyoo.component.network.exception.ApiException;

public abstract class SimpleResponse<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(ApiException e);
}
