// Stand-in for the consent SDK's lazy holder of the consent information.
package com.google.android.ump;

public final class ConsentInformationProvider {
    private final ConsentClient client;
    private ConsentInformation information;

    ConsentInformationProvider(ConsentClient client) {
        this.client = client;
    }

    public synchronized ConsentInformation get() {
        if (information == null) {
            information = new ConsentInformation(client);
        }
        return information;
    }
}
