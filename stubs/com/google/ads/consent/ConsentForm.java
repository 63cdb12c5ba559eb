/*
 * Builds a consent form from the options, listener and privacy URL collected by its builder, with
 * options kept in the order they were added. show() lists the option names in an AlertDialog
 * titled with the URL. Tapping one stores that status in ConsentInformation and reports it to the
 * listener as closed.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the consent SDK's form: a plain dialog offering the options the builder was given. */
public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        // Calls onConsentFormLoaded at once and loads nothing, unlike the SDK's form, which loads
        // its page asynchronously and can report onConsentFormError instead.
        builder.listener.onConsentFormLoaded();
    }

    public void show() {
        String[] names = new String[builder.options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = builder.options.get(i).name();
        }
        new AlertDialog.Builder(builder.context).setTitle(String.valueOf(builder.privacyUrl)).setItems(names, (dialog, which) -> {
            ConsentStatus status = builder.options.get(which);
            ConsentInformation.getInstance(builder.context).setConsentStatus(status);
            builder.listener.onConsentFormClosed(status, false);
        }).show();
        builder.listener.onConsentFormOpened();
    }

    public static class Builder {
        final Context context;
        final URL privacyUrl;
        final List<ConsentStatus> options = new ArrayList<>();
        ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            options.add(ConsentStatus.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            options.add(ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
