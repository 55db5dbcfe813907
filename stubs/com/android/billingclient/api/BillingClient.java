// Stand-in for the Google Play Billing Library's BillingClient: billing is not rebuilt here, and every
// purchase is answered as not paid (USER_CANCELED, no purchases).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public class BillingClient
{
	public @interface BillingResponse
	{
		int OK = 0;
		int USER_CANCELED = 1;
	}

	public @interface SkuType
	{
		String INAPP = "inapp";
	}

	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener)
	{
		this.listener = listener;
	}

	public static Builder newBuilder(Context context)
	{
		return new Builder();
	}

	/**
	 * Calls the listener before returning, whereas the real client shows the Play purchase screen
	 * and reports later.
	 */
	public int launchBillingFlow(Activity activity, BillingFlowParams params)
	{
		listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
		return BillingResponse.USER_CANCELED;
	}

	public static class Builder
	{
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener)
		{
			this.listener = listener;
			return this;
		}

		public BillingClient build()
		{
			return new BillingClient(listener);
		}
	}
}
