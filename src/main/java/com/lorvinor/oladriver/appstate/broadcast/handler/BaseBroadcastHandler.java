/*
 * Base class for broadcast handlers that run as Runnables. A caller sets the intent with setData
 * and may set a ResultListener; run parses that intent with SmsBookingParser and hands the result
 * to the subclass's handleBroadcast, which reports back through delegateSuccess or
 * delegateFailure, tagged with this handler's type.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.booking2.SmsBookingParser;
import app.broadcast.MessageParser;
import app.chat.push.ResultListener;

import android.content.Context;
import android.content.Intent;

import com.lorvinor.oladriver.OlaApplication;

public abstract class BaseBroadcastHandler implements Runnable {

	protected Context context;
	protected Intent data;
	protected int type;
	protected ResultListener listener;

	public BaseBroadcastHandler(int type) {
		this.type = type;
		this.context = OlaApplication.getBaseAppContext();
	}

	/**
	 * The reason is written into the shared intent under failure_reason before the listener is
	 * told, so setData must have been called first. With no listener set, nothing is recorded.
	 */
	public void delegateFailure(String action) {
		if (listener != null) {
			data.putExtra("failure_reason", action);
			listener.onActionResult(type, false, data);
		}
	}

	public void delegateSuccess() {
		if (listener != null) {
			listener.onActionResult(type, true, data);
		}
	}

	@Override
	public void run() {
		handleBroadcast(SmsBookingParser.buildParser(data));
	}

	protected abstract void handleBroadcast(MessageParser message);

	public ResultListener getBroadcastHandlerListener() {
		return listener;
	}

	public Intent getData() {
		return data;
	}

	public void setBroadcastHandlerListener(ResultListener listener) {
		this.listener = listener;
	}

	public void setData(Intent data) {
		this.data = data;
	}
}
