// Stand-in for the Google Play Billing Library's Purchase: billing is not rebuilt here.
package com.android.billingclient.api;

/**
 * Has no purchase data or constructor arguments, unlike the real class.
 */
public class Purchase
{
}
