// Stand-in for the analytics tracker that Utils.setGoogleAnalytics reports to: it records each event.
package analytics;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {
	private static final ArrayList<Event> sEvents = new ArrayList<Event>();

	/**
	 * Only adds the event to an in-memory list that is never cleared, where the real tracker sends
	 * it to its analytics service.
	 */
	public static void trackEvent(final String pCategory, final String pAction, final String pLabel, final long pValue) {
		sEvents.add(new Event(pCategory, pAction, pLabel, pValue));
	}

	public static List<Event> getEvents() {
		return sEvents;
	}

	public static class Event {
		public final String mCategory;
		public final String mAction;
		public final String mLabel;
		public final long mValue;

		public Event(final String pCategory, final String pAction, final String pLabel, final long pValue) {
			mCategory = pCategory;
			mAction = pAction;
			mLabel = pLabel;
			mValue = pValue;
		}
	}
}
