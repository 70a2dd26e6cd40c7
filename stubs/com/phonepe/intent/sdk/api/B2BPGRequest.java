// Stand-in for PhonePe's intent SDK (phonepe.intentsdk.android.release), which no registry here serves.
package com.phonepe.intent.sdk.api;

/** Stand-in: a pay-page request: the Base64 payload, its checksum and the API path. */
public final class B2BPGRequest {
    final String data;
    final String checksum;
    final String url;

    B2BPGRequest(String data, String checksum, String url) {
        this.data = data;
        this.checksum = checksum;
        this.url = url;
    }
}
