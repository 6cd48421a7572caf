/*
 * Sends a multipart/form-data POST whose body comes from a MultipartEntity this request owns, and
 * hands the reply body to the listener as a string. Callers fill the entity through
 * getMultiPartEntity before queuing. The queue then reads getBodyContentType and getBody, and
 * because both come from the same entity they share one boundary.
 */
package com.android.volley.toolbox;

import com.android.volley.MultipartEntity;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * A POST of a multipart/form-data body (see MultipartEntity); the answer is delivered as a string.
 */
public class MultipartRequest extends Request<String> {
	private final MultipartEntity mMultiPartEntity = new MultipartEntity();
	private final Response.Listener<String> mListener;

	public MultipartRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		mListener = listener;
	}

	/** The body to fill with addFilePart before the request is queued. */
	public MultipartEntity getMultiPartEntity() {
		return mMultiPartEntity;
	}

	@Override
	public String getBodyContentType() {
		return mMultiPartEntity.getContentType();
	}

	@Override
	public byte[] getBody() {
		try {
			// The whole body, file bytes included, is built in memory on each call. A file that
			// cannot be read is logged and turned into an unchecked exception, because this
			// override declares no IOException.
			return mMultiPartEntity.toByteArray();
		} catch (IOException e) {
			VolleyLog.e("MultipartRequest: cannot read the file to upload: %s", e);
			throw new RuntimeException("MultipartRequest: cannot read the file to upload", e);
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// The charset is taken from the Content-Type header of the reply. A charset the
			// platform cannot decode falls back to the default one.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}
}
