/*
 * Callbacks for a consent form's load, open, close and error.
 */
package com.google.ads.consent;

/** Stand-in for the consent SDK's form listener. */
public abstract class ConsentFormListener {
    public abstract void onConsentFormLoaded();

    public abstract void onConsentFormOpened();

    public abstract void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    public abstract void onConsentFormError(String reason);
}
