package com.caldenex.app;

/**
 * Where the server list and the detail list are fetched from. The address is a setting: the
 * system property caldenex.server, or the field itself, which defaults to the server-list
 * stand-in on this machine.
 */
public final class MainDetail {
    public static String serverUrl = System.getProperty("caldenex.server", "http://localhost:8085/");

    private MainDetail() {
    }

    public static String getServerListUrl() {
        return serverUrl + "servers.json";
    }

    /**
     * The detail list's address.
     */
    public static String getDetailListUrl() {
        return serverUrl + "details.json";
    }
}
