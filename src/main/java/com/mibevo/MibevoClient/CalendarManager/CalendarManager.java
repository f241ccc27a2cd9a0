/*
 * A Java handle for a native calendar manager. objPtr comes from one of the two construct calls
 * and is passed to every native method; dispose frees it once and sets it to 0, and finalize calls
 * dispose. The async service lookup stores its callback, and onGetServicesComplete later passes
 * the result to it.
 */
package com.mibevo.MibevoClient.CalendarManager;

import com.mibevo.MibevoClient.CalendarSchedule.Calendar;
import com.mibevo.MibevoClient.CalendarSchedule.CalendarFeedback;

import java.util.ArrayList;

public class CalendarManager {

	/**
	 * Native handle, which is 0 after dispose.
	 */
	private long objPtr;

	public long GetObjectPtr() {
		return objPtr;
	}

	public CalendarManager(CalendarManagerFeedback feedback) {
		objPtr = constructNative(feedback);
	}

	/**
	 * Builds a new native object from an existing pointer, so this instance owns its own handle,
	 * separate from ptr.
	 */
	public CalendarManager(long ptr) {
		objPtr = constructCopyNative(ptr);
	}

	/**
	 * The zero check makes dispose safe to call more than once; after it, methods pass 0 to native
	 * code.
	 */
	protected void dispose() {
		if (objPtr != 0) {
			destructNative(objPtr);
		}
		objPtr = 0;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Holds only one callback, so a second async request replaces the first request's callback.
	 */
	private IGetCalendarRegisteredServicesAsync GetCalendarRegisteredServicesAsync;

	public static interface IGetCalendarRegisteredServicesAsync {
		void onGetServicesComplete(ArrayList<String> services,CalendarManagerGetServicesResult result);
	}

	/**
	 * If no callback has been registered, the result is dropped.
	 */
	public void onGetServicesComplete(ArrayList<String> services,CalendarManagerGetServicesResult result) {
		if(GetCalendarRegisteredServicesAsync != null)
			GetCalendarRegisteredServicesAsync.onGetServicesComplete(services, result);
	}

	public enum CalendarManagerGetServicesResult {
		MIBEVO_CALENDARMANAGERGETSERVICESRESULT_SUCCESS, MIBEVO_CALENDARMANAGERGETSERVICESRESULT_MiscError,
	}

	public boolean createCalendarInstance(CalendarFeedback feedback,
			String service, String token, String refreshToken) {
		return createCalendarInstanceNative(objPtr, feedback, service, token,
				refreshToken);
	}

	public boolean destroyCalendarInstance(Calendar calendar) {
		return destroyCalendarInstanceNative(objPtr, calendar);
	}

	public boolean getCalendarRegisteredServices(
			ArrayList<String> registeredServices) {
		return getCalendarRegisteredServicesNative(objPtr, registeredServices);
	}

	public boolean getCalendarRegisteredServicesAsync(
			IGetCalendarRegisteredServicesAsync callback) {
		// The callback is stored before the native call, so a completion that arrives during the
		// call still finds it.
		GetCalendarRegisteredServicesAsync = callback;
		return getCalendarRegisteredServicesAsyncNative(objPtr);
	}

	public boolean registerCalendarService(String service, String type) {
		return registerCalendarServiceNative(objPtr, service, type);
	}

	/* native interface */
	private native long constructNative(CalendarManagerFeedback feedback);

	private native long constructCopyNative(long ptr);

	private native void destructNative(long objPtr);

	private native boolean createCalendarInstanceNative(long objPtr,
			CalendarFeedback feedback, String service, String token,
			String refreshToken);

	private native boolean destroyCalendarInstanceNative(long objPtr,
			Calendar calendar);

	private native boolean getCalendarRegisteredServicesNative(long objPtr,
			ArrayList<String> registeredServices);

	private native boolean getCalendarRegisteredServicesAsyncNative(long objPtr);

	private native boolean registerCalendarServiceNative(long objPtr,
			String service, String type);

}
