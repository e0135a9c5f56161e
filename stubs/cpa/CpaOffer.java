// Stand-in for the CPA offer service (an ad service that unlocks a level when the player completes an offer): it records each request and never reports an offer done.
package cpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CpaOffer {
	private static final ArrayList<String> sRequests = new ArrayList<String>();
	// nothing here adds to it: the real service would when the player completes the offer
	private static final Set<String> sDoneOffers = new HashSet<String>();

	public static void requestOffer(final Context pContext, final String pOfferId) {
		sRequests.add(pOfferId);
	}

	public static boolean isOfferDone(final String pOfferId) {
		return sDoneOffers.contains(pOfferId);
	}

	public static List<String> getRequests() {
		return sRequests;
	}
}
